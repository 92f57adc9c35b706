/*
 * Page listing finished downloads. onCreateView and reload start a LoadDownloadedTask, which
 * queries the list off the UI thread and, on a non-empty result, refills items and calls
 * setupList. setupList wires the adapter, row binder, install listener and long-press listener.
 * items is shared by reference with the binder and listeners, which read it by position. release
 * clears adapter, and the task checks that to skip updates after the page is gone.
 */
package com.bridetra.platform.single.ui.view;

import android.app.Activity;
import android.view.View;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载页面
 * 
 **/

public class DownloadedGamesView extends BaseFlipView {

	/**
	 * Cleared and refilled in place, so every holder of this reference sees the new contents.
	 */
	List<GPDownloadItemInput> items = new ArrayList<GPDownloadItemInput>();
	DisplayImageOptions imageOptions;
	public DownloadedGamesView(Activity context) {
		super(context);
	}
	private void loadDownloadedGames() {
		LoadDownloadedTask task = new LoadDownloadedTask(this) ;
		task.execute();
	}
	/**
	 * Builds a fresh adapter on each successful load instead of reusing the one created in
	 * onCreateView.
	 */
	final void setupList() {
		adapter = new DownloadAdapter(getActivity());
		adapter.setItems(items);
		adapter.setItemBinder(new DownloadItemBinder(
				this
				));
		// 给item的安装按钮事件监听器
		adapter.setItemClickListener(new InstallClickListener(this));
		listView.setAdapter(adapter);
		listView.onDataLoaded();
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	@Override
	public View onCreateView() {
		super.onCreateView();
		// Set before the load starts so the task's non-null adapter check passes and an empty
		// result can call notifyDataSetChanged on it.
		adapter = new DownloadAdapter(getActivity());
		loadDownloadedGames();
		return null;
	}
	@Override
	public void release() {
		super.release();
		adapter = null;
	}

	/**
	 * 重新加载已下载游戏数据
	 */
	@Override
	public void reload() {
		loadDownloadedGames();
	}
}
