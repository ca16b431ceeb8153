/*
 * Shows a two-column grid of cover images and an upload button that starts the inherited download
 * flow. setData fires two independent requests. One fetches up to 15 images from a class chosen at
 * random. The other takes the first advertise entry of type 5 and stores its address in the
 * inherited downloadUrl. The button does nothing until that address is non-empty, and then either
 * requests write-storage permission or calls showDownlaod.
 */
package com.selberex.xiaoyinf.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.adapter.HomeAdapter;
import com.selberex.xiaoyinf.model.ImageData;
import com.selberex.xiaoyinf.model.ImageModel;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class ShareActivity extends BaseActivity {

    private RecyclerView rvList;

	@Override
	protected void setView() {
		// The back action and the fixed title are set before the list view is looked up.
		setBack();
		setTitle("无门槛使用");
        rvList = fvbi(R.id.rv_list);
	}

	@Override
	protected void setData() {
		getImageList();
		getMyAd();
	}

	@Override
	protected void setClick() {
	    fvbi(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until getMyAd stores an address, downloadUrl is null or empty and the click is
                // ignored.
                if (downloadUrl != null && !downloadUrl.isEmpty()){
                    // 判读权限
                    if (ContextCompat.checkSelfPermission(ShareActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1. Without permission, this click only asks for it and does
                        // not call showDownlaod.
                        ActivityCompat.requestPermissions(ShareActivity.this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                1);
                    }else{
                        showDownlaod();
                    }
                }
            }
        });
	}

    private void getMyAd(){
        // The dialog is closed on both the error and the response path.
        showDialog("提示", "获取信息中，请稍后...");

        Map<String, Object> map = new HashMap<>();
        map.put("packageName", CApplication.getInstance().packageName);
        // Posts packageName with type 5, where SearchActivity uses type 4, to the same advertise
        // endpoint.
        map.put("type", 5);

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getAdvertiseList")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(MyAdModel myAdModel, int i) {
                        dissmiss();
                        // Only the first entry is used. A null or empty result leaves downloadUrl
                        // unchanged, so the button stays inert.
                        List<MyAdData> result = new ConvertUtil<List<MyAdData>>(mContext).convert(myAdModel);
                        if (result != null && result.size() > 0){
                            downloadUrl = result.get(0).getDownloadUrl();
                        }
                    }
                });
    }

	private void getImageList(){
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        Random random = new Random();
        // nextInt(100) returns 0..99. Values 0–69 (70 of 100 outcomes) choose classType 1, and
        // 70–99 choose classType 5.
        int nmber = random.nextInt(100);
        if (nmber < 70){
            map.put("classType", 1);
        }else{
            map.put("classType", 5);
        }

        map.put("pageNum", 1);
        // Only the first page of 15 is requested, and all of it is shown with no random subset.
        map.put("pageSize", 15);

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getCoverImageList")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(ImageModel imageModel, int i) {
                        // Only the code is checked; the data list is passed straight to
                        // HomeAdapter.
                        if (imageModel.getCode() == 200){
                            List<ImageData> imageDataList = imageModel.getData();
                            HomeAdapter homeAdapter = new HomeAdapter(imageDataList);
                            rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
                            rvList.setAdapter(homeAdapter);
                        }
                    }
                });
    }

	/**
	 * The same placement name as the other screens that extend BaseActivity.
	 */
	@Override
	protected String getPlacementName() {
		return "热启动开屏1";
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_share;
	}
}
