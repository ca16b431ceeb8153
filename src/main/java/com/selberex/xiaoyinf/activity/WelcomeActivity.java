/*
 * Launch screen built on LaunchActivity. It animates a number progress bar, while toMain and
 * toGuide supply the targets MainActivity and GuideActivity for the inherited flow to choose
 * between. initView starts a Handler loop that raises progress by 1 every 100 ms.
 */
package com.selberex.xiaoyinf.activity;

import android.os.Handler;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.calbevik.common.activity.LaunchActivity;
import com.selberex.xiaoyinf.R;

public class WelcomeActivity extends LaunchActivity {
    private NumberProgressBar npb;

    /**
     * Grows by 1 per tick, about 10 per second, so after 50 ticks (about 5 s) it holds 50.
     */
    private int progress = 0;

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        initData();
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void initView() {
        // handler and runnable are inherited fields. The runnable re-posts itself each run, so
        // ticks repeat every 100 ms for as long as it stays queued.
        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                progress += 1;
                npb.setProgress(progress);
                handler.postDelayed(runnable, 100);

            }
        };

        // The first post only schedules the first tick 100 ms later; progress is still 0 at this
        // point.
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected void toMain() {
        toClass(MainActivity.class);
    }

    @Override
    protected void toGuide() {
        toClass(GuideActivity.class);
    }

    @Override
    protected String getPlacementName() {
        // Empty placement name, unlike the "热启动开屏1" used by the other screens.
        return "";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }
}
