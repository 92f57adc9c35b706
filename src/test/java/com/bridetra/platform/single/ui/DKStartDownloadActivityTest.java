/*
 * Opens DKStartDownloadActivity for a game built from JSON and checks its labels, its buttons and
 * the requests it sends to the test server. The JSON answer to the download path decides the
 * outcome. A nonzero code shows its msg as a toast and keeps the page; code 0 closes the page,
 * sends a report and fetches the game file. A second test covers the two-button layout with cross
 * data set, and the close button.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.TestServer;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DKStartDownloadActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer s;
    DKStartDownloadActivity a;

    @Before public void start() throws Exception { s = TestServer.start(tmp.getRoot()); }

    @After public void stop() { s.stop(); }

    void open(int type, String more) throws Exception {
        // org.json's lenient parser accepts the unquoted keys and values, so gameId becomes g
        // followed by the type number; more adds extra fields before the closing brace.
        GameData g = GameData.from(new JSONObject("{name:'星际',size:'3145728',packageName:'com.demo',gameId:g" + type
                + ",downloadUrl:'" + DKSingleSDKSettings.SERVER_URL + "apk-demo'" + more + "}"));
        a = Robolectric.buildActivity(DKStartDownloadActivity.class,
                new Intent().putExtra("intent_data_dk_down_load_game_data", g)
                        .putExtra("intent_data_dk_down_load_game_type", type)).setup().get();
    }

    View v(String id) { return a.findViewById(ResourceUtil.getId(a, id)); }

    String t(String id) { return ((TextView) v(id)).getText().toString(); }

    /**
     * Waits until the server has seen the request and no request is still counted as running, so
     * its reply has been handled.
     */
    void waitServed(String request) throws Exception {
        TestServer.waitFor(() -> s.requests.contains(request) && !NetworkUtil.isBusy());
    }

    @Test public void startIsRefusedThenAccepted() throws Exception {
        open(Constants.DOWNLOAD_TYPE_BOUTIQUE, ",description:'好玩'");
        assertEquals("游戏介绍", t("dkMainHeadTxt"));
        assertEquals("星际", t("txtGameName"));
        // 3145728 bytes is 3 × 1048576, shown as 3.00M.
        assertEquals("3.00M", t("txtGameSize"));
        assertEquals("好玩", t("txtGameContent"));
        assertEquals("开始下载", t("startAndSaveDownloadbtn"));
        assertEquals(View.GONE, v("nomalDownloadbtn").getVisibility());
        TestServer.write(tmp.getRoot(), "download", "{code:1,msg:'暂不可下载'}");
        v("startAndSaveDownloadbtn").performClick();
        TestServer.waitFor(() -> "暂不可下载".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        TestServer.write(tmp.getRoot(), "download", "{code:0}");
        v("startAndSaveDownloadbtn").performClick();
        TestServer.waitFor(a::isFinishing);
        // Opening with the boutique type gave gameId g8, which the report carries as gameid.
        waitServed("GET /report?code=10004&gameid=g8");
        waitServed("GET /apk-demo");
    }

    @Test public void crossButtonsAndStatistics() throws Exception {
        // Feeding a type-2 data reply with an empty cross object sets ConfigManager's cross data
        // before the page is built.
        ConfigManager.getInstance().onDataReply(2, new JSONObject("{list:[],cross:{}}"));
        open(Constants.DOWNLOAD_TYPE_ADS_TOTAL, ",hdownFlag:1");
        assertEquals("极速下载", t("startAndSaveDownloadbtn"));
        assertEquals("普通下载", t("nomalDownloadbtn"));
        // No description was given, so the description view is hidden.
        assertEquals(View.GONE, v("txtGameContent").getVisibility());
        v("dkMainHeadClose").performClick();
        assertTrue(a.isFinishing());
        TestServer.write(tmp.getRoot(), "download", "{code:0}");
        // The page has finished, yet a tap on the normal button still sends the 10007 report for
        // this game.
        v("nomalDownloadbtn").performClick();
        waitServed("GET /report?code=10007&gameid=g" + Constants.DOWNLOAD_TYPE_ADS_TOTAL);
    }
}
