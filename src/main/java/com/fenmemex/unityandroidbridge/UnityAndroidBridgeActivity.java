/*
 * Bridges a Unity game to the OneSDK and MiGu SDKs from its main Android activity. On creation it
 * registers itself as the OneSDK listener and initializes OneSDK, and it sets up MiGu only when
 * the MiGuSDK flag is set. Unity first passes a pipe-separated string to OneSdkSetParam, which
 * fills shared fields (IP, game, uid, version, role, platform, ids, channels). Every later
 * OneSdkTrackEvent call copies those fields into a "gameActionStatistics" request. MiGu login
 * state is kept in UserId, UserToken, message and isState, which the login listener writes.
 * Lifecycle and system events are handled by the superclass and then forwarded to OneSDK.
 */
package com.fenmemex.unityandroidbridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mgame.onesdk.OneSDK;
import com.baidu.mgame.onesdk.callbacks.OneSDKListener;
import com.migugame.cpsdk.MiguGame;
import com.migugame.cpsdk.MiguSdk;
import com.migugame.cpsdk.bean.LoginReplyBean;
import com.migugame.cpsdk.callback.LoginListener;
import com.migugame.cpsdk.utils.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAndroidBridgeActivity extends UnityPlayerActivity implements OneSDKListener{
    /**
     * When true, InitOneSdk also prints the app key to standard output.
     */
    boolean isDebug = true;
    //onesdk
    private final String appKey = "YOUR_ONESDK_APP_KEY";
    private final String appSecret = "YOUR_ONESDK_APP_SECRET";
    private final String privateSecret = "YOUR_ONESDK_PRIVATE_SECRET";

    /**
     * Obtained when the activity is constructed, so it already exists when onCreate calls
     * InitOneSdk.
     */
    private OneSDK onesdk = OneSDK.getInstance();

    private static final String TAG = "MiGuSDK";
    // 应用编号
    private static final String accessKeyID = "YOUR_MIGU_ACCESS_KEY_ID";
    // 计费点编号
    private static final String contentCode = "YOUR_MIGU_CONTENT_CODE";
    /**
     * Gates the MiGu steps in onCreate, onDestroy, onResume and onPause; miguGame is assigned only
     * when this is true.
     */
    private boolean MiGuSDK = false;
    private String UserId = "";
    private String UserToken = "";
    private String message = "";
    /**
     * Login state: 0 before any reply, 1 after the listener's success, 2 after its fail.
     */
    private int isState = 0;
    private MiguGame miguGame;

    /**
     * Set in onCreate so static callers using GetInstance reach the running activity; it is null
     * before that.
     */
    public static UnityAndroidBridgeActivity s_Instance = null;

    public static UnityAndroidBridgeActivity GetInstance() {
        return s_Instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instance is assigned and OneSDK is initialized before super.onCreate, so both are in
        // place before the superclass's own creation work runs.
        s_Instance = this;
        InitOneSdk();
        super.onCreate(savedInstanceState);

        if (MiGuSDK) {
            //初始化MiGuSDK并传入 应用编号和计费点编号
            initMiGuSDK();
            miguGame = MiguGame.getInstance();
            miguGame.onCreate(this, true);
        }
    }

    public void ShowMessage(final String str) {
        // Toasts must be shown on the UI thread, and callers such as Unity may be on another
        // thread, so the work is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void SendUnity(String str) {
        // Delivers the text to the AndroidCallUnityMsg method of the Unity object named
        // UnityAndroidConnect, prefixed with a fixed Chinese label.
        UnityPlayer.UnitySendMessage("UnityAndroidConnect", "AndroidCallUnityMsg", "我是Android传来的消息:" + str);
    }

    public void InitOneSdk() {
        System.out.println("init one sdk!!!!!!!!!!!!");
        if(isDebug) {
            System.out.println("appKey=" + appKey);
        }

        onesdk.setListener(this);

        //必须先执行 setListener
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", appKey);
        params.put("appSecret", appSecret);
        onesdk.init(this, params);
    }

    /**
     * OneSdkSetParam fills these and every tracking event copies them; all stay null until it
     * runs.
     */
    private String Uid=null,Version=null,RoleId=null,Platform=null;
    private String AndroidID=null,DeviceID=null,OaID=null;
    private String fChannel=null,Channel=null;
    private String IpAddress=null,GameName=null;

    public String GetUserID(){
        // Returns the OneSDK device id, or null before OneSdkSetParam has run.
        return DeviceID;
    }

    //One SDK
    public void OneSdkSetParam(String params){
        String[] str=params.split("\\|");
        System.out.println("OneSdkSetParam:"+params);
        IpAddress=str[0];
        GameName=str[1];
        Uid=str[3];
        Version=str[4];
        RoleId=str[5];
        Platform=str[6];
        OaID=str[7];
        // Order matters here. GetAndroidID calls GetDeviceID while AndroidID still holds its old
        // value, and then DeviceID is fetched again so that its null fallback can use the
        // AndroidID just read.
        AndroidID=GetAndroidID();
        DeviceID=GetDeviceID();
        fChannel=GetFChannel();
        Channel=GetChannel();
    }

    /**
     * Builds the full event map from the shared fields and the current local time; action_result
     * arrives as key:value pairs joined by '|'.
     */
    public void OneSdkTrackEvent(String action,String action_name,String action_resultx) {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        String date = format.format(time);

        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("dt", date);
        params.put("game", GameName);
        params.put("ver", Version);
        params.put("server", "CN");
        params.put("sdkver", "1.2.4.5");
        params.put("user_ip", IpAddress);
        params.put("deviceid", DeviceID);
        params.put("androidid", AndroidID);
        params.put("oaid", OaID);
        params.put("uid", Uid);
        params.put("fchannel", fChannel);
        params.put("channel", Channel);
        params.put("roleid", RoleId);
        params.put("platform", Platform);
        params.put("role_info", "NULL");
        params.put("action_name", action_name);

        // "key:value|key:value" 解析为 JSON
        JSONObject js=new JSONObject();
        try {
            // For "lv:3|coin:50" the object becomes {"lv":"3","coin":"50"}, with values kept as
            // strings. A value containing a colon is cut at that colon. An element with no colon,
            // including the single empty element an empty string yields, throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
            String[] pairs=action_resultx.split("\\|");
            if(pairs.length>=1){
                for(int i=0;i<pairs.length;i++){
                    String[] pair=pairs[i].split(":");
                    js.put(pair[0],pair[1]);
                }

                // The JSONObject itself goes into the map, whereas the two-argument overload
                // passes the raw string.
                params.put("action_result", js);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println(" three params OneSdkTrackEvent:" + params.toString());
        onesdk.callFunction("gameActionStatistics", params);
    }


    /**
     * In this shorter form, action also serves as action_name and action_resultx is sent unparsed
     * as a plain string.
     */
    public void OneSdkTrackEvent(String action,String action_resultx) {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        String date = format.format(time);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action", action);
        params.put("dt", date);
        params.put("game", GameName);
        params.put("ver", Version);
        params.put("server", "CN");
        params.put("sdkver", "1.2.4.5");
        params.put("user_ip", IpAddress);
        params.put("deviceid", DeviceID);
        params.put("androidid", AndroidID);
        params.put("oaid", OaID);
        params.put("uid", Uid);
        params.put("fchannel", fChannel);
        params.put("channel", Channel);
        params.put("roleid", RoleId);
        params.put("platform", Platform);
        params.put("role_info", "NULL");
        params.put("action_name", action);
        params.put("action_result", action_resultx);

        System.out.println("OneSdkTrackEvent:" + params.toString());
        onesdk.callFunction("gameActionStatistics", params);
    }

    /**
     * Sends only eventId plus fixed game and channel values, without any of the shared fields.
     */
    private void gameActionStatisticsForMTA(String action, String param) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("eventId", action);
        params.put("game", "DigOut");
        params.put("channel", "bridetra");

        onesdk.callFunction("gameActionStatistics", params);

    }

    /**
     * Chooses the lookup by active network type: mobile scans the interfaces and Wi-Fi asks
     * WifiManager. No network, a disconnected network or any other type returns null.
     */
    private String GetIPAddress() throws SocketException {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return GetIPAddressForNetwork();
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return GetIPAddressForWifi();
                }
            }
        }
        return null;
    }

    private String GetIPAddressForNetwork() throws SocketException {
        String ip = null;
        // ip is overwritten on every match, so the result is the last non-loopback IPv4 address
        // across all interfaces, or null if there is none.
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface nif = en.nextElement();
            Enumeration<InetAddress> inet = nif.getInetAddresses();
            while (inet.hasMoreElements()) {
                InetAddress ia = inet.nextElement();
                if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                    ip = ia.getHostAddress();
                }
            }
        }
        return ip;
    }

    private String GetIPAddressForWifi() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            // With Wi-Fi switched off, a fixed address is returned instead of reading the
            // connection info.
            return "192.168.0.1";
        }
        WifiInfo wi = wm.getConnectionInfo();
        return Int2IPString(wi.getIpAddress());
    }

    private String Int2IPString(int i) {
        // The packed int holds the first octet in its low byte, so 0x0100A8C0 gives 192.168.0.1.
        // Masking each shifted byte with 0xFF keeps negative ints correct too.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    @Override
    public void onCallBack(int code, String msg) {
        // Each listed code only has its message printed. Code 91 prints an init-success line and
        // also calls finish() on this activity. Any other code is ignored.
        switch (code) {
            case -1:
            case 1:
            case 2:
            case 11:
            case 12:
            case 13:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 39:
            case 42:
            case 44:
            case 45:
            case 47:
            case 48:
            case 81:
            case 82:
            case 83:
            case 109:
            case 110:
            case 201:
                System.out.println(msg);
                break;

            case 91:
                System.out.println("One Sdk Init Success!");
                finish();
                break;
        }
    }

    private String GetAndroidID(){
        // Starts from the device id and keeps it only if the settings read throws; otherwise the
        // setting's value, possibly null, replaces it.
        String ANDROID_ID = GetDeviceID();
        try {
            ANDROID_ID = Settings.System.getString(getContentResolver(), "android_id");
        }catch (Exception e){
           e.getMessage();
        }
        return ANDROID_ID;
    }

    public String GetDeviceID(){
        String DEVICE_ID = "";
        // Returns an empty string when OneSDK lacks getDeviceId. A null reply is replaced by the
        // current AndroidID, which may itself be null.
        if(onesdk.isSupportFunction("getDeviceId")){
            DEVICE_ID=onesdk.callStringFunction("getDeviceId");
        }
        if(DEVICE_ID==null){
            DEVICE_ID=AndroidID;
        }
        return DEVICE_ID;
    }

    private String GetFChannel(){
        return onesdk.getSdkChannel();
    }

    private String GetChannel(){
        return onesdk.getSubSdkChannel();
    }


    /**
     * 初始化接口
     */
    private void initMiGuSDK() {
        // Passes this activity's package name together with the fixed application and billing
        // codes.
        MiguSdk.init(UnityAndroidBridgeActivity.this, getPackageName(), accessKeyID, contentCode);
    }

    /**
     * 登录咪咕账号
     */
    public void registeredMiGuLogIn() {
        // Uses miguGame, which onCreate assigns only when MiGuSDK is true, so this must not run
        // without it.
        if (TextUtils.isEmpty(UserId)) {
            //userId == null 走未登录情况
            miguGame.login(UnityAndroidBridgeActivity.this, contentCode);// 登录注册 + 计费点
            Log.d(TAG, "user id 为null,调用 miguGame.login 登录");
        } else {
            // 判断是否为本地游戏
            if (MiguSdk.isRunningLocal()) {
                // 本地游戏 登进咪咕账号
                miguGame.gameLoginIn(UserId);
                Log.d(TAG, "userid 不为null ，本地登录调用 miguGame.gameLoginIn 登录 UserId = " + UserId);
            } else {
                // 云游游戏 登进咪咕账号
                miguGame.getloginInfo(contentCode);
                Log.d(TAG, "userid 不为null ，云登录调用 miguGame.getloginInfo 登录");
            }
        }
        // The listener is registered after the login call, and the state this returns is discarded
        // here.
        onSuccessCallback();
    }

    /**
     * 登录注册成功回调
     */
    public int onSuccessCallback() {
        // Registers the listener and returns isState at once, so the result reflects the last
        // reply received before this call. The listener updates UserId, UserToken, message and
        // isState later, when the SDK answers.
        MiguSdk.setmLogincallback(new LoginListener() {
            @Override
            public void success(LoginReplyBean replyBean) {
                //  按照业务处理
                UserId = replyBean.userId;
                UserToken = replyBean.token;
                message = "登录成功";
                isState = 1;
                Log.d(TAG, "回调成功" + isState + " UserId=" + UserId + "  UserToken = " + UserToken);
            }

            // code and msg are joined with no separator, so "101" and "timeout" give "101timeout".
            public void fail(String code, String msg) {
            	Log.d(TAG, "Login reply fail:" + code+msg);
                message = code + msg;
                isState = 2;
            }
        });
        Log.d(TAG, "isSuccess: " + isState);
        return isState;
    }

    /**
     * Returns an empty string until a login success sets UserId.
     */
    private String GetMiGuUserID() {
        Log.d(TAG,"获取登录ID"+UserId);
        return UserId;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // MiGu is told of destruction only when it was set up in onCreate.
        if (MiGuSDK) {
            Logger.e(TAG, "###onDestroy###");
            miguGame.onDestroy(UnityAndroidBridgeActivity.this);// activity的生命周期中
        }
    }

    @Override
    protected void onResume() {
        // Only logs when MiGu is on; no SDK call is made here.
        if (MiGuSDK) {
            Logger.e(TAG, "###onResume###");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (MiGuSDK) {
            Logger.e(TAG, "###onPause###");
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // This and each callback below run the superclass first and then hand the same event and
        // arguments to OneSDK.
        super.onRestart();
        onesdk.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onesdk.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onesdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        onesdk.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onesdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onesdk.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onesdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
