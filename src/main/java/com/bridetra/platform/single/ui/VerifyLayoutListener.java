package com.bridetra.platform.single.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Fits the root view to the visible part of the window below its own top, so the panel stays in
 * sight when the keyboard opens or closes.
 */
class VerifyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DKVerifyActivity activity;
    private int lastHeight;

    VerifyLayoutListener(DKVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(rect);
        int[] location = new int[2];
        activity.rootView.getLocationOnScreen(location);
        int height = rect.bottom - location[1];
        if (height != lastHeight) {
            lastHeight = height;
            activity.rootView.getLayoutParams().height = height;
            activity.rootView.requestLayout();
        }
    }
}
