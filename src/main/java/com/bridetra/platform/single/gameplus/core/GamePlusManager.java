/*
 * Asks the system to uninstall a package, given its package name, through one shared instance.
 */
package com.bridetra.platform.single.gameplus.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 游戏的卸载
 */
public class GamePlusManager {

    private static final GamePlusManager instance = new GamePlusManager();

    public static GamePlusManager getInstance() {
        return instance;
    }

    public void uninstall(Context context, String packageName) {
        // This only opens the system uninstall prompt; nothing reports back whether the package
        // was removed.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
