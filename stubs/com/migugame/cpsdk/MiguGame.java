/*
 * Stand-in for the Migu sign-in SDK's game object, which is not rebuilt here: its calls are
 * logged and nobody is signed in.
 */
package com.migugame.cpsdk;

import android.app.Activity;
import android.util.Log;

public class MiguGame {
    private static final MiguGame instance = new MiguGame();

    public static MiguGame getInstance() {
        return instance;
    }

    public void onCreate(Activity activity, boolean landscape) {
        Log.i("MiguGame", "onCreate");
    }

    public void login(Activity activity, String contentCode) {
        Log.i("MiguGame", "login " + contentCode);
    }

    public void gameLoginIn(String userId) {
        Log.i("MiguGame", "gameLoginIn " + userId);
    }

    public void getloginInfo(String contentCode) {
        Log.i("MiguGame", "getloginInfo " + contentCode);
    }

    public void onDestroy(Activity activity) {
        Log.i("MiguGame", "onDestroy");
    }
}
