/*
 * Lists the games the DownloadManager has downloaded that are now installed on the device, each
 * with an open button that launches the game. It acts as its own row binder and click handler for
 * the DownloadAdapter, which shares its items list. The list is rebuilt on creation and on each
 * onResume, and a message takes its place when no game qualifies.
 */
package com.bridetra.platform.single.ui.view;

import android.app.Activity;
import android.view.View;

import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.ImageLoaderHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装游戏: the downloaded games that are installed; 打开 launches the game.
 */
public class InstalledUpgradeView extends BaseFlipView implements DownloadAdapter.ItemBinder,
		DownloadAdapter.ItemClickListener {

	List<GPDownloadItemInput> items = new ArrayList<GPDownloadItemInput>();

	public InstalledUpgradeView(Activity activity) {
		super(activity);
	}

	@Override
	View onCreateView() {
		adapter = new DownloadAdapter(getActivity());
		adapter.setItems(items);
		adapter.setItemBinder(this);
		adapter.setItemClickListener(this);
		listView.setAdapter(adapter);
		// The adapter has to exist before reload, which calls notifyDataSetChanged on it.
		reload();
		return super.onCreateView();
	}

	@Override
	void reload() {
		items.clear();
		for (GPDownloadItemInput input : DownloadManager.getInstance().getDownloadedList()) {
			// A version code of 0 accepts any installed version.
			if (FormatUtil.isAppInstalled(context, input.getPackageName(), 0)) {
				items.add(input);
			}
		}
		adapter.notifyDataSetChanged();
		if (items.size() > 0) {
			setLoaded(true);
			listView.onDataLoaded();
		} else {
			// With an empty list the message replaces it and the loading text is hidden.
			showMessage("还没有已安装的游戏");
		}
	}

	void onResume() {
		reload();
	}

	@Override
	public void bindView(int position, DownloadAdapter.ViewHolder holder) {
		GPDownloadItemInput input = items.get(position);
		ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
		if (imageLoader != null) {
			imageLoader.displayImage(input.getIconUrl(), holder.iconView);
		}
		holder.titleView.setText(input.getTitle());
		holder.versionView.setText(input.getVersion());
		// Size is in bytes; for example, 5242880 prints as 5.00M.
		holder.sizeView.setText(FormatUtil.formatSize(input.getSize()) + "M");
		holder.actionButton.setText("打开");
	}

	@Override
	public boolean installApk(int position, DownloadAdapter.ViewHolder holder) {
		getActivity().startActivity(context.getPackageManager()
				.getLaunchIntentForPackage(items.get(position).getPackageName()));
		return false;
	}
}
