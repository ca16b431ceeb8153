/*
 * Loads a promote link into a given WebView.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 推广网页广告
 */
public class WebAdUtil {
    /**
     * Lazily created, and not synchronized.
     */
    private static WebAdUtil instance;

    public static WebAdUtil getInstance() {
        if (instance == null) {
            instance = new WebAdUtil();
        }
        return instance;
    }

    /**
     * Only webView and putLink are read.
     */
    public void initWebView(WebView webView, Context context, DisplayMetrics displayMetrics, String putLink, String appId, String channel, String name) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps navigation from the promote page inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(putLink);
    }
}
