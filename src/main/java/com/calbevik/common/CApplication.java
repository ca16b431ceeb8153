/*
 * Holds process-wide app state and lets every screen reach it through getInstance(). onCreate
 * records the package name, resets the incentive-times value and counts started activities to spot
 * a return from the background. The ad utilities ask isShowAd and getPlacementId, which look up
 * the ad config list set by setAdDataList. The LitePal, Umeng, WebView and ad SDK setup methods
 * are not called from onCreate, so the caller decides when each one runs.
 */
package com.calbevik.common;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.model.newdata.NewAdData;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.SPUtils;
import com.kongzue.dialogx.DialogX;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class CApplication extends Application {
    private static CApplication instance;

    public int versionCode;
    /**
     * Read each time it is used: by Umeng setup, promote-action matching and the price report.
     * Change it before those calls run.
     */
    public String channel = "qudao207";
    public String packageName;
    public boolean isOne;// 看完激励视频
    public boolean isOneMusic;
    public boolean isWXPaySuccess;
    public double vipMoney;
    /**
     * Its incentive times are reset to an empty string on every process start in onCreate.
     */
    public NewAdData newAdData = new NewAdData();

    private PromoteWebData promoteWebData;
    /**
     * Stays null until set, and isOpenPromoteAction returns false while it is null.
     */
    private List<String> promoteActionLists;
    /**
     * Starts empty, so isSDKOpen and isShowAd return false until config arrives through
     * setAdDataList.
     */
    private List<AdData> adDataList = new ArrayList<>();
    // 登录页的微信登录不经登录弹窗：回调为空操作
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void LoginSuccess() {
        }

        @Override
        public void LoginFail() {
        }
    };
    private boolean isForeground;// 从后台回到前台
    private boolean isBackground;
    /**
     * Number of activities that are started and not yet stopped.
     */
    private int activityCount;

    /**
     * Returns null until onCreate has run.
     */
    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code run from the steps below can already use getInstance().
        instance = this;
        packageName = getPackageName();
        newAdData.setIncentivesTimes("");
        DialogX.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: on first launch isBackground is false, so the count goes 0→1 without
                // setting isForeground. After Home the count falls 1→0 and isBackground is set. On
                // return it goes 0→1, and isForeground becomes true and stays true until
                // setForeground(false).
                if (activityCount++ == 0 && isBackground) {
                    isBackground = false;
                    isForeground = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--activityCount == 0) {
                    isBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void initLitePal() {
        LitePal.initialize(this);
    }

    public void initPreUmeng() {
        // Uses the same key and channel as initUmeng, so channel must hold its final value before
        // either call.
        UMConfigure.preInit(this, getString(R.string.umeng_key), channel);
    }

    public void initUmeng() {
        UMConfigure.init(this, getString(R.string.umeng_key), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    // 多进程时WebView数据目录分开
    public void initWebViewSet() {
        // getProcessName and per-process WebView directories exist only from API 28 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // The main process keeps the default directory. Android accepts the suffix only before
            // any WebView is created in the process, so call this early.
            if (processName != null && !processName.equals(packageName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public void initAdSDK() {
        ATSDK.init(this, getString(R.string.taku_app_id), getString(R.string.taku_app_key));
    }

    public void setAdDataList(List<AdData> adDataList) {
        this.adDataList = adDataList;
    }

    /**
     * True if any entry is open. The VIP flag is not checked, unlike isShowAd.
     */
    public boolean isSDKOpen() {
        for (AdData data : adDataList) {
            if (data.getIsOpen() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowAd(String name) {
        // VIP users see no ads, whatever the config says.
        if (getIsVip()) {
            return false;
        }
        AdData data = findAdData(name);
        return data != null && data.getIsOpen() == 1;
    }

    // 广告位id配置 "id1,id2|level1,level2"
    public String getPlacementId(String name) {
        AdData data = findAdData(name);
        // Returns "" when there is no entry or no id. The ad utilities pass "" to the SDK when an
        // ad should not load.
        return data == null || data.getPlacementId() == null ? "" : data.getPlacementId();
    }

    private AdData findAdData(String name) {
        for (AdData data : adDataList) {
            // A null name never matches, so it returns null. If names repeat, the first entry
            // wins.
            if (name != null && name.equals(data.getName())) {
                return data;
            }
        }
        return null;
    }

    public boolean getIsVip() {
        // The value is stored as an Object and unboxed here. It defaults to false when never
        // saved.
        return (boolean) SPUtils.getParam("isVip", false);
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteActionLists(List<String> promoteActionLists) {
        this.promoteActionLists = promoteActionLists;
    }

    public boolean isOpenPromoteAction(String prefix) {
        // Matches only the exact string prefix + channel. For example, prefix "x" needs the list
        // to contain "x" followed by the channel.
        return promoteActionLists != null && promoteActionLists.contains(prefix + channel);
    }

    public void setLoginListener(LoginListener loginListener) {
        // The default is a no-op listener, so getLoginListener returns null only if null is passed
        // here.
        this.loginListener = loginListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }
}
