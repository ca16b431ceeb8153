/*
 * Runs a search screen whose data step starts three independent requests: a grid of cover images,
 * the search link template, and an advertise entry that reveals an update icon. The template is
 * kept in url with its "{搜索词}" placeholder removed. Typed searches and image taps both append
 * their own text to url and open WebActivity with empty title and url extras. Taps read url at the
 * moment they happen, so they use whatever template has arrived by then. The update icon copies
 * uploadUrl into the inherited downloadUrl, then either asks for write-storage permission or calls
 * showDownlaod.
 */
package com.selberex.xiaoyinf.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.adapter.SearchAdapter;
import com.selberex.xiaoyinf.model.ImageData;
import com.selberex.xiaoyinf.model.ImageModel;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;
import com.selberex.xiaoyinf.model.search.SearchData;
import com.selberex.xiaoyinf.model.search.SearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {

    /**
     * Two-column grid that shows at most 10 cover images, picked at random from the server's list.
     */
    private RecyclerView rvList;

    private EditText edtSearch;

    /**
     * Prefix taken from the getBrowserSearch entry whose id is 4, with the placeholder removed. It
     * stays null until that response arrives, and each search or image tap appends its text to it.
     */
    private String url ;

    /**
     * Made visible only by getInserstial2, and only once it receives at least one advertise entry.
     */
    private ImageView imgUpdate;

    @Override
    protected void setView() {
        rvList = fvbi(R.id.rv_list);
        edtSearch = fvbi(R.id.edt_search);
        imgUpdate = fvbi(R.id.img_update);
    }

    /**
     * The three requests start in this order, but their callbacks may return in any order. Only
     * getSearchList shows a progress dialog.
     */
    @Override
    protected void setData() {
        getImageList();
        getSearchList();
        getInserstial2();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fvbi(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length input is rejected, so text made only of spaces passes and is
                // appended as typed.
                if (edtSearch.getText().toString().isEmpty()){
                    ToastUtil.showShortToast("搜索内容不能为空");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    // The typed text is appended directly after the prefix: a prefix "x" and the
                    // text "cat" give "xcat".
                    bundle.putString("url", url + edtSearch.getText().toString());

                    toClass(WebActivity.class, bundle);
                }
            }
        });

        imgUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copied into the inherited downloadUrl before the permission branch, so the
                // download flow reads this address.
                downloadUrl = uploadUrl;

                // 判读权限
                if (ContextCompat.checkSelfPermission(SearchActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SearchActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            1);
                }else{
                    showDownlaod();
                }
            }
        });
    }

    /**
     * Address from the first advertise entry. It is set in the same step that makes imgUpdate
     * visible.
     */
    private String uploadUrl;

    /**
     * Posts packageName and type 4 as a JSON body. Errors are ignored, so imgUpdate keeps its
     * current visibility.
     */
    private void getInserstial2(){
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", CApplication.getInstance().packageName);
        map.put("type", 4);

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getAdvertiseList")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(MyAdModel myAdModel, int i) {
                        // Only the first converted entry is used; a null or empty list leaves
                        // uploadUrl and the icon unchanged.
                        List<MyAdData> result = new ConvertUtil<List<MyAdData>>(mContext).convert(myAdModel);
                        if (result != null && result.size() > 0){
                            uploadUrl = result.get(0).getDownloadUrl();
                            imgUpdate.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getSearchList(){
        // Both the error and the response path call dissmiss, so the dialog closes either way.
        showDialog("提示", "获取信息中，请稍后...");

        HttpBuiler.getBuilder("https://api.example/yg-api/common/adShow/getBrowserSearch",null)
                .build()
                .execute(new GenericsCallback<SearchModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(SearchModel searchModel, int i) {
                        dissmiss();
                        // Requires code 200 and non-null data before the list is converted.
                        if (searchModel.getCode() == 200 && searchModel.getData() != null){
                            List<SearchData> searchDataList = new ConvertUtil<List<SearchData>>(mContext).convert(searchModel);
                            for (SearchData searchData : searchDataList){
                                // The loop does not stop at the first match, so if several entries
                                // have id 4, the last one sets url.
                                if (searchData.getId() == 4){
                                    // A link "x{搜索词}" becomes "x", so the search text later takes
                                    // the placeholder's place at the end.
                                    url = searchData.getBrowserLinkUrl().replace("{搜索词}", "");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests the first page of 50 items with type 1 and classType 1.
     */
    private void getImageList(){
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("classType", 1);
        map.put("pageNum", 1);
        map.put("pageSize", 50);

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getCoverImageList")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(ImageModel imageModel, int i) {
                        if (imageModel.getCode() == 200 && imageModel.getData() != null){
                            List<ImageData> imageDataList = imageModel.getData();
                            Random      random       = new Random();//定义随机类
                            Set<Integer> nums = new HashSet<>();
                            // With more than 10 images, random indices are drawn until 10 distinct
                            // ones are collected, because the set discards repeats. For 50 images
                            // this yields 10 different indices in 0..49.
                            if (imageDataList.size() > 10){
                                while (nums.size() < 10) {
                                    nums.add(random.nextInt(imageDataList.size()));
                                }
                            }else{
                                //不足10张时全部展示
                                for (int x = 0; x < imageDataList.size(); x++){
                                    nums.add(x);
                                }
                            }

                            List<ImageData> imageDataListTwo = new ArrayList<>();
                            // HashSet iteration order, not the order of the draws, decides the
                            // order of the grid cells.
                            for (Integer x:nums){
                                imageDataListTwo.add(imageDataList.get(x));
                            }

                            // Each response builds a new adapter and layout manager and replaces
                            // the current ones.
                            SearchAdapter searchAdapter = new SearchAdapter(imageDataListTwo);
                            rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
                            rvList.setAdapter(searchAdapter);

                            searchAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(final BaseQuickAdapter<?, ?> adapter, final View view, final int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "");
                                    // The tapped image's name is appended to url, in the same way
                                    // as a typed search.
                                    bundle.putString("url", url + imageDataListTwo.get(position).getName());

                                    toClass(WebActivity.class, bundle);

                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected String getPlacementName() {
        // The same placement name is returned to BaseActivity by ShareActivity and TextActivity
        // too.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }
}
