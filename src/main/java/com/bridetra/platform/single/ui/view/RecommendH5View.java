/*
 * Hosts a web page in a WebView inside DKRecommendActivity. initWithData reads the entry URL from
 * the Intent extras, configures the WebView, attaches two JavaScript interfaces and
 * H5WebViewClient, then starts loading and shows the loading indicator. Load timeouts run through
 * timeoutHandler and TimeoutRunnable. JsBridge methods run off the UI thread and hand page-back
 * work to goBackHandler. Orientation is forced to portrait for two game URL prefixes and otherwise
 * restored to the orientation saved in initWithData.
 */
package com.bridetra.platform.single.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.bridetra.platform.single.common.ViewEvent;
import com.bridetra.platform.single.item.RealNameResult;
import com.bridetra.platform.single.ui.DKRecommendActivity;
import com.bridetra.platform.single.util.DKHtmlFiveUtil;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.Logger2;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.SettingsStore;
import com.bridetra.platform.single.util.ToastUtil;
import com.bridetra.platform.single.view.BaseView;
import com.bridetra.platform.single.view.ProgressView;

import org.json.JSONObject;

public class RecommendH5View extends BaseView {
	/**
	 * Package-visible so H5WebViewClient, GoBackHandler and WebTimeoutHandler can use it; null
	 * until initWithData runs.
	 */
	WebView webView;
	private ProgressView progressDialog ;
	DKRecommendActivity activity;
	Logger2 logger = Logger2.getLogger(RecommendH5View.class.getSimpleName());
	/**
	 * Message code that TimeoutRunnable sends and WebTimeoutHandler matches.
	 */
	final int timeoutWhat = 1;
	/**
	 * 30 * 1000 = 30000 ms between a page start and its timeout check.
	 */
	final long timeoutMillis = 30*1000;
	private DKHtmlFiveUtil html5Util;

	private int savedOrientation;
	/**
	 * Entry URL; its host decides which intercepted links stay in this WebView.
	 */
	String resevedUrl;

	/**
	 * Both handlers use the looper of the thread that constructs this view, so their work runs
	 * there.
	 */
	Handler timeoutHandler = new WebTimeoutHandler(this);
	private Handler goBackHandler = new GoBackHandler(this);
	

	/**
	 * Steps back and undoes the error state that onReceivedError or a timeout may have set,
	 * showing the WebView again and hiding the error layout.
	 */
	final void goBackPage() {
		webView.goBack();
		webView.setVisibility(View.VISIBLE);
		mShowView.findViewById(
				ResourceUtil.getId(mContext,
						"layout_reh5_net_error")).setVisibility(
				View.GONE);
	}

	@Override
	public void onError(ViewEvent vEvent, int errCode) {

	}
	/**
	 * 根据url修改屏幕方向
	 * 
	 * @param url
	 */
	final void updateOrientation(String url) {
		if(url.startsWith("http://games.example/h5play/") || url.startsWith("http://games.example/h5game")) {
			//竖屏显示h5游戏
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// savedOrientation was read in initWithData before any load, so it holds the
			// orientation from before this view changed it.
			activity.setRequestedOrientation(savedOrientation);
		}
	}
	
	public RecommendH5View(Context context) {
		super(context);
		// The context must be a DKRecommendActivity; other contexts fail the cast.
		activity = (DKRecommendActivity) context;
		progressDialog = new ProgressView(activity);
		html5Util = new DKHtmlFiveUtil(activity,progressDialog);
	}
	
	@Override
	public void initWithData(Object data) {
		// Saved first, before any page load can switch the activity to portrait.
		savedOrientation = activity.getRequestedOrientation();
		mShowView = (ViewGroup) View.inflate(mContext,
				ResourceUtil.getLayoutId(mContext, "dk_newh5_view"), null);
		webView = (WebView) mShowView
				.findViewById(ResourceUtil.getId(
						mContext, "webview"));
		webView.setVisibility(View.VISIBLE);

		JsBridge jsBridge=new JsBridge();
        // Pages call these methods under the given name. The WebView invokes them on a background
        // thread, not the UI thread.
        webView.addJavascriptInterface(jsBridge,"OneSDKJsBridge");

		mShowView.findViewById(
				ResourceUtil.getId(mContext,
						"layout_reh5_net_error")).setVisibility(
				View.GONE);
		WebSettings settings = webView
				.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Appends tokens to the default user agent rather than replacing it, so pages still
		// receive the platform's own string.
		settings.setUserAgentString(settings.getUserAgentString() + " Rong/2.0 SDKV/3.2.1");
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.requestFocus();
		webView.addJavascriptInterface(
				html5Util,
				"BDMGAndroid");
		activity.setWebView(webView);
		
		// data must be an Intent carrying extras. With no extras, getExtras returns null and this
		// line throws NullPointerException.
		resevedUrl = ((Intent)data).getExtras().getString("resevedurl_mode");
		
		// The client is set before loadUrl so the first page start already arms the timeout.
		webView.setWebViewClient(new H5WebViewClient(this));
		//下载处理
		webView.setDownloadListener(new H5DownloadListener(this));
		logger.debug("resevedUrl = " + resevedUrl);
		webView.loadUrl(resevedUrl);
		// Shown after loading starts; onPageFinished, onReceivedError or the timeout handler hides
		// it.
		activity.showLoading();
	}
	
	@Override
	public void updateWithData(ViewEvent vEvent, Object data) {
		
	}	
	
	
    @Override
    protected void setViewType() {
    }
    
    @Override
    protected void setListener() {
    	
    }
    
    public class JsBridge{
        @JavascriptInterface
        public void closeActivity(){
            Log.e("dkplatform","to closeH5AcDialog");
            // Skips when the activity is absent or already finishing, so finish is not requested
            // twice.
            if(activity==null||activity.isFinishing()){
                return;
            }
            activity.finish();
        }

        @JavascriptInterface
        public void openExternalUrl(String url){
            if(TextUtils.isEmpty(url)){
                return;
            }
            ToastUtil.show(mContext,url);
        }

        @JavascriptInterface
        public void saveCashierInfo(final String cashierInfo){
            try{
                JSONObject json = new JSONObject(cashierInfo);
                if(json.getString("ResultCode").equals("0")){
                    RealNameResult result = new RealNameResult();
                    result.setIsEnterCashier(json.optString("IsEnterCashier"));
                    result.setIsRealNameAuth(json.optString("IsRealNameAuth"));

                    SettingsStore.getInstance(mContext).put("isEnterCashier",result.getIsEnterCashier());
                    SettingsStore.getInstance(mContext).put("isRealNameAuth",result.getIsRealNameAuth());
                    goBackHandler.sendEmptyMessage(100);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void openQqChat(final String info){
            try{
                JSONObject json = new JSONObject(info);
                int type = json.optInt("type");
                String url = json.optString("url");
                Log.e("dkplatform","js返回：type:"+type+"  url:"+url);
                switch (type){
                    case 0:
                        if(FormatUtil.isQqInstalled(mContext)){
                            mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
                        }else{
                            Toast.makeText(mContext,"请安装QQ客户端",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                    case 3:
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        viewIntent.setComponent(null);
                        viewIntent.setSelector(null);
                        mContext.startActivity(viewIntent);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
