/*
 * Passes a click on to the held button through performClick, and ignores the click while
 * NetworkUtil reports the network layer busy.
 */
package com.bridetra.platform.single.ui;

import android.view.View;
import android.widget.Button;

import com.bridetra.platform.single.util.NetworkUtil;

class LotteryButtonClickListener implements View.OnClickListener {
    final DKLotteryDrawActivity lotteryActivity;
    final Button button;

    LotteryButtonClickListener(DKLotteryDrawActivity activity, Button button) {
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
