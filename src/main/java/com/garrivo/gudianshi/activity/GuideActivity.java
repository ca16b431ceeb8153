/*
 * Steps through a four-page guide by swapping the background of one layout on each button tap, and
 * tries to show an interstitial ad on load. A position counter picks the next page. After the last
 * page, the next tap stores the guide as seen and opens the main screen.
 */
package com.garrivo.gudianshi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.anythink.core.api.AdError;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.R;

public class GuideActivity extends BaseActivity {

    private Button btnNext;
    private LinearLayout imgGuide;
    /**
     * Counts taps on the next button; it is 0 before the first tap.
     */
    private int position = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setView() {
        btnNext = fvbi(R.id.btn_guide_next);
        imgGuide = fvbi(R.id.img_guide);
    }

    @Override
    protected void setData() {
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case shows the page after the current one: a tap at 0 shows page 2, and a
                // tap at 2 shows page 4 and relabels the button. The tap at 3, and any later one,
                // hits default.
                switch (position) {
                    case 0:
                        imgGuide.setBackgroundResource(R.mipmap.icon_guide_2_bg);
                        break;
                    case 1:
                        imgGuide.setBackgroundResource(R.mipmap.icon_guide_3_bg);
                        break;
                    case 2:
                        imgGuide.setBackgroundResource(R.mipmap.icon_guide_4_bg);
                        btnNext.setText("开始使用");
                        break;
                    default:
                        // Stores the seen flag under isGuide before opening the main screen and
                        // finishing.
                        SPUtils.setParam("isGuide", true);
                        toClass(MainActivity.class);
                        finish();
                        break;
                }

                position++;
            }
        });
    }

    @Override
    protected String getPageName() {
        return "新手引导";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
