/*
 * Runs a page-back step on the handler's thread when message 100 arrives, which saveCashierInfo
 * sends from the JavaScript bridge. It does nothing when the WebView has no history.
 */
package com.bridetra.platform.single.ui.view;

import android.os.Handler;
import android.os.Message;

class GoBackHandler extends Handler {

	final RecommendH5View owner;

	GoBackHandler(RecommendH5View owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 100){
			if(owner.webView.canGoBack()){
				owner.goBackPage();
			}
		}
	}
}
