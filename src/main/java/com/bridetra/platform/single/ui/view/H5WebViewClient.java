/*
 * WebView callbacks for RecommendH5View. Each page start resets the orientation and restarts a
 * load timeout. Page finish hides the loading indicator, and an error swaps the WebView for the
 * network-error layout. Intercepted links stay in the view only when they share the entry page's
 * host. The callbacks read and write the owner's package fields directly, such as timeoutHandler,
 * webView and resevedUrl.
 */
package com.bridetra.platform.single.ui.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridetra.platform.single.manager.ViewManager;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.ResourceUtil;

class H5WebViewClient extends WebViewClient {
	final RecommendH5View owner;

	H5WebViewClient(RecommendH5View owner) {
		this.owner = owner;
	}
	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		owner.activity.dismissLoading();
		owner.logger.debug("onPageFinished url = " + url);
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap pic) {
		super.onPageStarted(webView, url, pic);
		//根据url修改方向
		owner.updateOrientation(url);
		ViewManager.getInstance().setBlocking(false);
		// Clearing every pending callback and message first means only the newest page start can
		// fire a timeout. After timeoutMillis (30000 ms), TimeoutRunnable posts a message back to
		// this same handler.
		owner.timeoutHandler.removeCallbacksAndMessages(null);
		owner.logger.debug("onPageStarted url = " + url + "time:" + SystemClock.elapsedRealtime());
		owner.timeoutHandler
				.postDelayed(new TimeoutRunnable(this, url),
						owner.timeoutMillis);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		owner.logger.debug("onReceivedError");
		super.onReceivedError(view, errorCode, description, failingUrl);
		owner.activity.dismissLoading();
		owner.webView.setVisibility(View.GONE);
		owner.mShowView.findViewById(
				ResourceUtil.getId(owner.mContext,
						"layout_reh5_net_error")).setVisibility(
				View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		owner.logger.debug("shouldOverrideUrlLoading url = " + url);
		//根据url修改方向
		owner.updateOrientation(url);
		// 只有入口页所在主机的网页在本页打开，其他网页交给浏览器，调用不到页面接口
		if((url.startsWith("http://") || url.startsWith("https://"))
				&& TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(owner.resevedUrl).getHost())) {
			 owner.webView.loadUrl(url);
		} else {
			FormatUtil.openScheme(owner.activity, url);
		}
		// Returning true tells the WebView the URL was handled, so it does not also load it
		// itself.
		return true;
	}
}
