/*
 * Drives the lottery roll from an animation. At start, if no result has arrived yet, rollIndex
 * resets to 0 and a roll begins through startRoll with the activity's rollSteps. At the end, a
 * LotteryAnimationEndTask is posted to run 700 ms later on the activity's handler.
 */
package com.bridetra.platform.single.ui;

import android.view.animation.Animation;

class LotteryAnimationListener implements Animation.AnimationListener {
    final DKLotteryDrawActivity lotteryActivity;

    LotteryAnimationListener(DKLotteryDrawActivity activity) {
        lotteryActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no result yet: restart rolling from the first position
        if (lotteryActivity.lotteryResult == null) {
            // Resetting first makes the roll begin from the first position, matching the 0 start
            // passed to startRoll.
            lotteryActivity.rollIndex = 0;
            DKLotteryDrawActivity.startRoll(lotteryActivity, 0,
                    lotteryActivity.rollSteps, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        lotteryActivity.handler.postDelayed(new LotteryAnimationEndTask(this), 700);
    }
}
