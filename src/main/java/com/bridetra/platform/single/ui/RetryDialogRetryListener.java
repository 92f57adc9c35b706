package com.bridetra.platform.single.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Retry closes the dialog and loads the verification page again, in place of the net error
 * layout.
 */
class RetryDialogRetryListener implements View.OnClickListener {
    final DKVerifyActivity activity;
    final Dialog dialog;

    RetryDialogRetryListener(DKVerifyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.reload();
    }
}
