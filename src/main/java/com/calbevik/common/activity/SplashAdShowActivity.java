/*
 * Shows the splash ad that SplashAdUtil has loaded, with this activity as the host.
 * SplashAdUtil.showAd starts it with its two extras. setData hands the container to
 * SplashAdUtil.show, and SplashAdUtil calls next() when the ad is dismissed.
 */
package com.calbevik.common.activity;

import com.calbevik.common.R;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.base.BaseActivity;

/**
 * 开屏广告展示页：冷启动广告结束后进入指定页面，热启动广告结束后回到原页面
 */
public class SplashAdShowActivity extends BaseActivity {
    private String activityClassName;
    private boolean isHotStart;

    @Override
    protected int setLayout() {
        return R.layout.activity_splash_ad_show;
    }

    @Override
    protected void setView() {
        activityClassName = getIntent().getStringExtra("activityClassName");
        // Defaults to false, so an intent without the extra is treated as a cold start.
        isHotStart = getIntent().getBooleanExtra("isHotStart", false);
    }

    @Override
    protected void setData() {
        // Must run after setView, because the container and the extras it relies on come from
        // there.
        SplashAdUtil.getInstance().show(this, fvbi(R.id.splash_ad_container));
    }

    @Override
    protected void setClick() {

    }

    // 广告关闭或跳过
    public void next() {
        // On a cold start it passes the class name to toClass. On a hot start it only finishes,
        // which uncovers the page beneath.
        if (!isHotStart) {
            toClass(activityClassName);
        }
        finish();
    }

    @Override
    protected String getPlacementName() {
        // Empty: this page has no placement of its own.
        return "";
    }

    @Override
    protected String getPageName() {
        return "开屏广告";
    }
}
