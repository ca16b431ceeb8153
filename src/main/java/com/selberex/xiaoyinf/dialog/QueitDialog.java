/*
 * Builds a non-cancellable dialog that starts two independent POST requests as soon as it is
 * constructed. The first fetches the ad list for this package with type 5 and keeps the first
 * entry's download URL in uploadUrl. The second fetches a page of cover images and loads a
 * randomly chosen one into the background image. The first download button forwards uploadUrl to
 * the listener only once the ad request has filled it, the second calls AppManager's appExit, and
 * the close icon just dismisses. Request errors are ignored, leaving the fields as they were.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.gudianshi.R;
import com.selberex.xiaoyinf.model.ImageData;
import com.selberex.xiaoyinf.model.ImageModel;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class QueitDialog extends Dialog {

    /**
     * Stays null until the ad request returns a non-empty list, so taps on btn_download1 before
     * then do nothing.
     */
    private String uploadUrl;
    private Context mContext;
    private ImageView imgBg;

    public QueitDialog(Context context, ImageBannerListener2 listener2) {
        super(context, R.style.mydialog);
        this.mContext = context;
        setContentView(com.selberex.xiaoyinf.R.layout.dialog_queit_layout);


        // imgBg must be found before getImageList runs, because that request's response handler
        // loads the picture into it.
        imgBg = findViewById(com.selberex.xiaoyinf.R.id.img_bg);
        // Results arrive through callbacks, so uploadUrl and the background image stay unset until
        // the responses come back.
        getMyAd();
        getImageList();

        findViewById(com.selberex.xiaoyinf.R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(com.selberex.xiaoyinf.R.id.btn_download1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard skips the listener while no usable URL has arrived, whether because
                // the request is pending or it failed.
                if (uploadUrl != null && !uploadUrl.isEmpty())
                    listener2.click(uploadUrl);
            }
        });

        findViewById(com.selberex.xiaoyinf.R.id.btn_download2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button calls appExit on AppManager rather than dismissing the dialog.
                AppManager.getInstance().appExit();
            }
        });

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void getMyAd() {
        Map<String, Object> map = new HashMap<>();
        // Gson serialises this map as the JSON request body, holding the package name and type 5
        // as separate fields.
        map.put("packageName", CApplication.getInstance().packageName);
        map.put("type", 5);

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getAdvertiseList").content(new Gson().toJson(map)).build().execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(MyAdModel response, int id) {
                // ConvertUtil turns the response model into the data list; only the first entry's
                // download URL is kept.
                List<MyAdData> imageList = new ConvertUtil<List<MyAdData>>(mContext).convert(response);
                if (imageList != null && imageList.size() > 0) {
                    uploadUrl = imageList.get(0).getDownloadUrl();
                }
            }

            // Errors are ignored, so uploadUrl stays null and btn_download1 does nothing.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    private void getImageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        // nextInt(100) yields 0 to 99, so values 0 to 69 (70 out of 100) choose classType 1 and
        // the other 30 choose 5.
        if ((new Random()).nextInt(100) < 70)
            map.put("classType", 1);
        else
            map.put("classType", 5);

        // Requests only the first page, with at most 15 images.
        map.put("pageNum", 1);
        map.put("pageSize", 15);

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getCoverImageList").content(new Gson().toJson(map)).build().execute(new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ImageModel model, int id) {
                // Only code 200 counts as success; any other code leaves the background unchanged.
                if (model.getCode() == 200) {
                    List<ImageData> imageList = model.getData();
                    if (imageList != null && imageList.size() > 0) {
                        // index is drawn uniformly over whatever came back; with 15 images it
                        // ranges from 0 to 14.
                        int index=(new Random()).nextInt(imageList.size());
                        ImageLoaderManager.loadImage(mContext, imageList.get(index).getPictureUrl(), imgBg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
