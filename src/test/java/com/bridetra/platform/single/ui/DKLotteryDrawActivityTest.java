/*
 * Plays one lottery draw against the test server, which answers with cell 5 and a prize name. The
 * test checks that only one request is sent for two taps, that the draw ends with only cell 5 of
 * the 8 selected, and that the prize text is shown.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridetra.platform.single.TestServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DKLotteryDrawActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void drawStopsOnServedCellAndDropsClicksWhileBusy() throws Exception {
        PlatformServer s = TestServer.start(tmp.getRoot());
        TestServer.write(tmp.getRoot(), "data-3", "{\"index\":5,\"name\":\"金币x100\"}");
        DKLotteryDrawActivity a = Robolectric.buildActivity(DKLotteryDrawActivity.class).setup().get();
        a.resultView.performClick();
        a.resultView.performClick(); // request in flight: dropped
        TestServer.waitFor(() -> a.lotteryResult != null);
        // Advances the main looper by five seconds of clock time so the draw's delayed steps run
        // to the end before the cells are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        s.stop();
        // Stopping the server does not clear its request log, so this count still covers both
        // clicks.
        assertEquals(1, s.requests.size());
        for (int i = 0; i < 8; i++) {
            assertEquals(i == 5, a.cells[i].isSelected());
        }
        assertEquals("恭喜获得：金币x100", a.resultView.getText().toString());
    }
}
