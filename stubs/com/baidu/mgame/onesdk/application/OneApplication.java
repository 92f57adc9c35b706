/*
 * Stand-in for the game channel's OneSDK application base (sign-in/statistics SDK, not rebuilt):
 * a plain Application.
 */
package com.baidu.mgame.onesdk.application;

import android.app.Application;

public class OneApplication extends Application {
}
