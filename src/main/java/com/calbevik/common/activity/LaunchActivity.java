/*
 * Runs the launch sequence. On first run it shows a privacy dialog, then reads the OAID and
 * fetches promotion settings, uploads a one-time activation record, and fetches the ad
 * configuration. Depending on that configuration it either shows a splash ad or moves straight to
 * the guide or main page. Each network step moves on to the next whether it succeeds or fails, so
 * a failed request never stops the launch. The `oaid` field and the `isFirst`, `uploadPriceFirst`
 * and `isGuide` preference flags carry state between steps. Subclasses supply `initView`,
 * `toGuide` and `toMain`, and must assign `handler`, because `nextPage` calls it without a null
 * check.
 */
package com.calbevik.common.activity;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.model.AdModel;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.promote.PromoteModel;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 启动页基类
 */
public abstract class LaunchActivity extends BaseActivity {
    /**
     * Set in the `getPromote` OAID callback and read by `getAdInfo`. `getAdInfo` runs only after
     * the promotion request that callback starts has finished, so the field is filled by then.
     */
    protected String oaid;

    /**
     * Used only to delay navigation in `nextPage`. It is never assigned in this class.
     */
    protected Handler handler;
    protected Runnable runnable;

    /**
     * Entry point. While the `isFirst` flag is missing or false, `init` runs only from the
     * dialog's agree callback. If the user never agrees, nothing else in the sequence starts.
     */
    protected void initData() {
        if (!(boolean) SPUtils.getParam("isFirst", false)) {
            new PrivacyPolicyDialog(mContext, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    // The flag is saved before `init` so the dialog is skipped on every later
                    // launch.
                    SPUtils.setParam("isFirst", true);
                    // 点击同意后的初始化
                    init();
                }
            }).show();
        } else {
            init();
        }
    }

    /**
     * `initView` runs first so the subclass's views exist. The local database is set up before
     * `getPromote` starts the network chain.
     */
    private void init() {
        initView();
        // 初始化本地数据库
        CApplication.getInstance().initLitePal();
        getPromote();
    }

    // 获取推广信息
    public void getPromote() {
        // 获取oaid
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Query parameters for the promotion request: app id, channel, package name and
                // the OAID just returned.
                Map<String, Object> map = new HashMap<>();

                map.put("appId", getResources().getString(R.string.app_id));
                map.put("channelCode", CApplication.getInstance().channel);
                map.put("packageName", PackageUtils.getPackageName(mContext));
                map.put("oaid", oaid);

                // Cached for the later ad-configuration request, which does not fetch the OAID
                // again.
                LaunchActivity.this.oaid = oaid;

                // Both the error and the success callback call `jihuo`, so missing promotion data
                // only skips storing it.
                HttpBuiler.getBuilder("https://api.example/yg-api/advertising/configuration/list", map)
                        .build().execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // 激活
                                jihuo();
                            }

                            @Override
                            public void onResponse(PromoteModel response, int id) {
                                // The conversion may return null. Only a non-null result is
                                // stored, together with its action list, in the application
                                // object.
                                PromoteWebData promoteWebData = new ConvertUtil<>(mContext).convert(response);
                                if (promoteWebData != null) {
                                    CApplication.getInstance().setPromoteWebData(promoteWebData);
                                    CApplication.getInstance().setPromoteActionLists(promoteWebData.getPromoteActionList());
                                }
                                jihuo();
                            }
                        });
            }
        });
    }

    // 激活用户
    public void jihuo() {
        // 判断激活
        if (!(boolean) SPUtils.getParam("uploadPriceFirst", false)) {
            // 获取oaid
            UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    // Activation payload: OAID, channel, device brand, system model, version code,
                    // package name and app name. Gson serialises it as the JSON body of the POST.
                    UpoloadPrice upoloadPrice = new UpoloadPrice();
                    upoloadPrice.setOaid(oaid);
                    upoloadPrice.setChannel(CApplication.getInstance().channel);
                    upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                    upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                    upoloadPrice.setVersion(PackageUtils.getVersionCode(mContext));
                    upoloadPrice.setPackageName(PackageUtils.getPackageName(LaunchActivity.this));
                    upoloadPrice.setAppName(getString(R.string.my_app_name));

                    String content = new Gson().toJson(upoloadPrice);

                    HttpBuiler.postStringBuilder("https://api.example/yg-api/advertisementController/user/active")
                            .content(content)
                            .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    getAdInfo();
                                }

                                @Override
                                public void onResponse(PublicData response, int id) {
                                    // The flag is set only on code 200. Any other code, or a
                                    // network error, leaves it false, so activation is sent again
                                    // on the next launch. Either way the flow goes on to
                                    // `getAdInfo`.
                                    if (response.getCode() == 200) {
                                        SPUtils.setParam("uploadPriceFirst", true);
                                    }
                                    getAdInfo();
                                }
                            });
                }
            });
        } else {
            // Already activated, so the upload is skipped.
            getAdInfo();
        }
    }

    // 获取广告信息
    private void getAdInfo() {
        // Same app id, channel and package as the promotion request, plus the version code and the
        // cached OAID.
        Map<String, Object> map = new HashMap<>();

        map.put("appId", getResources().getString(R.string.app_id));
        map.put("channelCode", CApplication.getInstance().channel);
        map.put("packageName", PackageUtils.getPackageName(mContext));
        map.put("appVersion", PackageUtils.getVersionCode(mContext));
        map.put("oaid", oaid);

        HttpBuiler.getBuilder("https://api.example/yg-api/app/common/getAdvertOaid", map)
                .build().execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 失败直接跳转
                        ToastUtil.showShortToast("失败");
                        // On failure a short toast appears and navigation goes ahead without ads.
                        nextPage();
                    }

                    @Override
                    public void onResponse(AdModel response, int id) {
                        List<AdData> list = new ConvertUtil<>(mContext).convert(response);
                        // A null or empty list skips SDK setup and the splash ad and goes to
                        // `nextPage`.
                        if (list != null && list.size() > 0) {
                            // The list is stored before `isSDKOpen` and `isShowAd` are called.
                            CApplication.getInstance().setAdDataList(list);

                            // 判断SDK是否打开
                            if (CApplication.getInstance().isSDKOpen()) {
                                // 初始化广告
                                CApplication.getInstance().initAdSDK();
                                // 初始化WebView设置
                                CApplication.getInstance().initWebViewSet();
                                // 友盟统计初始化
                                CApplication.getInstance().initUmeng();
                            }
                            // 判断冷启动开屏1是否开启
                            if (CApplication.getInstance().isShowAd("冷启动开屏1")) {
                                // 初始化开屏
                                SplashAdUtil.getInstance().initSplashAd(mContext, "冷启动开屏1", new ATSplashExListener() {
                                    @Override
                                    public void onAdLoaded(boolean isTimeout) {
                                        // A timed-out load falls back to the normal delayed
                                        // navigation.
                                        if (isTimeout) {
                                            nextPage();
                                        } else {
                                            // The target activity name comes from the package of
                                            // the context's class. For example, a context class in
                                            // `com.x.app` gives `com.x.app.MainActivity` when
                                            // `isGuide` is true and `com.x.app.GuideActivity`
                                            // otherwise.
                                            if ((boolean) SPUtils.getParam("isGuide", false)) {
                                                SplashAdUtil.getInstance().showAd(mContext.getClass().getPackage().getName() + ".MainActivity", false, 1);
                                            } else {
                                                SplashAdUtil.getInstance().showAd(mContext.getClass().getPackage().getName() + ".GuideActivity", false, 1);
                                            }
                                            // This activity finishes right away. `nextPage` is not
                                            // used here, so the 500 ms delay does not apply.
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onAdShow(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onAdClick(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                                    }

                                    @Override
                                    public void onNoAdError(AdError adError) {
                                        // With no ad filled, the launch continues through the
                                        // normal navigation.
                                        nextPage();
                                    }

                                    @Override
                                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                                    }

                                    @Override
                                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                                    }

                                    @Override
                                    public void onAdLoadTimeout() {

                                    }
                                });
                                // Loading starts only after the listener above has been registered
                                // with `initSplashAd`.
                                SplashAdUtil.getInstance().loadAd();
                            } else {
                                // The splash slot is switched off in the configuration, so the
                                // page navigates without an ad.
                                nextPage();
                            }
                        } else {
                            // 无广告配置直接跳转
                            nextPage();
                        }
                    }
                });
    }

    /**
     * Called at the start of `init`, before any network request is made.
     */
    protected abstract void initView();

    // 进入引导页
    protected abstract void toGuide();

    // 进入主页
    protected abstract void toMain();

    // 统一跳转逻辑处理
    private void nextPage() {
        // The 500 ms delay runs on the subclass's handler. `isGuide` true goes to the main page,
        // otherwise to the guide. Both branches finish this activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((boolean) SPUtils.getParam("isGuide", false)) {
                    toMain();
                    finish();
                } else {
                    toGuide();
                    finish();
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the splash ad held by the shared `SplashAdUtil` instance.
        SplashAdUtil.getInstance().destroyAd();
        if (handler != null) {
            // A null token removes every pending callback, so a delayed `nextPage` runnable cannot
            // navigate after this activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
