/*
 * Public static settings that can be changed at run time; NetworkRequester appends action names
 * straight onto SERVER_URL, so it must keep its trailing slash.
 */
package com.bridetra.platform.single.setting;

/**
 * 平台的应用设置
 */
public class DKSingleSDKSettings {

    public static String SDK_APPID = "YOUR_SDK_APPID";

    public static String SDK_CHANNELID = "YOUR_SDK_CHANNELID";

    /** 屏幕方向，0为竖屏 */
    public static int SCREEN_ORIENT = 0;

    /** 平台服务器地址 */
    public static String SERVER_URL = "https://api.sdk.example/danjiservice/";
}
