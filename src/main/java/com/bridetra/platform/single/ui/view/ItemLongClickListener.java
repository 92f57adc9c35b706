/*
 * On a long press, reveals the row's hidden delete strip. It then attaches new delete and cancel
 * handlers bound to that row's position and strip layout. Returning false leaves the long press
 * not reported as consumed.
 */
package com.bridetra.platform.single.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResourceUtil;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final DownloadedGamesView owner;
	
	ItemLongClickListener(DownloadedGamesView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		LinearLayout deleteLayout = (LinearLayout) view
				.findViewById(ResourceUtil.getId(owner.context,
						"dk_id_item_flip_delete_linear"));

		TextView deleteTv = (TextView) view
				.findViewById(ResourceUtil.getId(
						owner.context, "dk_id_item_flip_delete_tv"));

		TextView cancelTv = (TextView) view
				.findViewById(ResourceUtil.getId(
						owner.context, "dk_id_item_flip_cancel_tv"));

		deleteLayout.setVisibility(View.VISIBLE);

		// A new listener is set on each long press, so delete uses the position from the most
		// recent press on this row view.
		deleteTv.setOnClickListener(new DeleteClickListener(this, position));

		cancelTv.setOnClickListener(new CancelClickListener(this, deleteLayout));

		return false;
	}

}
