/*
 * Handles the timeout message queued 30 seconds after a page started loading. It always hides the
 * loading indicator. If the WebView's progress is still below 60, it also hides the WebView and
 * shows the network-error layout.
 */
package com.bridetra.platform.single.ui.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.bridetra.platform.single.util.ResourceUtil;

class WebTimeoutHandler extends Handler {

	final RecommendH5View owner;

	WebTimeoutHandler(RecommendH5View owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == owner.timeoutWhat) {
			owner.activity.dismissLoading();
			// 设置view的可见性或者将要load的网页
			owner.logger.debug("onPageStarted handleMessage  webView.getProgress()" 
							+ owner.webView.getProgress() 
							+ "  url:"
							+ msg.obj 
							+ "   timetime:" 
							+ SystemClock.elapsedRealtime());
			// Example: progress 45 at timeout shows the error layout, while progress 80 leaves the
			// page visible even if still loading.
			if (owner.webView.getProgress() < 60) {
				owner.webView.setVisibility(View.GONE);
				owner.mShowView.findViewById(
								ResourceUtil.getId(
										owner.mContext,
										"layout_reh5_net_error")).setVisibility(
								View.VISIBLE);
			}
		}
	}
}
