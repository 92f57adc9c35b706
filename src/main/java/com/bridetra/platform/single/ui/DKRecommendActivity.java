/*
 * Hosts recommendation and download-management screens in one container layout, and a
 * ViewController picks which view to show from the launch extras. onCreate creates the controller,
 * so getController, onDestroy and onKeyDown rely on onCreate having run first. A
 * "download_manager" extra of "DownloadManagement" or "InstalledUpgrade" opens the upgrade manager
 * view. Otherwise a non-empty "resevedurl_mode" opens the reserved-URL view, and an empty one
 * opens the main recommend view with a 20dp inset. Back presses go through the controller's view
 * stack, then the attached WebView's history, and finally finish.
 */
package com.bridetra.platform.single.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bridetra.platform.single.controller.ViewController;
import com.bridetra.platform.single.common.ViewEvent;
import com.bridetra.platform.single.common.ViewType;
import com.bridetra.platform.single.ui.view.H5ProgressDialog;
import com.bridetra.platform.single.ui.view.RecommendMainView;
import com.bridetra.platform.single.util.DeviceIdUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.view.BaseView;

public class DKRecommendActivity extends DKBaseActivity{
	private ViewController controller;
	private RelativeLayout containerLayout;
    /**
     * Created in onCreate, so showLoading and dismissLoading do nothing before then. Both check
     * isShowing, so a repeated call changes nothing.
     */
    private H5ProgressDialog loadingDialog = null;
    /**
     * Set from outside through setWebView. onKeyDown uses it only when the one remaining view is
     * not a RecommendMainView; while it is null, that case simply finishes.
     */
    private WebView webView;

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public ViewController getController() {
        return controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "dk_recommend_container"));

        containerLayout = (RelativeLayout)findViewById(ResourceUtil.getId(this, "viewcontainer"));
        controller = new ViewController();
        loadingDialog = new H5ProgressDialog(this);
        // init needs the container found above, so setContentView and the lookup must come before
        // this call.
        controller.init(this,containerLayout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The bundle is used without a null check, so callers must start this activity with
        // extras.
        String downloadManager = (String)bundle.get("download_manager");
        String resevedUrlMode=(String)bundle.get("resevedurl_mode");
        // Only normal mode gets a 20dp margin on all four sides. The reserved-URL view keeps the
        // container's layout margins.
        if(TextUtils.isEmpty(resevedUrlMode)){
        	RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
        	int margin=DeviceIdUtil.dpToPx(this, 20);
        	lp.setMargins(margin, margin, margin, margin);
        	containerLayout.setLayoutParams(lp);
        }
        if(downloadManager != null && downloadManager.equals("DownloadManagement")){
            controller.showView(ViewType.VT_ApkUpgradeManagerView,"DownloadManagement");
        }else if(downloadManager != null && downloadManager.equals("InstalledUpgrade")){
            controller.showView(ViewType.VT_ApkUpgradeManagerView,"InstalledUpgrade");
        }else{
        	if(!TextUtils.isEmpty(resevedUrlMode)){
        		controller.showView(ViewType.VT_RESEVEDURLView,intent);
        	}else{
        		controller.showView(ViewType.VT_RecommendMainView,intent);
        	}
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	dismissLoading();
    	
    	// Only a RecommendMainView has its data cleared here; any other current view is left as it
    	// is.
    	BaseView baseView = controller.getCurrentView();
    	if(baseView instanceof RecommendMainView){
    		((RecommendMainView)baseView).cleanViewData();
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            // A stack of zero or one view has no earlier view to return to, so back goes to the
            // current view, the WebView history or finish. Deeper stacks send ET_BackToLastView to
            // go back one level.
            if(controller.getViewStack().size() <= 1){
                if(controller.currentView instanceof RecommendMainView){
                    controller.currentView.onBackwards();
                }else{
                    if(webView != null && webView.canGoBack()){
                        webView.goBack();
                    }else{
                        finish();
                    }
                }
            }else{
                controller.sendEvent(ViewEvent.ET_BackToLastView,null);
            }
            // Returning true consumes every back press, so the default activity back handling
            // never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
