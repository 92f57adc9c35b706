/*
 * Handles the reply to a download request made from the start-download page: on success it records
 * the game's download, queues and starts it, then closes the page; on failure it shows the message
 * as a toast.
 */
package com.bridetra.platform.single.ui;

import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.network.NetworkRequester;
import com.bridetra.platform.single.util.ToastUtil;

/**
 * 下载请求的回调：允许则统计、加入下载并关闭页面，拒绝则提示
 */
class StartDownloadCallback implements NetworkRequester.DownloadCallback {
	final DKStartDownloadActivity activity;

	StartDownloadCallback(DKStartDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// The game comes from the same extra key that RecommendView.installApk fills.
		GameData gameData = (GameData) activity.getIntent().getSerializableExtra("intent_data_dk_down_load_game_data");
		activity.statisticDownLoad(gameData.getGameId());
		DownloadManager manager = DownloadManager.getInstance();
		manager.addTask(null, gameData, true);
		manager.startTask(activity);
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		ToastUtil.show(activity, msg);
	}
}
