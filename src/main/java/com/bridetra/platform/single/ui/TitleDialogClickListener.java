/*
 * Dismisses the title dialog on click; the activity it holds is not touched, so the page stays
 * open.
 */
package com.bridetra.platform.single.ui;

import android.app.Dialog;
import android.view.View;

/**
 * OK on the title dialog closes it.
 */
class TitleDialogClickListener implements View.OnClickListener {
    final DKVerifyActivity activity;
    final Dialog dialog;

    TitleDialogClickListener(DKVerifyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
