/*
 * Stand-in for the Migu sign-in SDK's logger: hands on to android.util.Log.
 */
package com.migugame.cpsdk.utils;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
