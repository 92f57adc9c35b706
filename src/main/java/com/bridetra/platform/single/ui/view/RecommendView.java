/*
 * Shows the recommended games that the platform server sends. Creating the view hooks the adapter
 * to the games list, registers this view with ConfigManager and requests data type 2; when that
 * reply arrives, the list is refilled from ConfigManager and the loading text is hidden. Each
 * row's button opens the start-download page with its game. release unregisters the listener.
 */
package com.bridetra.platform.single.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.network.NetworkRequester;
import com.bridetra.platform.single.ui.DKStartDownloadActivity;
import com.bridetra.platform.single.util.Constants;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.ImageLoaderHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门游戏推荐: the recommended games from the platform server (data type 2); 下载 opens the
 * start-download page for the game.
 */
public class RecommendView extends BaseFlipView implements ConfigManager.DataListener,
		DownloadAdapter.ItemBinder, DownloadAdapter.ItemClickListener {

	List<GameData> games = new ArrayList<GameData>();

	public RecommendView(Activity activity) {
		super(activity);
	}

	@Override
	View onCreateView() {
		adapter = new DownloadAdapter(getActivity());
		adapter.setItems(games);
		adapter.setItemBinder(this);
		adapter.setItemClickListener(this);
		listView.setAdapter(adapter);
		// Registered before the request goes out, so the reply finds a listener in place.
		ConfigManager.getInstance().setDataListener(this);
		NetworkRequester.requestData(context, 2);
		return super.onCreateView();
	}

	@Override
	public void onDataArrived(int type, JSONObject reply) {
		// Other data types, such as the exit ads' type 1, are ignored here.
		if (type == 2) {
			games.clear();
			// The games are taken from ConfigManager; the reply object itself is not read.
			games.addAll(ConfigManager.getInstance().getRecommendGames());
			adapter.notifyDataSetChanged();
			listView.onDataLoaded();
		}
	}

	@Override
	public void bindView(int position, DownloadAdapter.ViewHolder holder) {
		GameData game = games.get(position);
		ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
		if (imageLoader != null) {
			imageLoader.displayImage(game.getIconUrl(), holder.iconView);
		}
		holder.titleView.setText(game.getName());
		holder.versionView.setText(game.getVersionName());
		// Size arrives as a string of bytes; for example, "10485760" becomes 10.00M.
		holder.sizeView.setText(FormatUtil.formatSize(Long.parseLong(game.getSize())) + "M");
		holder.actionButton.setText("下载");
	}

	@Override
	public boolean installApk(int position, DownloadAdapter.ViewHolder holder) {
		Intent intent = new Intent(getActivity(), DKStartDownloadActivity.class);
		intent.putExtra("intent_data_dk_down_load_game_data", games.get(position));
		// Tags the download with type 8, the code this list uses.
		intent.putExtra("intent_data_dk_down_load_game_type", Constants.DOWNLOAD_TYPE_BOUTIQUE);
		getActivity().startActivity(intent);
		return false;
	}

	/**
	 * Resumes the image loader's pending loads; paired with onPause, which pauses them.
	 */
	void onResume() {
		ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
		if (imageLoader != null) {
			imageLoader.resume();
		}
	}

	void onPause() {
		ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
		if (imageLoader != null) {
			imageLoader.pause();
		}
	}

	@Override
	void release() {
		super.release();
		// A reply that comes after the page is gone has no list to fill.
		ConfigManager.getInstance().setDataListener(null);
	}
}
