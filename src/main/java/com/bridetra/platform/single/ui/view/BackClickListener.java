/*
 * Forwards a click on the back control to the upgrade manager view's onBackwards.
 */
package com.bridetra.platform.single.ui.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ApkUpgradeManagerView owner;

	BackClickListener(ApkUpgradeManagerView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onBackwards();
	}
}
