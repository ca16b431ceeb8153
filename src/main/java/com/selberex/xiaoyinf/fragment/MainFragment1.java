/*
 * Shows a two-column grid of up to ten randomly chosen cover images for one category, with banner
 * and native ads, and puts opening an item's web page behind a set number of rewarded videos.
 * initData reads the required view count, then getMyAd fetches a download link and, whether it
 * succeeds or fails, goes on to getImageList, which builds the grid. A tap calls showReward, which
 * loads one video after another and lowers times on each rewarded close. When times reaches zero
 * it is reset and a dialog opens; closing that dialog opens the tapped item's H5 page. While a
 * video plays, a repeating tip runs until the ad closes or the fragment is destroyed.
 */
package com.selberex.xiaoyinf.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;

public class MainFragment1 extends BaseFragment {

  /**
   * Category id sent as classType; initData reads it back from the arguments because the
   * no-argument constructor leaves it unset.
   */
  private int type;
  private RecyclerView rvList;
  private FrameLayout flBanner;
  /**
   * Download link from the first ad entry; it stays null if that request fails or returns no
   * entries, and is passed as it is to the dialog.
   */
  private String uploadUrl;
  /**
   * After loading, this holds only the displayed subset, so adapter positions index into it
   * directly.
   */
  private List<ImageData> imageDatas;
  /**
   * Cleared at the start of each showReward and set by onReward; onClose counts a view only when
   * it is true.
   */
  private boolean isReward=true;
  /**
   * Videos still to watch before the item opens; totalTimes keeps the configured value so the
   * count can be reset after a full round.
   */
  private int times=1;
  /**
   * The handler and runnable form the repeating tip loop; both are replaced on each showDialog()
   * call and removed in onClose and onDestroy.
   */
  private Handler handler;
  private Runnable runnable;
  private int totalTimes;
  private ATNativeAdView atNativeAdView;
  private NativeAdUtil nativeAdUtil;

  public MainFragment1() {
  }

  /**
   * Keeping type in the arguments lets the fragment rebuild it when it is recreated through the
   * no-argument constructor.
   */
  public MainFragment1(int type) {
    this.type = type;
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    setArguments(bundle);
  }

  @Override
  protected int setLayout() {
    return R.layout.fragment_main1;
  }


  @Override
  protected void initView() {
    rvList=fvbi(R.id.rv_list);
    flBanner=fvbi(R.id.fl_banner);
    atNativeAdView=fvbi(R.id.native_ad_view);
  }

  @Override
  protected void initData() {
    type = getArguments().getInt("type");
    // The config is comma-separated and only its second field is used: "a,3" gives 3 views, an
    // empty string gives 1, and any other number of fields keeps the initial 1; "a,0" gives 0,
    // which lets taps open pages directly.
    String incentivesTimes = CApplication.getInstance().newAdData.getIncentivesTimes();
    if (incentivesTimes.isEmpty()) {
      this.times = 1;
    } else {
      String[] split = incentivesTimes.split(",");
      if (split.length == 2) {
        this.times = Integer.parseInt(split[1]);
      }
    }
    totalTimes=this.times;
    getMyAd();
    // The banner container is shown and filled only when a Banner placement id is configured.
    if (!CApplication.getInstance().getPlacementId("Banner").isEmpty()) {
      flBanner.setVisibility(View.VISIBLE);
      BannerAdUtil.getInstance().initAd(mContext, CApplication.getInstance().getPlacementId("Banner"), flBanner);
    } else {
      flBanner.setVisibility(View.GONE);
    }
    initNative();
  }
  /**
   * Loads a native ad sized to the view's current width and height and shows it as soon as it
   * loads; nothing happens when the native placement id is empty, and load failures and closes are
   * ignored.
   */
  private void initNative() {
    nativeAdUtil = new NativeAdUtil();
    int width = atNativeAdView.getWidth();
    int height = atNativeAdView.getHeight();
    if (!CApplication.getInstance().getPlacementId("原生").isEmpty()) {
      nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
          nativeAdUtil.showNativeAd("原生", new NativeListener() {
            @Override
            public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            }
          });
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {

        }
      });
    }
  }



  /**
   * Posts the package name with type 4; the progress dialog is dismissed in both callbacks, and
   * both callbacks request the image list, so the grid loads even when this request fails.
   */
  private void getMyAd() {
    showDialog("提示","获取信息中，请稍后...");
    String url = "https://api.example/yg-api/common/adShow/getAdvertiseList";
    Map<String, Object> map = new HashMap<>();
    map.put("packageName", CApplication.getInstance().packageName);
    map.put("type", 4);
    String json = new Gson().toJson(map);
    HttpBuiler.postStringBuilder(url).content(json).build().execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
      @Override
      public void onError(Call call, Exception e, int id) {
        dissmiss();
        getImageList();
      }

      @Override
      public void onResponse(MyAdModel response, int id) {
        dissmiss();
        getImageList();
        ConvertUtil<List<MyAdData>> convertUtil = new ConvertUtil<>(mContext);
        List<MyAdData> myAdDataList = convertUtil.convert(response);
        if (myAdDataList != null && myAdDataList.size() > 0) {
          uploadUrl = myAdDataList.get(0).getDownloadUrl();
        }
      }
    });
  }

  /**
   * Requests the first page of up to 50 covers for this category.
   */
  private void getImageList() {
    String url = "https://api.example/yg-api/common/adShow/getCoverImageList";
    //封装json格式
    Map<String, Object> map = new HashMap<>();
    map.put("type", 1);
    map.put("classType", type);
    map.put("pageNum", 1);
    map.put("pageSize", 50);
    String json = new Gson().toJson(map);
    HttpBuiler.postStringBuilder(url).content(json).build().execute(new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {

      @Override
      public void onError(Call call, Exception e, int id) {
        ToastUtil.showShortToast(e.getMessage());
      }

      @Override
      public void onResponse(ImageModel response, int id) {
        // A non-200 code or null data leaves the grid empty, with no message.
        if (response.getCode() == 200 && response.getData() != null) {
          imageDatas = response.getData();
          Random random = new Random();
          Set<Integer> UniqueRandomNumbers = new HashSet<>();
          // With more than ten items, random indices are drawn until the set holds ten distinct
          // ones; for example, 30 items give 10 distinct random picks and 7 items give all 7; the
          // display order follows HashSet iteration, not the order of the draws.
          if (imageDatas.size() > 10) {
            while (UniqueRandomNumbers.size() < 10) {
              UniqueRandomNumbers.add(random.nextInt(imageDatas.size()));
            }
          } else {
            //不足10张时全部展示
            for (int index = 0; index < imageDatas.size(); index++) {
              UniqueRandomNumbers.add(index);
            }
          }
          List<ImageData> getImageDatas = new ArrayList<>();
          Iterator<Integer> iterator = UniqueRandomNumbers.iterator();
          while (iterator.hasNext()) {
            getImageDatas.add(imageDatas.get(iterator.next()));
          }
          // The list is replaced so that click positions and the random pick in showReward refer
          // to the displayed items.
          imageDatas = getImageDatas;
          HomeAdapter homeAdapter = new HomeAdapter(imageDatas);
          rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
          rvList.setAdapter(homeAdapter);
          homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
              showReward(position);
            }
          });
        }
      }
    });
  }
  /**
   * Short tip popup that dismisses itself after 1.5 seconds.
   */
  private void showDialog(String message) {
    PopTip popTip = new PopTip(message);
    popTip.setBackgroundColor(0xfff1a341);
    popTip.setIconResId(R.mipmap.icon_www_tips);
    popTip.setRadius(50);
    popTip.show();
    popTip.autoDismiss(1500);
  }
  /**
   * The runnable posts itself again every 2 seconds, so the tip repeats until removeCallbacks
   * stops it.
   */
  private void showDialog() {
    handler = new Handler();
    runnable = new Runnable() {
      @Override
      public void run() {
        showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
        handler.postDelayed(this, 2000);
      }
    };
    handler.postDelayed(runnable, 2000);
  }
  /**
   * Opens the page directly when the reward-video placement is disabled or no views are required;
   * otherwise it loads one video and calls itself again after each rewarded close until the count
   * runs out.
   */
  private void showReward(int position) {
    isReward=false;
    if (CApplication.getInstance().isShowAd("激励视频")) {
      if (times>0) {
        showDialog("提示","福利获取中...");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {

          @Override
          public void onRewardedVideoAdLoaded() {
            // Dismiss the progress dialog, show the video, and start the tip loop.
            dissmiss();
            RewardVideoAdUtil.getInstance().showAd(getActivity());
            showDialog();
          }

          @Override
          public void onRewardFailed(ATAdInfo atAdInfo) {
            dissmiss();
            // A failed reward only reports the remaining count; nothing is retried.
            ToastUtil.showShortToast("还需观看" + times + "次视频");
          }

          @Override
          public void onReward(ATAdInfo atAdInfo) {
            isReward=true;
          }

          @Override
          public void onClose(ATAdInfo atAdInfo) {
            // Stop the tip loop before deciding what comes next.
            if (handler!=null)handler.removeCallbacks(runnable);
            if (isReward){
              // With totalTimes 3, the first two rewarded closes bring times to 2 and then 1 and
              // each reloads a video; the third brings it to 0, resets it to 3 and shows the
              // dialog.
              times--;
              if (times>0){
                ToastUtil.showShortToast("还需观看" + times + "次视频,继续加油哦！");
                showReward(position);
              }else{
                times=totalTimes;
                // The dialog shows a random displayed cover, not necessarily the tapped one, while
                // close() opens the tapped position's page.
                int index = new Random().nextInt(imageDatas.size());
                ImageData imageData = imageDatas.get(index);
                InsterAd2Dialog insterAd2Dialog = new InsterAd2Dialog(mContext, uploadUrl, imageData.getPictureUrl(), imageData.getName(), new AppInsterAdListener() {
                  @Override
                  public void close() {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", imageDatas.get(position).getH5Url());
                    toClass(WebActivity.class, bundle);
                  }
                  @Override
                  public void download(String url) {
                    ((BaseActivity)getActivity()).downloadUrl=url;
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                      ActivityCompat.requestPermissions(getActivity(),
                              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                              1);
                    } else {
                      ((BaseActivity)getActivity()).showDownlaod();
                    }

                  }
                });
                insterAd2Dialog.show();
              }

            }else{
              // A close without a reward leaves the count unchanged, and the user has to tap the
              // item again.
              ToastUtil.showShortToast("还需观看" + times + "次视频,继续加油哦！");
            }
          }
        });
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", imageDatas.get(position).getH5Url());
        toClass(WebActivity.class, bundle);
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("title", "");
      bundle.putString("url", imageDatas.get(position).getH5Url());
      toClass(WebActivity.class, bundle);
    }

  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Remove any pending tip so it does not run after the fragment is destroyed.
    if (handler!=null)handler.removeCallbacks(runnable);
  }

  @Override
  protected void initClick() {

  }
}
