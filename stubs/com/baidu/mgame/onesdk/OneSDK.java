/*
 * Stand-in for the game channel's OneSDK (sign-in/statistics SDK, not rebuilt here). It keeps the
 * listener and the init params, logs each function call, supports no string functions, has no
 * channels, and only logs the lifecycle forwards.
 */
package com.baidu.mgame.onesdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.baidu.mgame.onesdk.callbacks.OneSDKListener;

import java.util.Map;

public class OneSDK {
    private static final OneSDK instance = new OneSDK();
    private OneSDKListener listener;
    private Map<String, Object> initParams;

    public static OneSDK getInstance() {
        return instance;
    }

    public void setListener(OneSDKListener listener) {
        this.listener = listener;
    }

    public OneSDKListener getListener() {
        return listener;
    }

    public void init(Context context, Map<String, Object> params) {
        initParams = params;
    }

    public Map<String, Object> getInitParams() {
        return initParams;
    }

    public void callFunction(String name, Map<String, Object> params) {
        Log.i("OneSDK", name + " " + params);
    }

    public boolean isSupportFunction(String name) {
        return false;
    }

    public String callStringFunction(String name) {
        return null;
    }

    public String getSdkChannel() {
        return null;
    }

    public String getSubSdkChannel() {
        return null;
    }

    public void onRestart() {
        Log.i("OneSDK", "onRestart");
    }

    public void onStop() {
        Log.i("OneSDK", "onStop");
    }

    public void onNewIntent(Intent intent) {
        Log.i("OneSDK", "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("OneSDK", "onActivityResult");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("OneSDK", "onConfigurationChanged");
    }

    public void onBackPressed() {
        Log.i("OneSDK", "onBackPressed");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("OneSDK", "onRequestPermissionsResult");
    }
}
