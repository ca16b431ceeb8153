/*
 * Shows a gate screen that the user passes by watching rewarded video ads before reaching
 * MainActivity. setData reads how many videos are required, requests a promotional ad list, starts
 * a looping background video and builds fifteen tappable bubbles in a PoolBallView that the
 * accelerometer shakes. Every bubble and each of the three entry rows go to showReward while the
 * shared counter times is positive, or straight to MainActivity once it is not, and each rewarded
 * close decrements times. Sensor listening follows onResume and onPause, the ball physics follow
 * onStart and onStop, and the tip timer and the player are torn down in onDestroy.
 */
package com.selberex.xiaoyinf.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anythink.core.api.ATAdInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.ToastUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.dialog.InsterAdDialog;
import com.selberex.xiaoyinf.dialog.QueitDialog;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;
import com.selberex.xiaoyinf.util.AnimationUtil;
import com.selberex.xiaoyinf.view.PoolBallView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class GuideActivity extends BaseActivity {
    /**
     * Cleared when a reward ad starts loading and set again only by onReward, so onClose counts a
     * video only if the ad reported a reward.
     */
    private boolean isReward = true;
    private boolean is18 = false;
    /**
     * Videos still required before entering MainActivity; defaults to 3, may be replaced from
     * config in setData and is decremented in onClose.
     */
    private int times = 3;
    private Runnable runnable;
    private Handler handler;
    private QueitDialog queitDialog;
    private Sensor mDefaultSensor;
    private SensorManager mSensorManager;
    private TextView tvUse1, tvUse2, tvUse3, tvFree, tvLingqu;
    private ImageView imgHand, imgBg;
    private LinearLayout llUse1, llUse2, llUse3;
    private PoolBallView poolBall;
    private WebView webView;
    /**
     * Three bubble drawables; initBall cycles through them by index modulo 3.
     */
    private int[] imgs = {R.mipmap.qipao_1, R.mipmap.qipao_2, R.mipmap.qipao_3};
    /**
     * Background images, one of which initBg picks at random on each setData.
     */
    private String[] imgBgs = {"https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/3fca77f4f58e45afbbc24ef98bca0ce1.png",
            "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/b5a362d6e8d84d8f81e929355c6e5ee3.png",
            "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/a3603639427f49258fc5772bf0c695e5.png",
            "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/88f6e58888df43fca21e1f7accc1a03e.png",
            "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/0d6a090b85d04cb49e19866a3d715fb2.png",
            "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/a9c4c7d1e7fe40f0b696669a26b754ea.png",
            "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/04/07f1fece4b6343bd971c15d582e065ce.png"};
    private ExoPlayer mPlayer;
    private StyledPlayerView mVideoView;

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setView() {
        webView = fvbi(R.id.webview);
        imgHand = fvbi(R.id.img_hand);
        mVideoView = fvbi(R.id.video_view);
        poolBall = fvbi(R.id.pool_ball);
        imgBg = fvbi(R.id.img_bg);
        tvUse1 = fvbi(R.id.tv_use_1);
        tvUse2 = fvbi(R.id.tv_use_2);
        tvUse3 = fvbi(R.id.tv_use_3);
        llUse1 = fvbi(R.id.ll_use_1);
        llUse2 = fvbi(R.id.ll_use_2);
        llUse3 = fvbi(R.id.ll_use_3);
        tvFree = fvbi(R.id.tv_free);
        tvLingqu = fvbi(R.id.tv_lingqu);
    }

    @Override
    protected void setData() {
        AnimationUtil.startScaleAnimation(imgHand);

        queitDialog = new QueitDialog(mContext, new ImageBannerListener2() {

            @Override
            public void click(String downloadUrl2) {
                downloadUrl = downloadUrl2;
                if (ContextCompat.checkSelfPermission(GuideActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GuideActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    showDownlaod();
                }
            }
        });
        // The config is expected as two comma-separated numbers, and only the first is used: "5,2"
        // gives times 5. Any other count of parts, such as "4", leaves times at its default of 3.
        String incentivesTimes = CApplication.getInstance().newAdData.getIncentivesTimes();
        if (incentivesTimes == null || incentivesTimes.isEmpty()) {
            times = 3;
        } else {
            String[] split = incentivesTimes.split(",");
            if (split.length == 2) {
                times = Integer.parseInt(split[0]);
            }

        }
        // Fires the ad-list request before the player setup; its dialog appears asynchronously
        // once the response arrives.
        getMyAd2();
        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView.setPlayer(mPlayer);
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(false);
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Repeat-one keeps the single clip looping, so STATE_ENDED is not expected during normal
        // playback.
        mPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        //缓存中，正在缓冲装载..
                        Log.e("video", "STATE_BUFFERING");
                        break;

                    case Player.STATE_ENDED:
                        //整个媒体播放完毕
                        Log.e("video", "STATE_ENDED");
                        break;
                    case Player.STATE_IDLE:

                        break;
                    case Player.STATE_READY:
                        //可以播放状态，然后根据 playWhenReady 是否为true判断，真实的是播放还是暂停
                        Log.e("video", "STATE_READY");
                        break;
                }

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.e("video", "play");
                } else {
                    Log.e("video", "pause");
                }
            }
        });
        playVideo();
        initBall();
        initBg();
        initUse();
    }

    private void initUse() {
        Random random = new Random();
        // nextInt(90000000) yields 0 to 89999999, so res lies in 10000000 to 99999999 and always
        // has eight digits; all three rows show the same number.
        int res = (random.nextInt(90000000)) + 10000000;
        tvUse1.setText(res + "人正在使用中");
        tvUse2.setText(res + "人正在使用中");
        tvUse3.setText(res + "人正在使用中");
    }

    private void initBg() {
        Random random = new Random();
        int index = random.nextInt(imgBgs.length);
        ImageLoaderManager.loadImage(mContext, imgBgs[index], imgBg);
    }


    private void initBall() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mDefaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Fifteen bubbles in a repeating pattern of three: i=4 uses imgs[1] at 400-100=300 px
        // square, and i=5 uses imgs[2] at 200 px.
        for (int i = 0; i < 15; i++) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgs[i % 3]);
            imageView.setTag(R.id.circle_tag, true);
            params.height = params.width = 400 - (i % 3) * 100;
            poolBall.addView(imageView, params);
            // Each bubble applies the same rule as the entry rows: watch another video while times
            // is positive, otherwise open MainActivity and finish this screen.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (times > 0) {
                        showReward();
                    } else {
                        toClass(MainActivity.class);
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Window, in milliseconds, within which a later back press opens the quit dialog.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 2000;//milliseconds
    /**
     * Last truncated accelerometer reading; starting at 0 means an initial reading of (0,0)
     * produces no impulse.
     */
    private int lastX = 0;
    private int lastY = 0;

    private void playVideo() {

        // Sets and prepares the raw bg resource only when the player is not already loading; play
        // is called either way, so an already prepared item simply resumes.
        if (!mPlayer.isLoading()) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bg));
            mPlayer.setMediaItem(mediaItem);
            mPlayer.prepare();
        }
        mPlayer.play();
    }


    @Override
    protected void setClick() {
        llUse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the bubbles; times reaches zero only through rewarded closes in
                // showReward, or through a config value of zero.
                if (times > 0) {
                    showReward();
                } else {
                    toClass(MainActivity.class);
                    finish();
                }

            }
        });
        llUse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (times > 0) {
                    showReward();
                } else {
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
        llUse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (times > 0) {
                    showReward();
                } else {
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
    }

    private void showDialog(String msg) {
        PopTip popTip = new PopTip(msg);
        popTip.setBackgroundColor(0xFFF1A341);
        popTip.setIconResId(R.mipmap.icon_www_tips);
        popTip.setRadius(50);
        popTip.show();
        popTip.autoDismiss(1500);
    }

    /**
     * Posts packageName and type 2 as a JSON body. A failed request is ignored, and a non-empty
     * converted list yields one randomly chosen ad shown in an InsterAdDialog.
     */
    private void getMyAd2() {
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", CApplication.getInstance().packageName);
        map.put("type", 2);
        String url = "https://qjj.pxxpxxpxx.com/yg-api/common/adShow/getAdvertiseList";
        HttpBuiler.postStringBuilder(url).
                content(new Gson().toJson(map))
                .build().execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MyAdModel response, int id) {
                        ConvertUtil<MyAdData> convertUtil = new ConvertUtil<>(mContext);
                        List<MyAdData> datas = convertUtil.convert(response);
                        if (datas != null && datas.size() > 0) {
                            int index = new Random().nextInt(datas.size());
                            InsterAdDialog dialog = new InsterAdDialog(mContext, datas.get(index), new AppInsterAdListener() {
                                @Override
                                public void download(String downloadUrl2) {
                                    // Stores the link for the download step and asks for storage
                                    // write permission with request code 1 when it is missing;
                                    // otherwise the download starts at once. The quit dialog in
                                    // setData uses the same flow.
                                    downloadUrl = downloadUrl2;
                                    if (ContextCompat.checkSelfPermission(GuideActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(GuideActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        showDownlaod();
                                    }
                                }

                                @Override
                                public void close() {

                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * Schedules a repeating tip while a reward ad plays: first after 1000 ms, then every 3500 ms,
     * because the runnable re-posts itself until onClose or onDestroy removes it.
     */
    private void showDialog() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
                handler.postDelayed(this, 3500);
            }
        };
        handler.postDelayed(runnable, 1000);

    }

    private void showReward() {
        // Reset before loading, so a video closed without onReward does not reduce times.
        isReward = false;
        showDialog("提示", "福利获取中...");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo adError) {
                dissmiss();
                // A failed load leaves times unchanged and only reminds the user how many videos
                // remain.
                ToastUtil.showShortToast("再看" + times + "次视频永久解锁");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();
                RewardVideoAdUtil.getInstance().showAd(GuideActivity.this);
                // The repeating tip starts only after showAd, so it runs while the ad is on
                // screen.
                showDialog();
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                isReward = true;
            }

            @Override
            public void onClose(ATAdInfo adInfo) {
                // handler stays null until some ad has loaded, hence the check.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                if (isReward) {
                    // With times 3, the first rewarded close leaves 2 and trims the screen to a
                    // single row with the remaining count; reaching 0 opens MainActivity and
                    // finishes this activity.
                    times--;
                    if (times == 0) {
                        toClass(MainActivity.class);
                        finish();
                    } else {
                        tvFree.setText("还差" + times + "个视频即可进入免费使用");
                        llUse2.setVisibility(View.INVISIBLE);
                        llUse3.setVisibility(View.INVISIBLE);
                        tvLingqu.setVisibility(View.GONE);
                        tvUse1.setVisibility(View.GONE);
                    }
                }
                // Shown on every close, rewarded or not, with the count after any decrement.
                ToastUtil.showShortToast("再看" + times + "次视频永久解锁");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting tip runnable, which would otherwise keep posting after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        stopVideo();
    }

    private void stopVideo() {
        if (mPlayer != null) {
            // Pauses first when playing, then releases the player; mPlayer is null only if setData
            // never ran.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            mPlayer.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ball physics start and stop follow the activity's visibility.
        poolBall.getBallView().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the accelerometer is not read while the
        // activity is paused.
        mSensorManager.unregisterListener(listerner);
    }

    @Override
    protected void onStop() {
        super.onStop();
        poolBall.getBallView().onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(listerner, mDefaultSensor, SensorManager.SENSOR_DELAY_UI);
        // Loads the promotional web page into webView only when promote web data exists; this runs
        // again on every resume.
        if (CApplication.getInstance().getPromoteWebData() != null) WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(),
                CApplication.getInstance().getPromoteWebData().getPutLink(),
                getString(com.calbevik.common.R.string.app_id),
                CApplication.getInstance().channel, PackageUtils.getAppname(mContext));
    }

    private SensorEventListener listerner = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Readings are truncated to ints and Y is doubled: values of 3.7 and 4.6 give x=3
                // and y=9, which push the balls with the impulse (-3, 9).
                int x = (int) event.values[0];
                int y = (int) (2 * event.values[1]);
                // Skipping unchanged readings avoids re-applying the same impulse on every sensor
                // event.
                if ((lastX != x) || (lastY != y)) {
                    poolBall.getBallView().rockBallByImpulse(-x, y);
                    Log.e("陀螺仪 ", x + "<----陀螺仪Y: " + y + "<-----");
                }
                lastX = x;
                lastY = y;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    private long lastBackPressedTime = 0;
    private boolean isBackPressedOnce = false;

    @Override
    public void onBackPressed() {
        // The flag is never cleared, so after the first press each later press is compared with
        // the stored time. Presses at 0 and 1500 ms open the quit dialog, while presses at 0 and
        // 2500 ms only move the stored time to 2500; back never finishes the activity here.
        if (!isBackPressedOnce) {
            lastBackPressedTime = System.currentTimeMillis();
            isBackPressedOnce = true;

        } else {
            // 第二次按下返回键
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressedTime > DOUBLE_CLICK_TIME_DELTA) {
                lastBackPressedTime = currentTime;
            } else {
                queitDialog.show();
            }
        }
    }
}
