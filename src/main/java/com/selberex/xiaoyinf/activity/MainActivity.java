/*
 * Runs the home screen: a bottom navigation bar over three fragments, plus a banner, a floating
 * button, an update image and a web view, filled from a remote list endpoint that is posted the
 * package name and a numeric type (1 feeds the banner, 3 the floating button, 4 the update link).
 * Selecting a tab starts an ad chain: a rewarded video if its placement is enabled, then an
 * interstitial, then a dialog built from a random cover image. Every download click uses the same
 * steps: store the URL in the inherited downloadUrl, then either request storage permission or
 * call showDownlaod. The network callbacks, dialogs and lifecycle methods share uploadUrl, times
 * and the handler/runnable pair.
 */
package com.selberex.xiaoyinf.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.FloatingWindow.CFloatingManager;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.kongzue.dialogx.dialogs.PopTip;
import com.next.easynavigation.view.EasyNavigationBar;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.adapter.ImageAdapter;
import com.selberex.xiaoyinf.dialog.HomeDialog;
import com.selberex.xiaoyinf.dialog.InsterAd2Dialog;
import com.selberex.xiaoyinf.dialog.QueitDialog;
import com.selberex.xiaoyinf.fragment.MainFragment1_2;
import com.selberex.xiaoyinf.fragment.MainFragment3;
import com.selberex.xiaoyinf.model.ImageData;
import com.selberex.xiaoyinf.model.ImageModel;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    private EasyNavigationBar navigationBar;
    private WebView webView;
    /**
     * mBannerRed is looked up in setView but not used anywhere else in this class.
     */
    private Banner mBanner, mBannerRed;
    private ImageView imgUpdate;
    //标题
    private final String[] tabText = {"耽美", "韩漫", "清理"};
    /**
     * Rewarded views still required in showReward. setData sets it; each rewarded close decrements
     * it.
     */
    private int times;
    private HomeDialog homeDialog;
    private QueitDialog queitDialog;
    /**
     * Set by the rewarded-video reward callback and read on close, so a close without a prior
     * reward does not count toward times.
     */
    private boolean isReward;
    private Handler handler;
    private Runnable runnable;
    /**
     * Download link taken from the first type-4 list entry. It stays null until that request
     * succeeds, and both the update image and InsterAd2Dialog read it.
     */
    private String uploadUrl;
    //正常图片
    private final int[] normalIcon = {
            R.mipmap.icon_main_normal_2_bg, R.mipmap.icon_main_normal_3_bg,
            R.mipmap.icon_main_normal_4_bg};
    //选中图片
    private final int[] selectIcon = {
            R.mipmap.icon_main_2_bg, R.mipmap.icon_main_3_bg,
            R.mipmap.icon_main_4_bg};

    /**
     * Order matters: the tab click handler treats the last entry as the tab that triggers jihuo2.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected String getPlacementName() {
        // Fixed placement name handed to BaseActivity through this override.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        mBanner = fvbi(R.id.banner);
        mBannerRed = fvbi(R.id.img_red);
        imgUpdate = fvbi(R.id.img_update);
    }

    @Override
    protected void setData() {
        // The setting is either empty or a comma pair whose second part is the count. For example,
        // "2,5" gives times = 5 and an empty string gives 3. Any other shape leaves times at its
        // default of 0.
        String incentivesTimes = CApplication.getInstance().newAdData.getIncentivesTimes();
        if (incentivesTimes.isEmpty()) {
            times = 3;
        } else {
            String[] split = incentivesTimes.split(",");
            if (split.length == 2) {
                times = Integer.parseInt(split[1]);
            }
        }
        // The exit dialog takes the same download handler as the banner, so a click inside it
        // stores the URL and goes through the permission check.
        queitDialog = new QueitDialog(mContext, new ImageBannerListener2() {
            @Override
            public void click(String url) {
                downloadUrl = url;
                // Without storage permission the request is sent with request code 1 and
                // showDownlaod is not called here. With permission, showDownlaod runs at once.
                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    showDownlaod();
                }

            }
        });
        // The three list requests are asynchronous and independent, so their views fill in
        // whatever order the responses arrive.
        getBanner();
        getMyAd3();

        // Only this request shows and dismisses the blocking progress dialog. getBanner and
        // getMyAd3 load silently.
        getInserstial2();

        // The constructor argument is the only thing that tells the first two tabs apart; the
        // third tab is a different fragment.
        fragments.add(new MainFragment1_2(1));
        fragments.add(new MainFragment1_2(5));
        fragments.add(new MainFragment3());
        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .setMsgPointColor(Color.parseColor("#FF8787"))
                .mode(0)
                .selectTextColor(Color.parseColor("#000000"))
                .normalTextColor(Color.parseColor("#949494"))
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // With three fragments this fires only for index 2, the last tab.
                        if (position == fragments.size() - 1) {
                            jihuo2();
                        }
                        // Whether the rewarded placement is enabled decides between two chains
                        // that both end in getImageList once an interstitial closes.
                        if (CApplication.getInstance().isShowAd("激励视频2")) {
                            showDialog("提示", "福利获取中...");

                            RewardVideoAdUtil.getInstance().loadAd("激励视频2", mContext, new RewardVideoExListener() {
                                @Override
                                public void onRewardFailed(ATAdInfo adInfo) {
                                    dissmiss();

                                    InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {

                                        // The loaded callback shows the interstitial immediately,
                                        // so a load failure simply ends the chain without a
                                        // dialog.
                                        @Override
                                        public void adLoaded() {

                                            InterstitialAdUtil.getInstance().showAd();
                                        }

                                        @Override
                                        public void adLoadFail(AdError adError) {

                                        }

                                        @Override
                                        public void adClose() {

                                            getImageList();

                                        }
                                    });
                                }

                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    dissmiss();
                                    // dissmiss runs first so the progress dialog is gone before
                                    // the video covers the screen.
                                    RewardVideoAdUtil.getInstance().showAd(MainActivity.this);
                                }

                                @Override
                                public void onClose(ATAdInfo adInfo) {

                                    InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {

                                        @Override
                                        public void adLoaded() {

                                            InterstitialAdUtil.getInstance().showAd();
                                        }

                                        @Override
                                        public void adLoadFail(AdError adError) {

                                        }

                                        @Override
                                        public void adClose() {

                                            getImageList();

                                        }
                                    });

                                }

                                @Override
                                public void onReward(ATAdInfo adInfo) {

                                }
                            });

                        } else {

                            // With the rewarded placement disabled, the tab click goes straight to
                            // the interstitial.
                            InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {

                                @Override
                                public void adLoaded() {

                                    InterstitialAdUtil.getInstance().showAd();
                                }

                                @Override
                                public void adLoadFail(AdError adError) {

                                }

                                @Override
                                public void adClose() {

                                    getImageList();

                                }
                            });

                        }
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .build();
    }

    private void getInserstial2() {
        // Opens the progress dialog before the request. Both onError and onResponse close it, so a
        // failed request does not leave it stuck on screen.
        showDialog("提示", "获取信息中，请稍后...");
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", CApplication.getInstance().packageName);
        param.put("type", 4);
        HttpBuiler.postStringBuilder("https://ads.example/yg-api/common/adShow/getAdvertiseList")
                .content(new Gson().toJson(param))
                .build().execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
            }

            @Override
            public void onResponse(MyAdModel response, int id) {
                dissmiss();
                // ConvertUtil turns the response into a list. Any null or empty result is treated
                // the same as no data.
                List<MyAdData> data = new ConvertUtil<List<MyAdData>>(mContext).convert(response);
                if (data != null && data.size() > 0) {

                    // Only the first entry is used. Showing imgUpdate here means the update image
                    // appears only once a link is actually present.
                    uploadUrl = data.get(0).getDownloadUrl();
                    imgUpdate.setVisibility(View.VISIBLE);


                }



            }
        });
    }


    private void getBanner() {
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", CApplication.getInstance().packageName);
        // Type 1 selects the entries shown in the top banner. A failed or empty response leaves
        // the banner without an adapter.
        param.put("type", 1);
        HttpBuiler.postStringBuilder("https://ads.example/yg-api/common/adShow/getAdvertiseList")
                .content(new Gson().toJson(param))
                .build().execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(MyAdModel response, int id) {

                List<MyAdData> data = new ConvertUtil<List<MyAdData>>(mContext).convert(response);
                if (data != null && data.size() > 0) {
                    ImageAdapter imageAdapter = new ImageAdapter(MainActivity.this.mContext,
                            data, new ImageBannerListener2() {
                        @Override
                        public void click(String url) {
                            // Banner clicks set downloadUrl from the tapped entry, not from
                            // uploadUrl.
                            downloadUrl = url;
                            if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                showDownlaod();
                            }

                        }
                    });

                    mBanner.setAdapter(imageAdapter);
                    // Auto-loop is switched on before start, so the banner cycles from its first
                    // frame.
                    mBanner.isAutoLoop(true);
                    mBanner.start();
                }



            }
        });
    }


    private void jihuo2() {
        // Persistent flag "uploadPriceFirst2" limits the report to one success. It is written only
        // when the server answers code 200, so failed attempts run again on the next click of the
        // last tab.
        boolean uploadPriceFirst = (boolean) SPUtils.getParam("uploadPriceFirst2", false);
        if (!uploadPriceFirst) {
            // The device OAID arrives asynchronously, and the report body is built only inside
            // this callback.
            UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String oaid) {

                            UpoloadPrice upoloadPrice = new UpoloadPrice();
                            upoloadPrice.setOaid(oaid);
                            upoloadPrice.setChannel(CApplication.getInstance().channel);
                            upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                            upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                            // Version, package name and app name are read from the installed
                            // package; brand and model come from SystemUtil.
                            upoloadPrice.setVersion(PackageUtils.getVersionCode(mContext));
                            upoloadPrice.setPackageName(PackageUtils.getPackageName(MainActivity.this));
                            upoloadPrice.setAppName(PackageUtils.getAppname(mContext));
                            String json = new Gson().toJson(upoloadPrice);
                            HttpBuiler.postStringBuilder("https://ads.example/yg-api/advertisementController/youmeng/active").content(json).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(PublicData response, int id) {
                                    if (response.getCode() == 200) {
                                        // initUmeng is called only after the server confirms,
                                        // before the one-time flag is stored.
                                        CApplication.getInstance().initUmeng();
                                        SPUtils.setParam("uploadPriceFirst2", true);
                                    }

                                }
                            });
                        }
                    }
            );
        }
    }

    private void showDialog() {
        // Each call makes a new Handler and Runnable and overwrites the fields, which the rewarded
        // close and onDestroy later use to cancel the loop.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                Log.e("toast", "显示");
                showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
                // The runnable posts itself again, so the tip repeats every 2000 ms until
                // removeCallbacks stops it. Since each tip lasts 1500 ms, there is roughly a 500
                // ms gap between tips.
                handler.postDelayed(this, 2000);
            }
        };

        handler.postDelayed(runnable, 2000);
    }

    private void showDialog(String msg) {
        PopTip popTip = new PopTip(msg);
        // ARGB value with full alpha, used as the tip background.
        popTip.setBackgroundColor(0xFFF1A341);
        popTip.setIconResId(R.mipmap.icon_www_tips);
        popTip.setRadius(50);

        popTip.show();
        // autoDismiss is applied after show, so the tip stays visible for 1500 ms.
        popTip.autoDismiss(1500);
    }

    private void showReward() {

        // isReward is cleared before loading so a reward from an earlier video cannot count toward
        // this one.
        isReward = false;
        showDialog("提示", "福利获取中...");

        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo adInfo) {
                dissmiss();
                ToastUtil.showShortToast("还需观看" + times + "次视频,继续加油哦！");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();
                RewardVideoAdUtil.getInstance().showAd(MainActivity.this);
                // The repeating tips start alongside the video and stop in onClose.
                showDialog();
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                isReward = true;
            }

            @Override
            public void onClose(ATAdInfo adInfo) {
                // The handler is null until showDialog() has run once, hence the guard.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                if (isReward) {
                    // Worked case: times = 3 and a rewarded close gives 2, and the toast asks for
                    // 2 more. When it reaches 0, the current date is written under "toadayHome".
                    times--;
                    if (times > 0) {
                        ToastUtil.showShortToast("还需观看" + times + "次视频,继续加油哦！");
                    } else {
                        homeDialog.dismiss();
                        SPUtils.setParam("toadayHome", DateUtil.getCurrentDate("yyyy-MM-dd"));
                    }
                } else {
                    // A close without a reward leaves times unchanged and repeats the same prompt.
                    ToastUtil.showShortToast("还需观看" + times + "次视频,继续加油哦！");
                }

            }
        });
    }

    @Override
    protected void setClick() {
        imgUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies uploadUrl into downloadUrl, so it is null if the type-4 request has not
                // succeeded. The image only becomes visible after that request succeeds.
                downloadUrl = uploadUrl;
                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    showDownlaod();
                }

            }
        });

    }

    private void getMyAd3() {

        Map<String, Object> param = new HashMap<>();
        param.put("packageName", CApplication.getInstance().packageName);
        // Type 3 selects the entry used for the floating button. Only the first entry's download
        // URL and picture URL are passed on.
        param.put("type", 3);
        HttpBuiler.postStringBuilder("https://ads.example/yg-api/common/adShow/getAdvertiseList")
                .content(new Gson().toJson(param))
                .build().execute(new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(MyAdModel response, int id) {

                List<MyAdData> data = new ConvertUtil<List<MyAdData>>(mContext).convert(response);
                if (data != null && data.size() > 0) {
                    String downloadUrl = data.get(0).getDownloadUrl();
                    showFloat(downloadUrl, data.get(0).getUrl(), 1);
                }

            }
        });
    }

    private void getImageList() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        // nextInt(100) yields 0–99, so values 0–69 (70 of 100) choose classType 1 and the rest
        // choose classType 5.
        if (new Random().nextInt(100) < 70) {
            param.put("classType", 1);
        } else {
            param.put("classType", 5);
        }
        param.put("pageNum", 1);
        // Fetches only the first page of 15 items, and one of those is later picked at random.
        param.put("pageSize", 15);
        HttpBuiler.postStringBuilder("https://ads.example/yg-api/common/adShow/getCoverImageList")
                .content(new Gson().toJson(param))
                .build().execute(new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ImageModel response, int id) {

                // Only code 200 with a non-empty list opens the dialog. Any other outcome ends the
                // tab's ad chain silently.
                if (response.getCode() == 200) {
                    List<ImageData> data = response.getData();
                    if (data != null && data.size() > 0) {
                        // nextInt(data.size()) yields an index from 0 to size−1, so every returned
                        // item can be picked.
                        ImageData imageData = data.get(new Random().nextInt(data.size()));

                        // The dialog gets uploadUrl as well as the image's picture and name. Its
                        // download callback goes through the usual permission-then-showDownlaod
                        // steps.
                        InsterAd2Dialog insterAd2Dialog = new InsterAd2Dialog(mContext, uploadUrl, imageData.getPictureUrl(), imageData.getName(), new AppInsterAdListener() {
                            @Override
                            public void download(String url) {
                                downloadUrl = url;
                                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                } else {
                                    showDownlaod();
                                }

                            }

                            @Override
                            public void close() {

                            }
                        });

                        insterAd2Dialog.show();
                    }

                }


            }
        });

    }

    /**
     * Plain interstitial with no follow-up on close. onResume uses it when isBack is set.
     */
    private void showInsterAd() {
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {

            @Override
            public void adLoaded() {
                // dissmiss is called on both load and failure, so a progress dialog opened
                // elsewhere closes either way.
                dissmiss();
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adLoadFail(AdError adError) {
                dissmiss();
            }

            @Override
            public void adClose() {

            }
        });
    }

    /**
     * Public flag checked on every resume. It is cleared before the interstitial is requested, so
     * one setting triggers one ad.
     */
    public boolean isBack;

    @Override
    public void onResume() {
        super.onResume();
        if (isBack) {
            isBack = false;
            showInsterAd();
        }
        // The web view is set up again on every resume while promote web data exists. Nothing
        // happens when that data is null.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(), CApplication.getInstance().getPromoteWebData().getPutLink(), getString(com.calbevik.common.R.string.app_id), CApplication.getInstance().channel, PackageUtils.getAppname(mContext));
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-attaches the floating view that onStop removed. Before showFloat has run, floatingImp
        // is null and nothing happens.
        if (floatingImp != null) {
            floatingImp.attach(this);
        }
    }

    private CFloatingManager.FloatingImp floatingImp;

    /**
     * Only type 1 builds a view; any other type leaves floatingImp unchanged.
     */
    public void showFloat(final String url, String pictureUrl, int type) {
        if (type == 1) {
            floatingImp = CFloatingManager.build().setLayout(com.calbevik.common.R.layout.en_floating_view).setListener(new CFloatingView.MagnetViewListener() {
                @Override
                public void onRemove(CFloatingView view) {

                }

                @Override
                public void onClick(CFloatingView view) {

                    // A null or empty URL makes the floating view's click do nothing.
                    if (url != null && !url.isEmpty()) {
                        downloadUrl = url;
                        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            showDownlaod();
                        }

                    }

                }

                @Override
                public void onEndAppear(CFloatingView view) {

                }

                @Override
                public void onEndHide(CFloatingView view) {

                }
            }).setIsMovable(true).setIsHideEdge(true).create();
            // Attaches right away because this runs from a network response, possibly after
            // onStart has already run.
            floatingImp.attach(this);
            floatingImp.setImage(pictureUrl);

        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Removes the floating view when the screen stops; onStart attaches it again.
        detachFloat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating tip loop so no runnable fires after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void detachFloat() {
        if (floatingImp != null) {
            floatingImp.remove();
        }
    }

    /**
     * Window within which a repeated back press opens the exit dialog.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 2000;//两次返回的最大间隔（毫秒）

    private boolean isBackPressedOnce = false;
    private long lastBackPressedTime = 0;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never closes the screen here. It
        // either records a time or shows queitDialog.
        if (!isBackPressedOnce) {
            lastBackPressedTime = System.currentTimeMillis();
            isBackPressedOnce = true;
        } else {
            // Example: a press at 0 ms records the time and a press at 1500 ms shows the dialog. A
            // later press at 5000 ms only records 5000 as the new time. The flag never resets, and
            // showing the dialog leaves the recorded time unchanged.
            if (System.currentTimeMillis() - lastBackPressedTime <= DOUBLE_CLICK_TIME_DELTA) {
                queitDialog.show();
            } else {
                lastBackPressedTime = System.currentTimeMillis();
            }
        }
    }
}
