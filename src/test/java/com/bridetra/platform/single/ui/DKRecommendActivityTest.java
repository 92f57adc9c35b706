/*
 * Drives DKRecommendActivity in its three modes against the test server: download management,
 * installed games and the default recommendation page. Helpers find the list on each ViewPager
 * page, the views inside a row and the tabs of the PagerSlidingTabStrip. Downloads are queued
 * through the DownloadManager singleton. The lists fill asynchronously, so assertions first wait
 * with TestServer.waitFor.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.single.TestServer;
import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.Constants;
import com.bridetra.platform.single.util.DeviceIdUtil;
import com.fenmemex.unityandroidbridge.R;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DKRecommendActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer s;
    DKRecommendActivity a;

    @Before public void start() throws Exception {
        s = TestServer.start(tmp.getRoot());
        // the first game is this app's own package, so it counts as installed
        String g = "{\"packageName\":\"%s\",\"name\":\"%s\",\"versionName\":\"1.0\",\"size\":\"2097152\",\"downloadUrl\":\""
                + DKSingleSDKSettings.SERVER_URL + "apk-demo\"}";
        // Built after TestServer.start so SERVER_URL holds the live port; 2097152 bytes is 2 ×
        // 1048576, and both games download the same apk file.
        TestServer.write(tmp.getRoot(), "data-2", "{\"list\":[" + String.format(g, "com.fenmemex.unityandroidbridge", "星际")
                + "," + String.format(g, "com.demo.b", "赛车") + "]}");
        TestServer.write(tmp.getRoot(), "apk-demo", "apk");
    }

    @After public void stop() { s.stop(); }

    /**
     * A null mode still sets an extra, under from instead of download_manager, which opens the
     * default page.
     */
    void open(String mode) throws Exception {
        a = Robolectric.buildActivity(DKRecommendActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DKRecommendActivity.class).putExtra(mode == null ? "from" : "download_manager", mode)).setup().get();
    }

    /**
     * Each page of the view pager holds a list with the same id, so the child index picks the
     * page.
     */
    ListView page(int i) {
        return ((ViewGroup) a.findViewById(R.id.dk_id_flip_lv_vpager)).getChildAt(i).findViewById(R.id.dk_id_flip_list);
    }

    View row(ListView l, int i, int id) { return l.getChildAt(i).findViewById(id); }

    String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * Child 0 of the strip is its tab row and child i is the tab for page i, whose click moves the
     * pager to page i.
     */
    void tab(int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.dk_id_flip_lv_pstabstrip)).getChildAt(0)).getChildAt(i).performClick();
    }

    /**
     * The indexes point into ConfigManager's recommended games, so the data-2 reply must already
     * be handled; the tests make sure of this by waiting for the recommended rows first.
     */
    void download(int... games) throws Exception {
        for (int i : games) DownloadManager.getInstance().addTask(null, ConfigManager.getInstance().getRecommendGames().get(i), false);
        DownloadManager.getInstance().startTask(a);
    }

    @Test public void downloadManagementInstallsCancelsAndDeletes() throws Exception {
        open("DownloadManagement");
        assertEquals("下载管理", text(a.findViewById(R.id.dk_id_flip_tv_title)));
        // Page 0 lists downloads and page 1 lists recommendations; the empty-state message sits
        // beside page 0's list.
        ListView d = page(0), r = page(1);
        View msg = ((View) d.getParent()).findViewById(R.id.dk_id_flip_message);
        // Nothing has been downloaded yet, so the wait covers both recommended rows and the
        // visible empty message.
        TestServer.waitFor(() -> r.getChildCount() == 2 && msg.getVisibility() == View.VISIBLE);
        assertEquals("空空如也,快去下载游戏!", text(msg));
        download(1);
        TestServer.waitFor(() -> d.getChildCount() == 1);
        assertEquals("赛车", text(row(d, 0, R.id.dk_id_item_flip_title)));
        assertEquals(View.GONE, msg.getVisibility());
        // Tapping the action of a finished download starts the package-installer intent for the
        // saved file.
        row(d, 0, R.id.dk_id_item_flip_action).performClick();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File f = new File(install.getData().getPath());
        assertTrue(f.exists());
        View panel = row(d, 0, R.id.dk_id_item_flip_delete_linear);
        // A long press reveals the row's delete panel, and cancel hides it again without removing
        // anything.
        d.getOnItemLongClickListener().onItemLongClick(d, d.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        row(d, 0, R.id.dk_id_item_flip_cancel_tv).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        d.getOnItemLongClickListener().onItemLongClick(d, d.getChildAt(0), 0, 0);
        row(d, 0, R.id.dk_id_item_flip_delete_tv).performClick();
        // Delete removes the file, brings back the empty message and starts an activity whose data
        // names the game's package.
        assertFalse(f.exists());
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("package:com.demo.b", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.dk_id_flip_iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void installedUpgradeListsInstalledDownloadsAndOpens() throws Exception {
        open("InstalledUpgrade");
        assertEquals("我的游戏", text(a.findViewById(R.id.dk_id_flip_tv_title)));
        ListView d = page(0), r = page(1);
        TestServer.waitFor(() -> r.getChildCount() == 2);
        // The installed list starts empty, although this app's own package is among the
        // recommendations.
        assertEquals(0, d.getAdapter().getCount());
        download(0, 1);
        TestServer.waitFor(() -> DownloadManager.getInstance().getDownloadedList().size() == 2);
        tab(1);
        TestServer.waitFor(() -> d.getChildCount() == 1);
        // After the tab tap, page 0 lists only the downloaded game whose package is installed, and
        // its open action launches an activity in this app's package.
        assertEquals("星际", text(row(d, 0, R.id.dk_id_item_flip_title)));
        assertEquals("打开", text(row(d, 0, R.id.dk_id_item_flip_action)));
        row(d, 0, R.id.dk_id_item_flip_action).performClick();
        assertEquals(a.getPackageName(), shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        a.findViewById(R.id.dk_id_flip_iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void defaultPageRecommendsAndBackLeaves() throws Exception {
        open(null);
        ListView r = a.findViewById(R.id.dk_id_flip_list);
        TestServer.waitFor(() -> r.getChildCount() == 2);
        // On the default page the view container sits 20 dp below the top.
        assertEquals(DeviceIdUtil.dpToPx(a, 20),
                ((RelativeLayout.LayoutParams) a.findViewById(R.id.viewcontainer).getLayoutParams()).topMargin);
        // Row 1 is the uninstalled game, so its action reads 下载.
        assertEquals("下载", text(row(r, 1, R.id.dk_id_item_flip_action)));
        row(r, 1, R.id.dk_id_item_flip_action).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The tap opens DKStartDownloadActivity, with the game and the boutique download type as
        // extras.
        assertEquals(DKStartDownloadActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("赛车", ((GameData) i.getSerializableExtra("intent_data_dk_down_load_game_data")).getName());
        assertEquals(Constants.DOWNLOAD_TYPE_BOUTIQUE, i.getIntExtra("intent_data_dk_down_load_game_type", 0));
        // The back key is consumed and finishes the page.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
