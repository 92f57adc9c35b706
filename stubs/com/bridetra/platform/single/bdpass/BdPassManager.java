/*
 * Stand-in for the platform's sign-in (pass) service: a login request is logged and nobody is
 * signed in; a login result is only logged.
 */
package com.bridetra.platform.single.bdpass;

import android.content.Context;
import android.util.Log;

public class BdPassManager {
    private static final String TAG = "BdPassManager";
    private static BdPassManager instance;

    public static synchronized BdPassManager getInstance() {
        if (instance == null) {
            instance = new BdPassManager();
        }
        return instance;
    }

    public void startLogin(Context context, String account, int requestCode) {
        Log.i(TAG, "startLogin account=" + account + " requestCode=" + requestCode);
    }

    public void notifyLoginResult(Context context, Object result) {
        Log.i(TAG, "notifyLoginResult " + result);
    }
}
