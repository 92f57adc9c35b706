package com.bridetra.platform.single.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridetra.platform.single.util.FormatUtil;

/**
 * Shows the loading text while a page loads, and the net error layout instead of the page on
 * an error. Only pages of the verification host open here; other links go to the browser, out of
 * reach of the page's bridge.
 */
class VerifyWebViewClient extends WebViewClient {
    final DKVerifyActivity activity;

    VerifyWebViewClient(DKVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://api.sdk.example/")) {
            return false;
        }
        FormatUtil.openScheme(activity, url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.webView.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }
}
