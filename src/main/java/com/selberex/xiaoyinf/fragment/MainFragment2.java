/*
 * Builds a home screen that fetches a download link from an ad-list endpoint, then a list of cover
 * images. It shows up to ten covers at random in a two-column grid, with banner and native ads
 * alongside. Tapping a cover opens an interstitial dialog for a randomly chosen image. Closing
 * that dialog starts the reward-video flow. The tapped cover's H5 page opens in WebActivity only
 * after the configured number of rewarded views. times, totalTimes and isReward carry that
 * progress across taps, ad callbacks and onResume, while handler and runnable drive a repeating
 * tip during each video.
 */
package com.selberex.xiaoyinf.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.BannerAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.adapter.HomeAdapter;
import com.selberex.xiaoyinf.dialog.InsterAd2Dialog;
import com.selberex.xiaoyinf.model.ImageData;
import com.selberex.xiaoyinf.model.ImageModel;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;
import com.selberex.xiaoyinf.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;

public class MainFragment2 extends BaseFragment {
    private RecyclerView rvList;
    private List<ImageData> imageDatas;
    /**
     * Videos still to watch before the page opens; counted down in onClose and reset to totalTimes
     * after each unlock.
     */
    private int times = 1; //广告视频次数
    /**
     * Configured videos per unlock, copied from times in initData so the counter can be restored
     * after an unlock.
     */
    private int totalTimes;
    /**
     * Set false when a reward flow starts and true only in onReward, so onClose can tell a
     * completed view from an early close and onResume can show the remaining count.
     */
    private boolean isReward = true; //是否获取激励
    /**
     * Download link of the first ad returned by getMyAd, passed to every interstitial dialog;
     * stays null if that request fails or returns no ads.
     */
    private String uploadUrl;
    private FrameLayout flBanner;
    private ATNativeAdView atNativeAdView;
    private NativeAdUtil nativeAdUtil;

    @Override
    protected int setLayout() {
        // This layout must contain rv_list, fl_banner and native_ad_view, which initView looks up.
        return R.layout.fragment_main1;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
        flBanner = fvbi(R.id.fl_banner);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        // The value is read as a comma pair whose second part is the video count, e.g. "1,3" gives
        // 3; an empty value gives 1, any other part count leaves the default 1, and a non-numeric
        // second part makes parseInt throw.
        String incentivesTimes = CApplication.getInstance().newAdData.getIncentivesTimes();
        if (incentivesTimes.isEmpty()) {
            times =1;
        } else {
            if (incentivesTimes.split(",").length == 2) {
                times = Integer.parseInt(incentivesTimes.split(",")[1]);
            }
        }
        // Kept so onClose can restore times after an unlock.
        totalTimes = times;
        // The image list is requested from getMyAd's callbacks, so it starts only after that
        // request ends.
        getMyAd();
        // The banner loads only when a banner placement id is configured.
        if (!CApplication.getInstance().getPlacementId("Banner").isEmpty()) {
            BannerAdUtil.getInstance().initAd(mContext,CApplication.getInstance().getPlacementId("Banner"),flBanner);
        }
        initNative(); //原生
    }

    private void initNative() {
        nativeAdUtil = new NativeAdUtil();
        //获取当前控件宽高
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        //加载原生
        if (!CApplication.getInstance().getPlacementId("原生").isEmpty()) {
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() { //原生广告加载成功
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity) {

                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) { //原生广告加载失败

                }
            });
        }
    }

    private void getMyAd() {
        // The loading dialog is dismissed on both success and error.
        showDialog("提示","获取信息中，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", CApplication.getInstance().packageName);
        params.put("type", 4);
        HttpBuiler.postStringBuilder("https://ads.example/yg-api/common/adShow/getAdvertiseList")
                .content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure still continues to getImageList, so the grid appears without an
                        // ad link.
                        dissmiss();
                        getImageList();
                    }

                    @Override
                    public void onResponse(MyAdModel response, int id) {
                        dissmiss();
                        getImageList();
                        ConvertUtil<MyAdData> convertUtil = new ConvertUtil<>(mContext);
                        // Only the first converted entry is used; an empty or null list leaves
                        // uploadUrl unchanged.
                        List<MyAdData> myAdData = convertUtil.convert(response);
                        if (myAdData != null && myAdData.size() > 0) {
                            uploadUrl = myAdData.get(0).getDownloadUrl();
                        }
                    }
                });
    }

    private void getImageList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("classType", 5);
        params.put("pageNum",1);
        // One page of at most 50 images is requested; the random pick below works within that
        // page.
        params.put("pageSize",50);
        HttpBuiler.postStringBuilder("https://ads.example/yg-api/common/adShow/getCoverImageList")
                .content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error is only toasted and the grid stays empty.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(ImageModel response, int id) {
                        // Any response other than code 200 with data leaves the grid untouched.
                        if (response.getCode() == 200 && response.getData() != null) {
                            imageDatas = response.getData();
                            Random random = new Random();
                            Set<Integer> numbers = new HashSet<>();
                            // With more than ten images, random indices go into a set until it
                            // holds ten distinct ones, e.g. 50 images give 10 unique picks; the
                            // loop ends because more than ten distinct indices exist. Ten or fewer
                            // images are all kept.
                            if (imageDatas.size() > 10) {
                                while (numbers.size() < 10) {
                                    numbers.add(random.nextInt(imageDatas.size()));
                                }
                            } else {
                                //不足10张时全部展示
                                for (int i = 0; i < imageDatas.size(); i++) {
                                    numbers.add(i);
                                }
                            }
                            List<ImageData> imageDatas2 = new ArrayList<>();
                            // The subset follows the set's iteration order, not the draw order.
                            for (Integer number : numbers) {
                                imageDatas2.add(imageDatas.get(number));
                            }
                            // imageDatas now holds only the subset, so positions from later taps
                            // and in showReward index this list.
                            imageDatas = imageDatas2;
                            HomeAdapter adapter = new HomeAdapter(imageDatas);
                            rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
                            rvList.setAdapter(adapter);
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    Random random = new Random();
                                    // The dialog's image is picked at random from the shown list
                                    // and need not be the tapped cover; the tapped position is
                                    // kept for showReward.
                                    int index = random.nextInt(imageDatas.size());
                                    ImageData imageData = imageDatas.get(index);
                                    InsterAd2Dialog insterAd2Dialog = new InsterAd2Dialog(mContext, uploadUrl, imageData.getPictureUrl(), imageData.getName(), new AppInsterAdListener() {
                                        @Override
                                        public void close() {
                                            // Closing the dialog is what starts the reward flow
                                            // for the tapped cover.
                                            showReward(position);
                                        }

                                        @SuppressLint("NewApi")
                                        @Override
                                        public void download(String url) {
                                            // The host activity must be a BaseActivity; the link
                                            // is stored on it before the permission check, so it
                                            // is set on both branches.
                                            BaseActivity activity = ((BaseActivity) getActivity());
                                            activity.downloadUrl = url;
                                            int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
                                            // Without write permission a request with code 1 is
                                            // made and no download starts here; with it,
                                            // showDownlaod runs at once.
                                            if (checkSelfPermission != PERMISSION_GRANTED) {//如果没有写sd卡权限
                                                ActivityCompat.requestPermissions(getActivity(),
                                                        new String[]{WRITE_EXTERNAL_STORAGE
                                                        }, 1);
                                            } else { //如果有写sd卡权限
                                                activity.showDownlaod();
                                            }
                                        }
                                    });
                                    insterAd2Dialog.show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Scheduler for the repeating tip, created in showDialog() and cancelled in onClose and
     * onDestroy.
     */
    private Handler handler;
    private Runnable runnable;

    private void showDialog(String title) {
        PopTip popTip = new PopTip(title);
        popTip.setBackgroundColor(0xFFF1A341);
        popTip.setIconResId(R.mipmap.icon_www_tips);
        popTip.setRadius(50f);
        popTip.show();
        // The tip goes away after 1500 ms, before the next one is posted 2000 ms later.
        popTip.autoDismiss(1500);
    }

    private void showDialog() {
        handler = new Handler();
        // The runnable reposts itself every 2000 ms, so the tip repeats until removeCallbacks is
        // called with it.
        runnable = new Runnable() {
            @Override
            public void run() {
                showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
                handler.postDelayed(this, 2000);
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    private void showReward(int position) {
        // Cleared first, so a return to this fragment before a reward is earned makes onResume
        // report the remaining count.
        isReward = false;
        // With reward videos turned off, the page opens directly with no counting, and isReward
        // stays false on this path.
        if (!CApplication.getInstance().isShowAd("激励视频")) {
            Bundle bundle = new Bundle();
            bundle.putString("title","");
            bundle.putString("url",imageDatas.get(position).getH5Url());
            toClass(WebActivity.class,bundle);
            return;
        }
        showDialog("提示","福利获取中...");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo adInfo) {
                dissmiss();
                // A failed reward only reports times and leaves the count unchanged.
                ToastUtil.showShortToast("还需观看" + times + "次视频");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();
                RewardVideoAdUtil.getInstance().showAd(getActivity());
                // Tips start once the video is shown.
                showDialog();
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                isReward = true;
            }

            @Override
            public void onClose(ATAdInfo atAdInfo) {
                // Tips stop on close whether or not the reward was earned.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                // Closing without a reward changes nothing here.
                if (isReward) {
                    // Example with totalTimes 3: rewarded closes leave 2, then 1, and the third
                    // finds times at 1, resets it to 3 and opens the tapped cover's page; each
                    // view needs a fresh tap and dialog close, since nothing here loads the next
                    // ad.
                    if (times > 1) {
                        times--;
                        ToastUtil.showShortToast("还需观看" + times + "次视频,继续加油哦！");
                    } else {
                        times = totalTimes; //重置为总次数
                        Bundle bundle = new Bundle();
                        bundle.putString("title","");
                        bundle.putString("url",imageDatas.get(position).getH5Url());
                        toClass(WebActivity.class,bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void initClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the remaining count while a reward flow has started but no reward has been earned.
        if (!isReward) {
            ToastUtil2.showDialog(mContext,"还需观看" + times + "次视频");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating tip so it does not keep posting after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
