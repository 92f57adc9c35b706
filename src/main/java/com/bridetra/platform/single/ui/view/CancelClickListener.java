/*
 * Hides the delete/cancel strip that a long press on a downloaded item revealed; the item and its
 * file stay untouched.
 */
package com.bridetra.platform.single.ui.view;

import android.view.View;
import android.widget.LinearLayout;

class CancelClickListener implements View.OnClickListener {

	final ItemLongClickListener owner;
	final LinearLayout layout;
	
	CancelClickListener(ItemLongClickListener owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		layout.setVisibility(View.GONE);
	}

}
