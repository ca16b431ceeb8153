/*
 * Shows an about screen with a back control and title, and fills one text view with the app's
 * version name, read at run time, followed by a fixed filing string.
 */
package com.garrivo.gudianshi.activity;

import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.garrivo.gudianshi.R;

public class AboutActivity extends BaseActivity {

    private TextView tvVsersionName;

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");

        tvVsersionName = fvbi(R.id.tv_app_viersion_name);

    }

    @Override
    protected void setData() {
        // Reads the view that setView binds, so setView must run before setData.
        tvVsersionName.setText("版本号：V" + PackageUtils.getVersionName(mContext) + "  苏ICP备2024059486号-7A");
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPageName() {
        return "关于我们";
    }
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
