/*
 * Runs a lottery draw: a highlight steps around eight cells on the main thread while a type-3 data
 * request is pending. The activity is at once the draw button's click listener, the Runnable
 * posted to its Handler and ConfigManager's DataListener, so the click, the reply and each roll
 * step meet in its fields.
 */
package com.bridetra.platform.single.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.network.NetworkRequester;
import com.bridetra.platform.single.util.NetworkUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import org.json.JSONObject;

/**
 * 抽奖：高亮在八个奖品格子间转动，停在服务器给出的格子上
 */
public class DKLotteryDrawActivity extends DKBaseActivity implements
		View.OnClickListener, Runnable, ConfigManager.DataListener {

	/**
	 * Cleared on each click and set by onDataArrived; run cannot stop while it is null.
	 */
	JSONObject lotteryResult;

	int rollIndex;

	/**
	 * Cells advanced since the current draw began.
	 */
	int rollSteps;

	/**
	 * Created with the activity on the main thread, so every roll step runs there and may change
	 * the cells.
	 */
	Handler handler = new Handler();

	TextView[] cells = new TextView[8];

	TextView resultView;

	private Button drawButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "dk_lottery_draw"));
		for (int i = 0; i < cells.length; i++) {
			cells[i] = (TextView) findViewById(ResourceUtil.getId(this, "dk_lottery_cell" + i));
		}
		resultView = (TextView) findViewById(ResourceUtil.getId(this, "dk_lottery_result"));
		drawButton = (Button) findViewById(ResourceUtil.getId(this, "dk_lottery_draw"));
		// 抽奖按钮自己执行抽奖；棋盘和结果文字把点击转给它；请求进行中时点击都被丢弃
		drawButton.setOnClickListener(this);
		findViewById(ResourceUtil.getId(this, "dk_lottery_board")).setOnClickListener(new LotteryButtonClickListener(this, drawButton));
		resultView.setOnClickListener(new LotteryAltButtonClickListener(this, drawButton));
	}

	@Override
	public void onClick(View v) {
		// Ignored while any request is in flight, so a draw cannot start over a pending one.
		if (NetworkUtil.isBusy()) {
			return;
		}
		lotteryResult = null;
		resultView.setText("抽奖中…");
		ConfigManager.getInstance().setDataListener(this);
		NetworkRequester.requestData(this, 3);
		// Restarts from the current cell at step 0 with no delay, so every draw turns at least one
		// full round.
		startRoll(this, rollIndex, 0, 0);
		Animation animation = new AlphaAnimation(1f, 0.4f);
		animation.setDuration(3000);
		animation.setAnimationListener(new LotteryAnimationListener(this));
		drawButton.startAnimation(animation);
	}

	@Override
	public void onDataArrived(int type, JSONObject reply) {
		// ConfigManager passes every reply type to this listener, so only type 3 is kept.
		if (type == 3) {
			lotteryResult = reply;
		}
	}

	/**
	 * 高亮当前格子；结果已到、至少转满一圈且停在结果的格子上时停止
	 */
	@Override
	public void run() {
		for (int i = 0; i < cells.length; i++) {
			cells[i].setSelected(i == rollIndex);
		}
		// From cell 5 with a reply index of 2, step 8 lands on cell 5 again, so the roll ends at
		// step 13 on cell 2, about 13 × 80 ms after the click; a missing index reads as 0.
		if (lotteryResult != null && rollSteps >= cells.length
				&& rollIndex == lotteryResult.optInt("index")) {
			return;
		}
		startRoll(this, (rollIndex + 1) % cells.length, rollSteps + 1, 80);
	}

	static void startRoll(DKLotteryDrawActivity activity, int index, int steps, int delay) {
		// Removing pending posts first keeps a single roll running when a new draw starts in the
		// middle of one.
		activity.handler.removeCallbacks(activity);
		activity.rollIndex = index;
		activity.rollSteps = steps;
		activity.handler.postDelayed(activity, delay);
	}
}
