/*
 * Robolectric tests for DialogUtil's exit, ad and action dialogs, each run against a local test
 * server whose responses are files written into a temporary folder. Helpers write the ad list and
 * icon images, open the exit dialog and find dialog views by resource name. Tests then click rows
 * and buttons and check server requests, download-manager entries, dialog state and started
 * intents. The exit list and header fill in the background, so the tests poll with
 * TestServer.waitFor before checking them.
 */
package com.bridetra.platform.single.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.single.TestServer;
import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.item.ActionItem;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKBaseActivity;
import com.fenmemex.unityandroidbridge.UnityAndroidBridgeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer s;
    Activity a;
    String url;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start(tmp.getRoot());
        url = DKSingleSDKSettings.SERVER_URL;
        a = Robolectric.buildActivity(DKBaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    View v(Dialog d, String id) {
        return d.findViewById(ResourceUtil.getId(a, id));
    }

    /** Serves these packages as exit ads, shows the exit dialog and waits for the ads it asks for. */
    ListView exitDialog(String... pkgs) throws Exception {
        ads(pkgs);
        // exitAdItems is static, so it is emptied first; that way the row count waited on comes
        // only from the list just served.
        DialogUtil.exitAdItems.clear();
        DialogUtil.showExitDialog(a);
        ListView list = (ListView) v(ShadowDialog.getLatestDialog(), "dk_exit_list");
        TestServer.waitFor(() -> list.getCount() == pkgs.length);
        return list;
    }

    void icon(String name, int size) throws Exception {
        // Writes a size-by-size PNG, and the header checks tell which ad's icon is shown by this
        // width.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(new File(tmp.getRoot(), "icon-" + name + ".json")));
    }

    int header(Dialog d) {
        Drawable bg = v(d, "dk_exit_header").getBackground();
        // Gives the width of the header's bitmap background, or 0 while it has none, so waits keep
        // polling until an icon arrives.
        return bg instanceof BitmapDrawable ? ((BitmapDrawable) bg).getBitmap().getWidth() : 0;
    }

    void ads(String... pkgs) throws Exception {
        String list = "";
        for (String p : pkgs) {
            list += ",{\"name\":\"" + p + "\",\"packageName\":\"" + p + "\",\"versionCode\":2,\"iconUrl\":\""
                    + url + "icon-" + p + "\",\"downloadUrl\":\"" + url + "apk-" + p + "\"}";
        }
        // substring(1) drops the leading comma, so at least one package must be given; an empty
        // call would throw.
        TestServer.write(tmp.getRoot(), "data-1", "{\"list\":[" + list.substring(1) + "]}");
    }

    @Test
    public void exitDialogFromGameListsAdsReloadsAndCloses() throws Exception {
        a = Robolectric.buildActivity(UnityAndroidBridgeActivity.class).setup().get();
        icon("p.a", 2);
        icon("p.c", 3);
        ListView list = exitDialog("p.a", "p.b");
        Dialog d = ShadowDialog.getLatestDialog();
        // p.a comes first and its icon is 2 px wide, so the header shows it. After the change to
        // p.c, whose icon is 3 px, the header width becomes 3.
        TestServer.waitFor(() -> header(d) == 2);
        View row = list.getAdapter().getView(1, null, list);
        // p.b has no icon file, yet its row still requests one.
        TestServer.waitFor(() -> s.requests.contains("GET /icon-p.b"));
        assertEquals("p.b", ((TextView) row.findViewById(ResourceUtil.getId(a, "dk_exit_ad_name"))).getText());
        row.findViewById(ResourceUtil.getId(a, "dk_exit_ad_down")).performClick();
        TestServer.waitFor(() -> s.requests.contains("GET /apk-p.b"));
        ads("p.c", "p.d", "p.e");
        TextView change = (TextView) v(d, "dk_exit_change");
        change.performClick();
        // The change button turns grey at once, before the new list of three arrives.
        assertEquals(Color.GRAY, change.getCurrentTextColor());
        TestServer.waitFor(() -> list.getCount() == 3 && header(d) == 3);
        v(d, "dk_exit_cancel").performClick();
        assertFalse(d.isShowing());
        DialogUtil.showExitDialog(a);
        v(ShadowDialog.getLatestDialog(), "dk_exit_quit").performClick();
        assertTrue(a.isFinishing());
        TestServer.waitFor(() -> !NetworkUtil.isBusy());
    }

    @Test
    public void adClickInstalledNewThenExisting() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "p.a";
        installed.versionCode = 3;
        // p.a is installed with versionCode 3 while the list serves versionCode 2, so clicking its
        // row only shows the installed toast and the dialog stays open.
        shadowOf(a.getPackageManager()).installPackage(installed);
        TestServer.write(tmp.getRoot(), "apk-p.b", "apk");
        ListView list = exitDialog("p.a", "p.b");
        Dialog d = ShadowDialog.getLatestDialog();
        list.performItemClick(null, 0, 0);
        assertEquals("该游戏已安装", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // p.b is not installed, so the click closes the dialog and downloads its package. Once it
        // is downloaded, the next click starts an activity for the package archive type instead.
        list.performItemClick(null, 1, 1);
        assertFalse(d.isShowing());
        TestServer.waitFor(() -> DownloadManager.getInstance().getDownloadedList().size() == 1);
        assertTrue(s.requests.contains("GET /apk-p.b"));
        list.performItemClick(null, 1, 1);
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
    }

    /**
     * Shows an action dialog for an item of the given actionType whose game downloads from the
     * test server, then clicks its button. Returns whatever dialog is latest afterwards, which may
     * be a new one the click opened.
     */
    Dialog action(int type) throws Exception {
        DialogUtil.showActionDialog(a, ActionItem.from(new JSONObject("{\"actionType\":" + type
                + ",\"actionUrl\":\"http://x.example/\",\"detail\":\"D\",\"game\":{\"name\":\"G\",\"packageName\":\"p.g\","
                + "\"downloadUrl\":\"" + url + "apk-g\"}}")));
        v(ShadowDialog.getLatestDialog(), "dk_action_btn").performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void actionButtonActsByType() throws Exception {
        // Type 4 keeps a dialog with the button and starts nothing, type 2 opens actionUrl and
        // type 3 opens a dialog showing the detail. Type 1 opens an install dialog whose OK
        // downloads the game, and once downloaded it starts the installer.
        assertNotNull(v(action(4), "dk_action_btn"));
        assertNull(shadowOf(a).getNextStartedActivity());
        action(2);
        assertEquals("http://x.example/", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("D", ((TextView) v(action(3), "dk_dialog_tv_main")).getText().toString());
        TestServer.write(tmp.getRoot(), "apk-g", "apk");
        v(action(1), "dk_install_ok").performClick();
        TestServer.waitFor(() -> DownloadManager.getInstance().getDownloadedList().size() == 1);
        v(action(1), "dk_install_ok").performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
    }
}
