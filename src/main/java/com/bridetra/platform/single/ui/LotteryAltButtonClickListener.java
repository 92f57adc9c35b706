/*
 * Forwards a click to the held button by calling performClick, and drops the click while
 * NetworkUtil reports the network layer busy.
 */
package com.bridetra.platform.single.ui;

import android.view.View;
import android.widget.Button;

import com.bridetra.platform.single.util.NetworkUtil;

class LotteryAltButtonClickListener implements View.OnClickListener {
    final DKLotteryDrawActivity lotteryActivity;
    final Button button;

    LotteryAltButtonClickListener(DKLotteryDrawActivity activity, Button button) {
        lotteryActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isBusy()) {
            button.performClick();
        }
    }
}
