/*
 * Checks NetworkRequester and StatisticsManager against the local test server. Each test gets a
 * fresh server over its own temporary folder, and ConfigManager is given the application context
 * first. told records the type the data listener last received, so a test can tell whether a reply
 * was delivered.
 */
package com.bridetra.platform.single.network;

import static org.junit.Assert.*;

import android.content.Context;

import com.bridetra.platform.single.TestServer;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.statistics.StatisticsManager;
import com.bridetra.platform.single.util.NetworkUtil;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer s;
    Context c = RuntimeEnvironment.getApplication();
    ConfigManager cm = ConfigManager.getInstance();
    int told;

    @Before public void start() throws Exception {
        s = TestServer.start(tmp.getRoot());
        cm.setContext(c);
    }

    @After public void stop() { s.stop(); }

    @Test public void requestDataBringsRecommendedGames() throws Exception {
        TestServer.write(tmp.getRoot(), "data-2", "{\"list\":[{\"name\":\"星际\",\"size\":\"1024\"}],\"cross\":{}}");
        cm.setDataListener((type, reply) -> told = type);
        NetworkRequester.requestData(c, 2);
        // The busy count rises as soon as requestData returns, before any reply arrives.
        assertTrue(NetworkUtil.isBusy());
        TestServer.waitFor(() -> told == 2);
        assertFalse(NetworkUtil.isBusy());
        // Type 2 goes out as a query parameter and is answered from the data-2 file written above.
        assertEquals("GET /data?type=2", s.requests.get(0));
        assertEquals("星际", cm.getRecommendGames().get(0).getName());
        assertNotNull(cm.getCrossData());
        // 请求失败时列表不变
        told = 0;
        new File(tmp.getRoot(), "data-2.json").delete();
        NetworkRequester.requestData(c, 2);
        // On failure the listener is never called, so the wait uses the busy count instead of
        // told.
        TestServer.waitFor(() -> !NetworkUtil.isBusy());
        assertEquals(0, told);
        assertEquals(1, cm.getRecommendGames().size());
    }

    @Test public void statisticsCountAndReport() throws Exception {
        StatisticsManager.getInstance().recordEvent("ads_download", "g1", "", 1);
        StatisticsManager.getInstance().recordEvent("ads_download", "g1", "", 1);
        // Counts live in the dk_statistics preferences under the event fields joined by |: here
        // the name, g1, an empty field and 1. Two identical calls give 2.
        assertEquals(2, c.getSharedPreferences("dk_statistics", 0).getInt("ads_download|g1||1", 0));
        StatisticsManager.getInstance().reportEvent(c, "10007", "g 1");
        TestServer.waitFor(() -> !NetworkUtil.isBusy());
        // recordEvent sent nothing to the server, so the report is the first request; the space in
        // g 1 is form-encoded as +.
        assertEquals("GET /report?code=10007&gameid=g+1", s.requests.get(0));
    }
}
