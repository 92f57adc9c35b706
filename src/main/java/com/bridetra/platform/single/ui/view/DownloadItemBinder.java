/*
 * Fills one row of the downloaded-games list from the item at the same position in
 * DownloadedGamesView.items, the list the adapter is given in setupList. Every row is drawn as
 * finished: progress and status are hidden, and the action button is styled green and labelled for
 * install. Clicks on rows are handled by the listener that setupList registers separately.
 */
package com.bridetra.platform.single.ui.view;

import android.graphics.Color;
import android.view.View;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.ImageLoaderHolder;
import com.bridetra.platform.single.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

//设置item的view
class DownloadItemBinder implements DownloadAdapter.ItemBinder {
	
	final DownloadedGamesView owner;
	
	DownloadItemBinder(DownloadedGamesView owner) {
		this.owner = owner;
	}
	
	@Override
	public void bindView(int position, DownloadAdapter.ViewHolder holder) {
		GPDownloadItemInput input = owner.items.get(position);
		//强制设置UI为已安装
		holder.progressView.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		// 客户端可以在这里调用图片加载方法加载图片
		ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
		// Icon loading is skipped when no image loader is available, leaving the icon view
		// unchanged.
		if (imageLoader != null) {
			imageLoader.displayImage(input.getIconUrl(), holder.iconView, owner.imageOptions,owner.imageListener);
		}
		holder.titleView.setText(input.getTitle());
		holder.versionView.setText(input.getVersion());
		holder.sizeView.setText(FormatUtil.formatSize(input.getSize()));
		// Color.parseColor throws on a malformed string; this literal is a valid #RRGGBB value.
		holder.actionButton.setTextColor(Color.parseColor("#5bcd78"));
		holder.actionButton.setBackgroundResource(ResourceUtil
				.getDrawableId(owner.context, "dk_btn_download_shape_green"));
		holder.actionButton.setText("安装");
	}
	
}
