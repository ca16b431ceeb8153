/*
 * Opens a page in a WebView. The title and url come from intent extras, and JavaScript is enabled.
 */
package com.calbevik.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        // Looked up in setView, which runs before setData uses it.
        webView = fvbi(R.id.webview1);
    }

    @Override
    protected void setData() {
        setTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of handing off to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Loads whatever "url" extra the caller passed.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPageName() {
        return "网页";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
