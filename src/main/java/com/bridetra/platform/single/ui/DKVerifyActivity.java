/*
 * Shows a real-name verification page in a WebView and acts on the result the page returns through
 * a JavaScript bridge. onCreate chooses a landscape or portrait layout and reads the verify flags
 * from SettingsStore. It then builds an encrypted, URL-encoded key from app and device settings
 * and loads the page with it. When the page reports ResultCode "0", the bridge stores the auth
 * state, dismisses the ad dialog, clears isVerifying, notifies ConfigManager and finishes. Back
 * and the close icon branch on the same flags: a retry dialog, a handoff to login, closing the
 * container, or storing isNeedVerify=2. isVerifying is set on create and cleared on each path here
 * that finishes this activity.
 */
package com.bridetra.platform.single.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.ads.AdCloseManager;
import com.bridetra.platform.single.bdpass.BdPassManager;
import com.bridetra.platform.single.crypto.CryptoUtil;
import com.bridetra.platform.single.item.RealNameResult;
import com.bridetra.platform.single.manager.ActivityStackManager;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.service.ServiceManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.statistics.StatisticsManager;
import com.bridetra.platform.single.util.DeviceIdUtil;
import com.bridetra.platform.single.util.DialogUtil;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.Logger2;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.SettingsStore;
import com.bridetra.platform.single.util.SharedUtil;
import com.bridetra.platform.single.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DKVerifyActivity extends DKBaseActivity implements View.OnClickListener {

    protected ViewGroup rootView;
    private Intent launchIntent;
    WebView webView;
    LinearLayout netErrorLayout;
    LinearLayout titleLayout;
    TextView loadingText;
    TextView titleView;
    /**
     * Public and static, so all instances and any caller share one value. It is true from onCreate
     * until a success result or one of the exit branches clears it.
     */
    public static boolean isVerifying = false;
    /**
     * Read in onCreate; only onClick uses it, to pick the login handoff branch.
     */
    private Boolean isSingle;
    /**
     * All four flags load from SettingsStore in onCreate. needVerify is only logged, while the
     * other three choose branches in onBackPressed and onClick, which test for the values 1 and 2.
     */
    private int needVerify = 0;
    private int forceVerify = 0;
    private int loginVerify = 0;
    private int singleVerify = 0;
    private Logger2 logger = Logger2.getLogger(DKVerifyActivity.class
            .getSimpleName());
    private ImageView closeButton;
    private String pendingData;
    private String lastResult;

    /**
     * Texts come from the SettingsStore keys "title" and "comment". The OK button's behaviour
     * lives in TitleDialogClickListener, which receives this activity and the dialog.
     */
    private void showTitleDialog() {
        final Dialog dialog = DialogUtil.createTitleDialog(this);
        final Button button = (Button) dialog.findViewById(ResourceUtil.getId(this, "bd_ok"));
        final TextView title = (TextView) dialog.findViewById(ResourceUtil.getId(this, "dk_dialog_tv_main"));
        final TextView comment = (TextView) dialog.findViewById(ResourceUtil.getId(this, "dk_dialog_tv_comment"));
        title.setText(SettingsStore.getInstance(this).getString("title"));
        comment.setText(SettingsStore.getInstance(this).getString("comment"));

        dialog.show();

        button.setOnClickListener(new TitleDialogClickListener(this, dialog));

    }

    /**
     * Shown for forced login verification in single mode 1, so the page stays up. Exit and retry
     * behaviour lives in the two listeners, which each get the dialog so they can close it.
     */
    private void showRetryDialog() {
        final Dialog dialog = DialogUtil.createRetryDialog(this);
        final Button btnExit = (Button) dialog.findViewById(ResourceUtil.getId(this, "dk_exit"));
        final Button btnRetry = (Button) dialog.findViewById(ResourceUtil.getId(this, "dk_retry_verify"));
        final TextView retryContent = (TextView) dialog.findViewById(ResourceUtil.getId(this, "content"));

        dialog.show();

        btnExit.setOnClickListener(new RetryDialogExitListener(this, dialog));

        btnRetry.setOnClickListener(new RetryDialogRetryListener(this, dialog));
    }

    public class JSBridge {
        @JavascriptInterface
        public void showToast(String v) {
            // Null or empty text from the page shows no toast.
            if (TextUtils.isEmpty(v)) {
                return;
            }
            ToastUtil.show(DKVerifyActivity.this, v);
        }

        /**
         * load the real name result
         */
        @JavascriptInterface
        public void onRealNameAuthResult(final String json) {

            // A parse error or a missing ResultCode is caught and printed, and the page stays
            // open. A ResultCode other than "0" is ignored in the same way.
            try {
                JSONObject jo = new JSONObject(json);
                String resCode = jo.getString("ResultCode");
                if (resCode.equals("0")) {
                    RealNameResult result = new RealNameResult();
                    result.setIsEnterCashier(jo.optString("IsEnterCashier"));
                    result.setTitle(jo.optString("title"));
                    result.setComment(jo.optString("comment"));
                    result.setIsRealNameAuth(jo.optString("IsRealNameAuth"));
                    Log.d("dkplatform","实名信息:.."+result.getIsRealNameAuth());
                    Logger2.getLogger(DKVerifyActivity.class.getName()).debug("the h5result isRealNameAuth=" + result.getIsRealNameAuth());
                    // "fcmauthstate" becomes 1 on every success, whatever IsRealNameAuth contains.
                    SharedUtil.getInstance(DKVerifyActivity.this).saveInt("fcmauthstate", 1);
                    int ifRealNameAuth = 0;
                    // A missing or non-numeric IsRealNameAuth stores 0 under "isRealNameAuth1":
                    // "1" stores 1, while "" or "yes" store 0. The raw string is still saved under
                    // "isRealNameAuth" below.
                    try {
                        ifRealNameAuth = Integer.parseInt(result.getIsRealNameAuth());
                    } catch (Exception e) {
                        Log.e("dkplatform", "transform error,use default value=0.");
                    }
                    SharedUtil.getInstance(DKVerifyActivity.this).saveInt("isRealNameAuth1", ifRealNameAuth);
                    SettingsStore.getInstance(DKVerifyActivity.this).putString("isEnterCashier", result.getIsEnterCashier());
                    SettingsStore.getInstance(DKVerifyActivity.this).putString("isRealNameAuth", result.getIsRealNameAuth());
                    // The ad dialog is dismissed and isVerifying cleared before ConfigManager is
                    // notified, so anything it triggers already sees verification as over.
                    AdCloseManager.getInstance().dismissDialog();
                    isVerifying = false;
                    ConfigManager.getInstance().onRealNameVerified();
                    finish();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openVerify() {
            // Opens a fresh instance of this activity. NEW_TASK allows the start even though the
            // call comes from the bridge thread and not a UI callback.
            Intent intent = new Intent(DKVerifyActivity.this, DKVerifyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        public void closeApp() {
            ServiceManager.getInstance().stopAll(DKVerifyActivity.this);
            killAllProcesses();
        }

        @JavascriptInterface
        public void closePrevtAdcateDialog() {
            AdCloseManager.getInstance().dismissDialog();
        }

    }

    /**
     * Kills every other process in the getRunningAppProcesses list first, then the current one, so
     * the caller goes last. System.exit runs only if the process is still alive after its own kill
     * request.
     */
    final void killAllProcesses() {
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(appProcess.pid);
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Any failure returns an empty key. If JSON building throws, nothing is encrypted; if URL
     * encoding throws, the ciphertext is dropped. onCreate loads the page with whatever comes
     * back.
     */
    private String buildVerifyKey() {
        JSONObject keyJson = new JSONObject();
        String jsonString = null;
        String encrypted = "";
        String key = "";

        try {
            // The net value is always the isSingleVerify setting as text, defaulting to "1". The
            // two branches below rewrite 1 and 2 with the same strings, and a setting of 3 stays
            // "3".
            keyJson.put("ifnoaccount", "" + SettingsStore.getInstance(this).getIntWithDefault("isSingleVerify", 1));
            if (SettingsStore.getInstance(this).getIntWithDefault("isSingleVerify", 1) == 1) {
                keyJson.put("ifnoaccount", "1");
            }else if(SettingsStore.getInstance(this).getIntWithDefault("isSingleVerify",1)==2){
                keyJson.put("ifnoaccount","2");
            }
            // "1" for landscape and "0" otherwise, matching getOrientationFlag.
            keyJson.put("screen_orientation", "" + getOrientationFlag());
            keyJson.put("sdkVersion", "3.2.1");
            keyJson.put("appid", DKSingleSDKSettings.SDK_APPID);
            keyJson.put("channel", DKSingleSDKSettings.SDK_CHANNELID);
            keyJson.put("udid",
                    DeviceIdUtil.getUdid(ConfigManager.getInstance().getContext()));
            keyJson.put("oauthid", SettingsStore.getInstance(this).getStringWithDefault("oauthid", ""));
            keyJson.put("tag", "302");
            //contruct time
            keyJson.put("time", FormatUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));

            jsonString = keyJson.toString();
            logger.info("jsonString:" + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonString != null) {
            //encrypt
            CryptoUtil cu = CryptoUtil.getInstance();
            cu.init();
            encrypted = cu.encrypt(jsonString);

            try {
                // Encoding as UTF-8 percent-escapes any ciphertext characters that are not safe in
                // a query parameter, so the key survives being appended to the URL.
                key = URLEncoder.encode(encrypted, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    /**
     * Anything except landscape, including an undefined orientation, counts as "0".
     */
    public String getOrientationFlag() {
        String flag = "0";
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flag = "1";
        }
        return flag;
    }

    /**
     * Forced plus login verification with single mode 1 keeps the page and offers a retry. Single
     * mode 2 finishes and starts login with request code 7001. Other forced cases send event 3014
     * and finish the container, and do nothing while no container is registered. Non-forced
     * stores isNeedVerify=2 and finishes. Any other combination swallows back, since super is
     * never called.
     */
    @Override
    public void onBackPressed() {
        if (forceVerify == 1 && loginVerify == 1 && singleVerify == 1) {
            showRetryDialog();
        } else if (forceVerify == 1 && loginVerify == 1 && singleVerify == 2) {
            isVerifying = false;
            finish();
            BdPassManager.getInstance().startLogin(this, "",
                    7001);
            BdPassManager.getInstance().notifyLoginResult(this, null);

        } else if (forceVerify == 1 && loginVerify == 1) {// 强制实名,登陆下实名
            DKContainerActivity component = ActivityStackManager.getInstance().getContainerHolder().getContainerActivity();
            if (component == null) {
                return;
            }
            ActivityStackManager.getInstance().getContainerHolder().getEventListener().onEvent(3014, null);
            component.finish();
        } else if (forceVerify == 2 && loginVerify == 1) {// 非强制实名 登陆下实名

            SettingsStore.getInstance(this).putInt("isNeedVerify", 2);
            isVerifying = false;
            finish();

        }

    }

    /**
     * Mirrors onBackPressed, with three differences. The login handoff tests isSingle instead of
     * singleVerify == 2, and the non-forced branch finishes before storing isNeedVerify. An extra
     * branch for forceVerify 2 with loginVerify 2 finishes only the container. Any other
     * combination leaves the page open.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(this, "imgClose")) {
            Log.e("dkplatform", "close DKVerifyActivity:isForceVerify=" + forceVerify
                    + ",isLoginVerify=" + loginVerify + ",isSingleVerify=" + singleVerify);
            if (forceVerify == 1 && loginVerify == 1 && singleVerify == 1) {
                showRetryDialog();
            } else if (forceVerify == 1 && loginVerify == 1 && (isSingle == true)) {
                isVerifying = false;
                finish();
                BdPassManager.getInstance().startLogin(this, "",
                        7001);
                BdPassManager.getInstance().notifyLoginResult(this, null);

            } else if (forceVerify == 1 && loginVerify == 1) {// 强制实名,登陆下实名
                DKContainerActivity component = ActivityStackManager.getInstance().getContainerHolder().getContainerActivity();
                if (component == null) {
                    return;
                }
                ActivityStackManager.getInstance().getContainerHolder().getEventListener().onEvent(3014, null);
                component.finish();
            } else if (forceVerify == 2 && loginVerify == 1) {// 非强制实名 登陆下实名

                isVerifying = false;
                finish();

                SettingsStore.getInstance(this).putInt("isNeedVerify", 2);

            } else if (forceVerify == 2 && loginVerify == 2) {// 非强制实名 登陆上实名
                DKContainerActivity component = ActivityStackManager.getInstance().getContainerHolder().getContainerActivity();
                if (component == null) {
                    return;
                }
                component.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVerifying = true;
        // Landscape sets the verify panel to 4/5 of the screen width and portrait to 9/10.
        // Multiplying before dividing keeps integer precision: 1920 becomes 1536, and 1080 becomes
        // 972.
        if (getOrientationFlag().equals("1")) {
            LayoutInflater inflater = LayoutInflater.from(this);
            rootView = (ViewGroup) inflater.inflate(ResourceUtil.getLayoutId(
                    this,
                    "dk_view_controller_account_authenticate_h5_land"), null);
            setContentView(rootView);

            LinearLayout verifyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "verifyLayout"));
            LayoutParams verifyParams = verifyLayout.getLayoutParams();
            verifyParams.width = DeviceIdUtil.getScreenWidth(this)
                    * 4 / 5;

        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            rootView = (ViewGroup) inflater.inflate(ResourceUtil.getLayoutId(
                            this,
                            "dk_view_controller_account_authenticate_h5_port"),
                    null);
            setContentView(rootView);

            LinearLayout verifyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "verifyLayout"));
            LayoutParams verifyParams = verifyLayout.getLayoutParams();
            verifyParams.width = DeviceIdUtil.getScreenWidth(
                    this) * 9 / 10;
            logger.info("width:" + verifyParams.width);
        }

        closeButton = (ImageView) findViewById(ResourceUtil.getId(this, "imgClose"));
        closeButton.setOnClickListener(this);

        webView = (WebView) findViewById(ResourceUtil.getId(this, "webView"));
        netErrorLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "bdp_layout_net_error"));
        titleLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "auth_h5_title"));
        loadingText = (TextView) findViewById(ResourceUtil.getId(this, "bdp_web_view_loading"));
        titleView = (TextView) findViewById(ResourceUtil.getId(this, "dk_auth_title"));

        needVerify = SettingsStore.getInstance(this).getInt("isNeedVerify");
        forceVerify = SettingsStore.getInstance(this).getInt("isForceVerify");
        loginVerify = SettingsStore.getInstance(this).getInt("isLoginVerify");
        singleVerify = SettingsStore.getInstance(this).getInt("isSingleVerify");
        isSingle = SettingsStore.getInstance(this).getBoolean("isSingle");

        StringBuffer verifyStringBuffer = new StringBuffer();
        verifyStringBuffer.append("isNeedVerify=" + needVerify);
        verifyStringBuffer.append(",isForceVerify=" + forceVerify);
        verifyStringBuffer.append(",isLoginVerify=" + loginVerify);
        verifyStringBuffer.append(",isSingleVerify=" + singleVerify);
        verifyStringBuffer.append(",isSingle=" + isSingle);
        logger.debug(verifyStringBuffer.toString());

        // The key is built before the WebView is configured; an empty key still loads the page.
        String verifyKey = buildVerifyKey();
        WebSettings webSetting = webView.getSettings();

        // JavaScript must be on, or the page cannot call the bridge registered below.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        JSBridge jsBridge = new JSBridge();
        // Page scripts reach the bridge by this global name, so it must match what the page calls.
        webView.addJavascriptInterface(jsBridge, "BaiDuMobileGameJsBridge");
        webView.loadUrl("https://api.sdk.example/danjiservice/getUserCertificationV302?key=" + verifyKey);
        logger.info("Url:https://api.sdk.example/danjiservice/getUserCertificationV302?key="
                + verifyKey);

        webView.setWebChromeClient(new VerifyWebChromeClient(this));

        webView.setWebViewClient(new VerifyWebViewClient(this));

        webView.setOnTouchListener(new VerifyWebTouchListener(this));

        // Listens on the root view for layout passes; the handling lives in VerifyLayoutListener.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new VerifyLayoutListener(this));

        // Records one verification event on every creation of this activity.
        StatisticsManager.getInstance().recordEvent("statistics_realname_verify", "", "", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public interface VerifyResultCallback {
        public void onResult(RealNameResult result);
    }

}
