/*
 * Tests DKVerifyActivity, which shows the real-name verification page in a WebView. start stores
 * the four verify flags before the activity is built. The tests check the encrypted key in the
 * page URL and the web client's link and loading handling. They also check the panel's position in
 * both orientations, which results the JavaScript bridge accepts, and what closing does for each
 * flag combination.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.baidu.android.bba.common.security.AESUtil;
import com.baidu.android.bba.common.security.Base64;
import com.bridetra.platform.single.util.SettingsStore;
import com.fenmemex.unityandroidbridge.R;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DKVerifyActivityTest {
    /**
     * Passed as both of the first two arguments of AESUtil.decrypt to read the key parameter.
     */
    static final String K = "YOUR_CRYPTO_KEY_";
    SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());

    /**
     * The flags are committed before setup, so the activity built afterwards sees them; each call
     * builds a new activity over the same store, replacing earlier values.
     */
    DKVerifyActivity start(int force, int login, int single) {
        store.putInt("isNeedVerify", 1);
        store.putInt("isForceVerify", force);
        store.putInt("isLoginVerify", login);
        store.putInt("isSingleVerify", single);
        return Robolectric.buildActivity(DKVerifyActivity.class).setup().get();
    }

    void close(DKVerifyActivity a) {
        a.findViewById(R.id.imgClose).performClick();
    }

    @Test
    public void pageLoadsWithKeyAndBridge() throws Exception {
        DKVerifyActivity a = start(0, 0, 2);
        ShadowWebView w = shadowOf(a.webView);
        String url = w.getLastLoadedUrl(), pre = "https://api.sdk.example/danjiservice/getUserCertificationV302?key=";
        assertTrue(url, url.startsWith(pre));
        // The key parameter is URL-decoded, then Base64-decoded, then decrypted into a JSON
        // object.
        byte[] enc = Base64.decode(URLDecoder.decode(url.substring(pre.length()), "utf-8").getBytes("UTF-8"));
        JSONObject j = new JSONObject(new String(AESUtil.decrypt(K, K, enc), "UTF-8"));
        // ifnoaccount carries the single flag 2 passed to start, and screen_orientation is 0 under
        // the test's default configuration.
        assertEquals("2", j.getString("ifnoaccount"));
        assertEquals("0", j.getString("screen_orientation"));
        assertEquals("302", j.getString("tag"));
        assertFalse(j.getString("udid").isEmpty());
        assertTrue(w.getJavascriptInterface("BaiDuMobileGameJsBridge") instanceof DKVerifyActivity.JSBridge);
        // loading text while loading, net error layout on an error
        WebViewClient c = w.getWebViewClient();
        // A URL under the page's own prefix stays in the WebView, while any other link is handed
        // to an outside activity with the link as its data.
        assertFalse(c.shouldOverrideUrlLoading(a.webView, pre + "x"));
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "https://b.example/"));
        assertEquals("https://b.example/", shadowOf(a).getNextStartedActivity().getDataString());
        // The client callbacks are called directly, so no real page load takes place.
        c.onPageStarted(a.webView, url, null);
        assertEquals(View.VISIBLE, a.loadingText.getVisibility());
        // Progress 100 counts as loaded.
        w.getWebChromeClient().onProgressChanged(a.webView, 100);
        assertEquals(View.GONE, a.loadingText.getVisibility());
        c.onReceivedError(a.webView, -2, "", url);
        assertEquals(View.VISIBLE, a.netErrorLayout.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void panelEndsInsideWindowBelowActionBar() {
        for (String orientation : new String[] {"port", "land"}) {
            RuntimeEnvironment.setQualifiers("+" + orientation);
            DKVerifyActivity a = start(0, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            View panel = a.findViewById(R.id.verifyLayout);
            int[] location = new int[2];
            panel.getLocationOnScreen(location);
            Rect frame = new Rect();
            panel.getWindowVisibleDisplayFrame(frame);
            // The panel's top is below the top of the screen, and its bottom plus its bottom
            // margin meets the bottom of the visible display frame.
            assertTrue(location[1] > 0);
            int margin = ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).bottomMargin;
            assertEquals(orientation, frame.bottom - margin, location[1] + panel.getHeight());
        }
    }

    @Test
    public void resultBridgeAcceptsOnlyCodeZero() {
        DKVerifyActivity a = start(0, 0, 0);
        DKVerifyActivity.JSBridge b = (DKVerifyActivity.JSBridge) shadowOf(a.webView).getJavascriptInterface("BaiDuMobileGameJsBridge");
        // A nonzero ResultCode and malformed JSON are both ignored: the page stays and nothing is
        // stored.
        b.onRealNameAuthResult("{\"ResultCode\":\"1\",\"IsRealNameAuth\":\"1\"}");
        b.onRealNameAuthResult("{bad");
        assertFalse(a.isFinishing());
        assertNull(store.getString("isRealNameAuth"));
        assertEquals(1, store.getInt("isNeedVerify"));
        // Code 0 closes the page and clears the static isVerifying. It copies the two flags into
        // SettingsStore as strings, sets isNeedVerify to 0, and writes auth state 1 to the
        // dk_shared file that SharedUtil uses.
        b.onRealNameAuthResult("{\"ResultCode\":\"0\",\"IsRealNameAuth\":\"1\",\"IsEnterCashier\":\"0\"}");
        assertTrue(a.isFinishing());
        assertFalse(DKVerifyActivity.isVerifying);
        assertEquals("1", store.getString("isRealNameAuth"));
        assertEquals("0", store.getString("isEnterCashier"));
        assertEquals(0, store.getInt("isNeedVerify"));
        SharedPreferences sp = a.getSharedPreferences("dk_shared", 0);
        assertEquals(1, sp.getInt("fcmauthstate", 0));
        assertEquals(1, sp.getInt("isRealNameAuth1", 0));
    }

    @Test
    public void closeFollowsFlags() {
        // forced, login, single 1: retry dialog; 重试 reloads the page
        DKVerifyActivity a = start(1, 1, 1);
        close(a);
        // getLatestDialog returns the dialog that the close click has just shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.dk_retry_verify).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        assertFalse(a.isFinishing());

        // forced, login, single 2 (back): closes and asks for a login
        a = start(1, 1, 2);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertFalse(DKVerifyActivity.isVerifying);
        assertTrue(ShadowLog.getLogsForTag("BdPassManager").get(0).msg.contains("7001"));

        // other forced login: the page stays while no container is registered
        a = start(1, 1, 0);
        a.onBackPressed();
        close(a);
        assertFalse(a.isFinishing());

        // other forced login: event 3014 to the container, which closes
        DKContainerActivity c = Robolectric.buildActivity(DKContainerActivity.class).setup().get();
        a = start(1, 1, 0);
        close(a);
        assertEquals(3014, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());

        // not forced: isNeedVerify 2 and closes
        a = start(2, 1, 0);
        close(a);
        assertTrue(a.isFinishing());
        assertEquals(2, store.getInt("isNeedVerify"));
    }
}
