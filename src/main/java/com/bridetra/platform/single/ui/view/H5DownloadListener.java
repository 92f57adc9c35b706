/*
 * Takes each download that a page in the recommend H5 view starts, queues it in the
 * DownloadManager as a new game, then starts the manager's tasks on the owner's activity.
 */
package com.bridetra.platform.single.ui.view;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.item.GameData;

/**
 * 页面提供的下载交给 DownloadManager
 */
class H5DownloadListener implements DownloadListener {
	final RecommendH5View owner;

	H5DownloadListener(RecommendH5View owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// 名称和包名取自页面给的文件名
		String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
		GameData gameData = new GameData();
		gameData.setName(name);
		// No package name comes with a page download, so the guessed file name fills both the name
		// and the package name.
		gameData.setPackageName(name);
		gameData.setDownloadUrl(url);
		DownloadManager manager = DownloadManager.getInstance();
		manager.addTask(null, gameData, true);
		manager.startTask(owner.activity);
	}
}
