/*
 * Runs the app as a single Robolectric test with no assertions, so it fails only when a step
 * throws. It starts the test server, builds the activity intent from system properties and drives
 * the activity through create, start and resume. It then pumps the main looper so background work
 * can land, prints the visible texts, optionally renders a PNG and stops the server.
 */
package com.fenmemex.unityandroidbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.single.TestServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import platformserver.PlatformServer;

/**
 * Starts the app the way Android would: the platform server stand-in on 127.0.0.1 over -Ddata,
 * then the activity named by -Dactivity (default: the launcher) with the -Dextras=k=v,k=v string
 * extras. Prints the screen's visible texts, and writes -Dshot=FILE.png when asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        PlatformServer server = TestServer.start(new File(System.getProperty("data", "example")));
        String name = System.getProperty("activity", UnityAndroidBridgeActivity.class.getName());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Each pair splits at its first '=', so "a=b=c" gives key a and value "b=c". Pairs with no
        // '=' or an empty key are skipped, including the single empty pair from the default.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        // 100 rounds of a 20 ms sleep and a main-looper idle give background threads about two
        // seconds to post results to the UI thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        String shot = System.getProperty("shot");
        if (shot != null) {
            // With NATIVE graphics the draw produces real pixels; a root of zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // Walks depth-first and prints only shown TextViews, buttons included, whose text is not
        // empty.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
