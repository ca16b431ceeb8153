/*
 * Shows an ad from a MyAdData with its image, a close icon and a download button, and listens to
 * the accelerometer from construction on. A strong enough shake, or the button, passes the ad's
 * download URL to AppInsterAdListener.download. The shake path also stops listening and dismisses
 * the dialog; the button path does neither. dismiss always unregisters the sensor listener, so
 * closing by any route ends the sensor callbacks.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;

import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.gudianshi.R;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;

public class InsterAdDialog extends Dialog {

    private Sensor accelerometer;

    private String downlaodUrl;
    private SensorManager sensorManager;

    // Shaking the device triggers the download and closes the dialog
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        // The speed below is a scaled change in the summed axes, not a g value, so this threshold
        // is in those scaled units.
        static final float SHAKE_THRESHOLD_GRAVITY = 20.0f;
        // Readings arriving within 500 ms of the last accepted one are skipped, so at most about
        // two samples a second are compared.
        static final int SHAKE_SLOP_TIME_MS = 500;

        // Both the time and the last readings start at zero, so the first event always passes the
        // time check.
        long lastUpdateTime;
        float lastX;
        float lastY;
        float lastZ;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                long currentTime = System.currentTimeMillis();
                long diffTime = currentTime - lastUpdateTime;
                if (diffTime > SHAKE_SLOP_TIME_MS) {
                    lastUpdateTime = currentTime;
                    float currentX = event.values[0];
                    float currentY = event.values[1];
                    float currentZ = event.values[2];
                    // diffTime is at least 501 here, so there is no division by zero. For example,
                    // axis sums of 9.8 then 10.4 taken 600 ms apart give 0.6 / 600 * 10000 = 10,
                    // below 20; a jump of 1.5 in 600 ms gives 25 and counts as a shake.
                    float speed = Math.abs(currentX + currentY + currentZ - lastX - lastY - lastZ) / diffTime * 10000;
                    if (speed > SHAKE_THRESHOLD_GRAVITY) {
                        // Unregistering before download and dismiss stops further sensor events
                        // from triggering download a second time while the dialog closes.
                        sensorManager.unregisterListener(sensorEventListener);
                        appInsterAdListener.download(downlaodUrl);
                        dismiss();
                    }
                    // The baseline is updated on every accepted sample, so each comparison is
                    // against the previous accepted reading, at least 500 ms older.
                    lastX = currentX;
                    lastY = currentY;
                    lastZ = currentZ;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * The constructor sets this before registering the sensor listener, so shake callbacks always
     * find it assigned.
     */
    private AppInsterAdListener appInsterAdListener;

    public InsterAdDialog(Context context, MyAdData myAdData, AppInsterAdListener insterAdListener) {
        super(context, R.style.mydialog);
        setContentView(com.selberex.xiaoyinf.R.layout.dialog_inster_ad_layout);
        downlaodUrl = myAdData.getDownloadUrl();
        appInsterAdListener = insterAdListener;

        ImageView imageView = findViewById(com.selberex.xiaoyinf.R.id.img_bg);

        ImageLoaderManager.loadImage(context, myAdData.getUrl(), imageView);

        findViewById(com.selberex.xiaoyinf.R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                insterAdListener.close();
            }
        });
        findViewById(com.selberex.xiaoyinf.R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the URL from myAdData again; it is the same value stored in
                // downlaodUrl for the shake path.
                insterAdListener.download(myAdData.getDownloadUrl());
            }
        });

        // Registration comes last, after downlaodUrl and appInsterAdListener are set, because the
        // sensor callback uses both.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);


    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Unregistering here covers every way of closing (the close icon, a shake, or an outside
        // call), so the listener does not outlive the dialog.
        sensorManager.unregisterListener(sensorEventListener);
    }
}
