/*
 * Watches the verification WebView's load progress and hides the activity's loading text once
 * progress reaches 100; lower values leave it as it is.
 */
package com.bridetra.platform.single.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the loading text once the page has fully loaded.
 */
class VerifyWebChromeClient extends WebChromeClient {
    final DKVerifyActivity activity;

    VerifyWebChromeClient(DKVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 100 is the top of WebView's progress scale.
        if (newProgress == 100) {
            activity.loadingText.setVisibility(View.GONE);
        }
    }
}
