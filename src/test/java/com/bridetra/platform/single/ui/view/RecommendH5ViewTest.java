/*
 * Robolectric tests for the recommendation page activity and its web view. Setup starts the local
 * test server and opens DKRecommendActivity on a page of it. It then takes the WebView's shadow,
 * its WebViewClient and the JavaScript bridge object, so each test can fire page-load callbacks,
 * link overrides, bridge calls and key presses directly, in the order a page would. Assertions
 * read back view visibility, settings, toasts, queued activity intents and whether the activity is
 * finishing, and teardown stops the server.
 */
package com.bridetra.platform.single.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.webkit.*;

import com.bridetra.platform.single.TestServer;
import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKRecommendActivity;
import com.bridetra.platform.single.util.*;

import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendH5ViewTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer s;
    String url;
    DKRecommendActivity a;
    WebView w;
    ShadowWebView sw;
    WebViewClient c;
    RecommendH5View.JsBridge b;

    @Before public void start() throws Exception {
        s = TestServer.start(tmp.getRoot());
        url = DKSingleSDKSettings.SERVER_URL + "page";
        // The page URL goes in through the resevedurl_mode extra, and setup() runs the activity
        // through create, start and resume before any view is looked up.
        a = Robolectric.buildActivity(DKRecommendActivity.class,
                new Intent().putExtra("resevedurl_mode", url)).setup().get();
        w = a.findViewById(ResourceUtil.getId(a, "webview"));
        sw = shadowOf(w);
        c = sw.getWebViewClient();
        b = (RecommendH5View.JsBridge) sw.getJavascriptInterface("OneSDKJsBridge");
        // Two history entries let the first goBack go somewhere; after one step back there is no
        // earlier entry, which is why the second back key in bridgesLinksAndBack finishes the
        // activity.
        sw.pushEntryToHistory(url);
        sw.pushEntryToHistory(url + "2");
    }

    @After public void stop() { s.stop(); }

    @Test public void pageLoadsAndFails() {
        assertEquals(url, sw.getLastLoadedUrl());
        assertTrue(w.getSettings().getUserAgentString().endsWith(" Rong/2.0 SDKV/3.2.1"));
        assertNotNull(sw.getJavascriptInterface("BDMGAndroid"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        c.onPageStarted(w, url, null);
        c.onPageFinished(w, url);
        assertFalse(d.isShowing());
        // A page start with no finish after showLoading is left to run 30 simulated seconds. The
        // test then expects the loading dialog gone, the WebView hidden and the network error
        // layout shown.
        a.showLoading();
        c.onPageStarted(w, url, null);
        idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(d.isShowing());
        View err = a.findViewById(ResourceUtil.getId(a, "layout_reh5_net_error"));
        assertEquals(View.GONE, w.getVisibility());
        assertEquals(View.VISIBLE, err.getVisibility());
        // The bridge call takes effect only once the main looper runs. Then both flags are in
        // SettingsStore, the web view has gone back once and the error layout is hidden again.
        b.saveCashierInfo("{ResultCode:'0',IsEnterCashier:'1',IsRealNameAuth:'2'}");
        idleMainLooper();
        assertEquals("1", SettingsStore.getInstance(a).getString("isEnterCashier"));
        assertEquals("2", SettingsStore.getInstance(a).getString("isRealNameAuth"));
        assertEquals(1, sw.getGoBackInvocations());
        assertEquals(View.GONE, err.getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, and this error brings the error layout back.
        c.onReceivedError(w, -2, "x", url);
        assertEquals(View.VISIBLE, err.getVisibility());
        b.closeActivity();
        assertTrue(a.isFinishing());
    }

    @Test public void bridgesLinksAndBack() throws Exception {
        b.openExternalUrl("");
        assertNull(ShadowToast.getTextOfLatestToast());
        b.openExternalUrl("http://x.example/");
        assertEquals("http://x.example/", ShadowToast.getTextOfLatestToast());
        b.openQqChat("{type:0}");
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        b.openQqChat("{type:2,url:'http://qq.example/'}");
        assertEquals("http://qq.example/", shadowOf(a).getNextStartedActivity().getDataString());
        // A play link returns true and forces portrait (1 is SCREEN_ORIENTATION_PORTRAIT); loading
        // a page of the test server then resets it to -1, SCREEN_ORIENTATION_UNSPECIFIED.
        assertTrue(c.shouldOverrideUrlLoading(w, "http://games.example/h5play/1"));
        assertEquals(1, a.getRequestedOrientation()); // portrait
        c.shouldOverrideUrlLoading(w, url + "3");
        assertEquals(-1, a.getRequestedOrientation()); // saved
        // Started intents are queued in order, so the intent from the play link is read only after
        // the server page was checked.
        assertEquals(url + "3", sw.getLastLoadedUrl());
        // another host's page goes to the browser
        assertEquals("http://games.example/h5play/1", shadowOf(a).getNextStartedActivity().getDataString());
        c.shouldOverrideUrlLoading(w, "mqq://chat");
        assertEquals("mqq://chat", shadowOf(a).getNextStartedActivity().getDataString());
        // From here Robolectric throws ActivityNotFoundException for an intent no activity
        // resolves; the test only requires that the weixin link leaves the activity running.
        shadowOf(a.getApplication()).checkActivities(true);
        c.shouldOverrideUrlLoading(w, "weixin://dl/business/?t=1");
        assertFalse(a.isFinishing());
        // Both downloads fetch the same served file under different ids, and the wait expects two
        // separate downloaded entries.
        TestServer.write(tmp.getRoot(), "dl", "apk");
        for (String game : new String[] {"racer", "chess"}) {
            sw.getDownloadListener().onDownloadStart(DKSingleSDKSettings.SERVER_URL + "dl?id=" + game,
                    "", "attachment; filename=" + game + ".apk", "application/vnd.android.package-archive", 3);
        }
        TestServer.waitFor(() -> DownloadManager.getInstance().getDownloadedList().size() == 2);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, sw.getGoBackInvocations());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
    }
}
