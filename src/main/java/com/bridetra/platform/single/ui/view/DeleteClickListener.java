/*
 * Handles the delete action on a long-pressed downloaded item. It removes the file at the item's
 * path, drops the row from the list and shows the empty message if none remain, then asks
 * GamePlusManager to uninstall the package.
 */
package com.bridetra.platform.single.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.bridetra.platform.single.gameplus.core.GamePlusManager;
import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {

	final ItemLongClickListener owner;
	final int position;

	DeleteClickListener(ItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// owner.owner is the DownloadedGamesView, and position is the one captured when the row
		// was long-pressed.
		GPDownloadItemInput input = owner.owner.items.get(position);
		String filePath = input.getFilePath();
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			
			if (file.exists()) {
				boolean deleted=file.delete();
				if(deleted){
					if (owner.owner.adapter != null) {
						owner.owner.adapter.removeItem(position);
						
						if (owner.owner.items.size() <= 0) {
							owner.owner.showMessage("空空如也,快去下载游戏!");
						}
					}
				}
			}
		}
		// Runs whether or not a file path existed or the file was deleted.
		GamePlusManager.getInstance().uninstall(owner.owner.context,input.getPackageName());
	}

}
