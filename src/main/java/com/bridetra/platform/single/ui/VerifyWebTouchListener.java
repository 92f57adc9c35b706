package com.bridetra.platform.single.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the WebView focus when it is touched, so that the page's inputs can be typed in.
 */
class VerifyWebTouchListener implements View.OnTouchListener {
    final DKVerifyActivity activity;

    VerifyWebTouchListener(DKVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.webView.requestFocus();
        return false;
    }
}
