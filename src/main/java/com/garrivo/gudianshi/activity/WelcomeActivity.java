/*
 * Launch screen that starts the Umeng pre-initialisation, animates a number progress bar, and
 * names the main and guide activities that the inherited launch flow opens.
 */
package com.garrivo.gudianshi.activity;

import android.os.Handler;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.LaunchActivity;
import com.garrivo.gudianshi.R;

public class WelcomeActivity extends LaunchActivity {
    private NumberProgressBar npb;
    private int progress = 0;

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        // Pre-initialisation runs before initData, the inherited launch step.
        CApplication.getInstance().initPreUmeng();
        initData();
    }

    @Override
    protected void initView() {
        // handler and runnable are inherited fields. The runnable re-posts itself, so the bar
        // advances by one every 100 ms until the callback is removed.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                progress++;
                npb.setProgress(progress);
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    /**
     * Targets used by the inherited launch flow: MainActivity for the main path, GuideActivity for
     * the guide path.
     */
    @Override
    protected void toMain() {
        toClass(MainActivity.class);
    }

    @Override
    protected void toGuide() {
        toClass(GuideActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "启动页";
    }

    @Override
    protected String getPlacementName() {
        return "";
    }
}
