/*
 * Robolectric tests for UnityAndroidBridgeActivity whose SDK calls land in Robolectric's captured
 * log, read back by tag through the helpers. The OneSDK class here logs callFunction as the
 * function name, a space and the params map, and logs each lifecycle forward as its bare method
 * name. Tests therefore check params by substring and forwards by an exact list.
 */
package com.fenmemex.unityandroidbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.baidu.mgame.onesdk.OneSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidBridgeActivityTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastLog(String tag) {
        List<String> messages = logs(tag);
        // Throws IndexOutOfBoundsException when nothing was logged under the tag.
        return messages.get(messages.size() - 1);
    }

    private static UnityAndroidBridgeActivity start() {
        return Robolectric.buildActivity(UnityAndroidBridgeActivity.class).setup().get();
    }

    @Test
    public void startGivesOneSdkItsListenerAndParams() {
        UnityAndroidBridgeActivity activity = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        assertSame(activity, UnityAndroidBridgeActivity.GetInstance());
        assertSame(activity, OneSDK.getInstance().getListener());
        // The init params carry the placeholder app key and secret, and startup makes no MiguGame
        // call.
        assertEquals("YOUR_ONESDK_APP_KEY", OneSDK.getInstance().getInitParams().get("appKey"));
        assertEquals("YOUR_ONESDK_APP_SECRET", OneSDK.getInstance().getInitParams().get("appSecret"));
        assertTrue(logs("MiguGame").isEmpty());
    }

    @Test
    public void showMessageToastsFromAnyThread() throws InterruptedException {
        UnityAndroidBridgeActivity activity = start();
        // ShowMessage is called from a plain thread, and the toast exists only once the main
        // looper has been idled.
        Thread thread = new Thread(() -> activity.ShowMessage("你好"));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendUnityReachesTheGameObject() {
        UnityAndroidBridgeActivity.SendUnity("x");
        assertEquals("UnityAndroidConnect.AndroidCallUnityMsg(我是Android传来的消息:x)", lastLog("Unity"));
    }

    @Test
    public void trackEventsCarryTheParams() {
        UnityAndroidBridgeActivity activity = start();
        // The eight '|' fields map by position: a to user_ip, b to game, u to uid, v to ver, r to
        // roleid, p to platform and o to oaid. c is not checked, and the user id stays empty.
        activity.OneSdkSetParam("a|b|c|u|v|r|p|o");
        assertEquals("", activity.GetUserID());
        // The result splits into key:value pairs, and "t:1:2" keeps only "1". The empty device id
        // leaves deviceid= followed directly by the map's comma.
        activity.OneSdkTrackEvent("login", "first", "score:10|lv:3|t:1:2");
        String call = lastLog("OneSDK");
        assertTrue(call.startsWith("gameActionStatistics "));
        for (String field : new String[] {"user_ip=a", "game=b", "uid=u", "ver=v", "roleid=r", "platform=p",
                "oaid=o", "deviceid=,", "action=login", "action_name=first",
                "action_result={\"score\":\"10\",\"lv\":\"3\",\"t\":\"1\"}"}) {
            assertTrue(field, call.contains(field));
        }
        // The two-argument form uses the action as action_name and passes the result text
        // unchanged.
        activity.OneSdkTrackEvent("logout", "raw");
        call = lastLog("OneSDK");
        assertTrue(call.contains("action_name=logout") && call.contains("action_result=raw"));
    }

    @Test
    public void malformedParamsThrow() {
        UnityAndroidBridgeActivity activity = start();
        // String.split drops trailing empty strings, so the empty last field leaves 7 parts.
        // "score" has no ':' and so no value part.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> activity.OneSdkSetParam("a|b|c|u|v|r|p|"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> activity.OneSdkTrackEvent("a", "n", "score"));
    }

    @Test
    public void onlyCode91FinishesTheActivity() {
        UnityAndroidBridgeActivity activity = start();
        // Codes 1 and 7 are handled without finishing; of the codes tried, only 91 finishes.
        activity.onCallBack(1, "logged");
        activity.onCallBack(7, "ignored");
        assertFalse(activity.isFinishing());
        activity.onCallBack(91, "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleForwardsReachOneSdk() {
        ActivityController<UnityAndroidBridgeActivity> controller =
                Robolectric.buildActivity(UnityAndroidBridgeActivity.class).setup();
        UnityAndroidBridgeActivity activity = controller.get();
        // Clearing after setup keeps startup calls out. The exact expected list shows that pause
        // forwards nothing while each later call logs once, in call order.
        ShadowLog.clear();
        controller.pause().stop().restart().newIntent(new Intent());
        activity.onActivityResult(1, 0, null);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onBackPressed();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(List.of("onStop", "onRestart", "onNewIntent", "onActivityResult", "onConfigurationChanged",
                "onBackPressed", "onRequestPermissionsResult"), logs("OneSDK"));
    }
}
