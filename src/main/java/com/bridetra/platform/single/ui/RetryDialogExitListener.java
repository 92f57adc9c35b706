package com.bridetra.platform.single.ui;

import android.app.Dialog;
import android.view.View;

import com.bridetra.platform.single.service.ServiceManager;

/**
 * Exit closes the dialog, stops the platform's work and ends the app's processes.
 */
class RetryDialogExitListener implements View.OnClickListener {
    final DKVerifyActivity activity;
    final Dialog dialog;

    RetryDialogExitListener(DKVerifyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ServiceManager.getInstance().stopAll(activity);
        activity.killAllProcesses();
    }
}
