/*
 * Stand-in for the game channel's OneSDK callback interface (sign-in/statistics SDK, not rebuilt).
 */
package com.baidu.mgame.onesdk.callbacks;

public interface OneSDKListener {
    void onCallBack(int code, String msg);
}
