/*
 * Stand-in for the ad service's dialog closer: no ad is shown here, so there is no dialog to
 * close.
 */
package com.bridetra.platform.single.ads;

import android.util.Log;

public class AdCloseManager {
    private static AdCloseManager instance;

    public static synchronized AdCloseManager getInstance() {
        if (instance == null) {
            instance = new AdCloseManager();
        }
        return instance;
    }

    public void dismissDialog() {
        Log.i("AdCloseManager", "dismissDialog: no ad dialog is shown");
    }
}
