/*
 * Stand-in for the Migu sign-in SDK, which is not rebuilt here: the game runs locally and nobody
 * is ever signed in, so the login callback is never called.
 */
package com.migugame.cpsdk;

import android.content.Context;

import com.migugame.cpsdk.callback.LoginListener;

public class MiguSdk {
    public static void init(Context context, String packageName, String accessKeyId, String contentCode) {
    }

    public static boolean isRunningLocal() {
        return true;
    }

    public static void setmLogincallback(LoginListener listener) {
    }
}
