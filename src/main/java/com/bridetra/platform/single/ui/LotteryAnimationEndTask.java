/*
 * Ends the draw: removes the activity, which is posted as a Runnable, from its handler's queue,
 * then writes the stored lottery result into the result view.
 */
package com.bridetra.platform.single.ui;

import org.json.JSONObject;

/**
 * 动画结束后停止转动并显示抽奖结果
 */
class LotteryAnimationEndTask implements Runnable {
    final LotteryAnimationListener listener;

    LotteryAnimationEndTask(LotteryAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DKLotteryDrawActivity activity = listener.lotteryActivity;
        activity.handler.removeCallbacks(activity);
        JSONObject result = activity.lotteryResult;
        // Null means no result came back; optString gives an empty string for a missing name, so a
        // missing or empty name counts as no prize.
        if (result == null) {
            activity.resultView.setText("网络异常，没有拿到抽奖结果");
        } else if (result.optString("name").length() == 0) {
            activity.resultView.setText("未抽中");
        } else {
            activity.resultView.setText("恭喜获得：" + result.optString("name"));
        }
    }
}
