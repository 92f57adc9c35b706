/*
 * Holds one process-wide flag, true from class load, and the class offers no way to change it.
 */
package com.bridetra.platform.single.image;

/**
 * 是否加载图片的开关，默认打开
 */
public class ImageSwitch {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
