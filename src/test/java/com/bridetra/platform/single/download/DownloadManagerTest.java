/*
 * Runs a DownloadManager round trip against the local test server under Robolectric. Two games are
 * queued: the server has a file for one and none for the other. The test then checks the
 * in-progress toast, the install intent for the finished file, the file's bytes, the downloaded
 * list, and that the failed game is not treated as existing.
 */
package com.bridetra.platform.single.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridetra.platform.single.TestServer;
import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The download URL points at the running server, so this must be called after TestServer.start
     * has set SERVER_URL; file is the server path to fetch.
     */
    GameData game(String pkg, String file) {
        GameData g = new GameData();
        g.setName("演示" + pkg);
        g.setPackageName(pkg);
        g.setDownloadUrl(DKSingleSDKSettings.SERVER_URL + file);
        return g;
    }

    @Test public void queuedGameIsDownloadedAndListed() throws Exception {
        PlatformServer s = TestServer.start(tmp.getRoot());
        // The apk-demo path is answered with the bytes APK, and nothing is written for apk-none,
        // so that download fails.
        TestServer.write(tmp.getRoot(), "apk-demo", "APK");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.getInstance().setContext(a);
        DownloadManager m = DownloadManager.getInstance();
        // Before any task is queued the package is unknown, so handleExisting reports false.
        assertFalse(m.handleExisting(a, "演示", null, null, "com.demo", 1, 1));
        m.addTask(null, game("com.none", "apk-none"), true);
        m.addTask(null, game("com.demo", "apk-demo"), true);
        m.startTask(a);
        // Once the task is running, the same call returns true and shows the in-progress toast.
        assertTrue(m.handleExisting(a, "演示", null, null, "com.demo", 1, 1));
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        // 下载完成后打开安装界面
        TestServer.waitFor(() -> m.handleExisting(a, "演示", null, null, "com.demo", 1, 1)
                && shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the same intent that the peek inside the wait saw.
        Intent i = shadowOf(a).getNextStartedActivity();
        // The file is saved in the app's external download folder, named after the package plus
        // .apk.
        File f = new File(a.getExternalFilesDir("download"), "com.demo.apk");
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertEquals(f.getPath(), i.getData().getPath());
        assertEquals("APK", new String(Files.readAllBytes(f.toPath())));
        List<GPDownloadItemInput> list = m.getDownloadedList();
        // Only the finished game is listed, and the com.none task leaves nothing behind.
        assertEquals(1, list.size());
        assertEquals("演示com.demo", list.get(0).getTitle());
        assertFalse(m.handleExisting(a, "演示", null, null, "com.none", 1, 1));
        s.stop();
    }
}
