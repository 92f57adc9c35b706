package com.bridetra.platform.single;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import platformserver.PlatformServer;

/** Starts the platform server stand-in on 127.0.0.1 over a data folder and points the app at it. */
public final class TestServer {

    private TestServer() {
    }

    public static PlatformServer start(File dataDir) throws IOException {
        PlatformServer server = new PlatformServer(dataDir, 0);
        server.start();
        DKSingleSDKSettings.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
        return server;
    }

    public static void write(File dataDir, String action, String json) throws IOException {
        Files.write(new File(dataDir, action + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
