/*
 * Robolectric checks of DeviceIdUtil on an xhdpi screen, with ANDROID_ID fixed in setup.
 * Identifiers must be stable 32-digit upper-case hex, and the cuid must survive cleared
 * preferences while its file remains. Size, unit and orientation helpers must follow the
 * configured display.
 */
package com.bridetra.platform.single.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DeviceIdUtilTest {
    Context c = RuntimeEnvironment.getApplication();

    @Before public void id() { Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123"); }

    @Test public void publicCalls() {
        assertEquals("CB104AB1812412F0A3B7B3E5B8526EB5", DeviceIdUtil.getUdid(c));
        Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // The udid keeps its first value even after ANDROID_ID changes.
        assertEquals("CB104AB1812412F0A3B7B3E5B8526EB5", DeviceIdUtil.getUdid(c));
        assertTrue(DeviceIdUtil.getBid(c).matches("[0-9A-F]{32}"));
        assertEquals(DeviceIdUtil.getDeviceId(c) + "|rehto", DeviceIdUtil.getDeviceInfo(c));
        // xhdpi density is 2, so 10 dp gives 20 px and 20 px gives 10 dp back. The default 320 dp
        // width gives 640 px, and the portrait height is larger.
        assertEquals(20, DeviceIdUtil.dpToPx(c, 10));
        assertEquals(10, DeviceIdUtil.pxToDp(c, 20));
        assertEquals(640, DeviceIdUtil.getScreenWidth(c));
        assertTrue(DeviceIdUtil.getScreenHeight(c) > 640);
        assertEquals(DeviceIdUtil.ORIENTATION_PORTRAIT, DeviceIdUtil.getOrientation(c));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(DeviceIdUtil.ORIENTATION_LANDSCAPE, DeviceIdUtil.getOrientation(c));
    }

    @Test public void cuidFileRoundTrip() {
        String cuid = DeviceIdUtil.getDeviceId(c);
        assertTrue(cuid.matches("[0-9A-F]{32}"));
        assertEquals(cuid, DeviceIdUtil.getDeviceId(c));
        assertTrue(new File(c.getExternalFilesDir(null), "baidu/.cuid").isFile());
        // With dk_settings cleared and the .cuid file left in place, the same id must come back.
        c.getSharedPreferences("dk_settings", 0).edit().clear().commit();
        assertEquals(cuid, DeviceIdUtil.getDeviceId(c));
    }
}
