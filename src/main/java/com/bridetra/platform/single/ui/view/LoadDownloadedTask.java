/*
 * Fetches the downloaded list from DownloadManager in doInBackground and applies it on the UI
 * thread in onPostExecute. A non-empty result replaces items and rebuilds the list; a null or
 * empty result ends with the empty message.
 */
package com.bridetra.platform.single.ui.view;

import android.os.AsyncTask;

import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;

import java.util.List;

class LoadDownloadedTask extends AsyncTask<Void, Object, List<GPDownloadItemInput>> {
	final DownloadedGamesView owner;
	
	LoadDownloadedTask(DownloadedGamesView owner) {
		this.owner = owner;
	}
	 @Override
	protected List<GPDownloadItemInput> doInBackground(Void... params) {
		return queryDownloadedList(params);
	}
	private List<GPDownloadItemInput> queryDownloadedList(Void... params) {
		return DownloadManager.getInstance().getDownloadedList();
	}
	@Override
	protected void onPostExecute(List<GPDownloadItemInput> result) {
		// 页面已释放时不再刷新
		if (owner.adapter == null) {
			return;
		}
		onListLoaded(result);
	}	
	private void onListLoaded(List<GPDownloadItemInput> result) {
		// Example: 3 items mark the page loaded, refill the list and return early. 0 items clear
		// the list, notify the adapter and fall through to the message. Null skips the clear and
		// only shows the message.
		if(result != null) {
			if(result.size() > 0) {
				owner.setLoaded(true);
				owner.items.clear();
				owner.items.addAll(result);
				owner.setupList();
				return;
			} else {
				owner.items.clear();
				owner.adapter.notifyDataSetChanged();
			}
		}
		owner.showMessage("空空如也,快去下载游戏!");
    }
}
