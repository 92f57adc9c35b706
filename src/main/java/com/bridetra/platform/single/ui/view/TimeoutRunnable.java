/*
 * Runs when a page's timeout delay ends and forwards it as a message to timeoutHandler. The
 * message carries timeoutWhat and the URL whose start began the delay.
 */
package com.bridetra.platform.single.ui.view;

import android.os.Message;

class TimeoutRunnable implements Runnable {
	 
	final H5WebViewClient owner;
	final String url;
	
	TimeoutRunnable(H5WebViewClient owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = owner.owner.timeoutWhat;
		msg.obj = url;
		owner.owner.timeoutHandler.sendMessage(msg);
	}
}
