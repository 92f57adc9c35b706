/*
 * Looks up resource ids by name and type inside the app's own package, so layouts, views,
 * drawables and strings can be reached from name strings.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

/**
 * 按名字查找应用包里的资源
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getIdentifier(context, name, "string"));
    }

    /**
     * Gives the same result as getString.
     */
    public static String getStringResource(Context context, String name) {
        return getString(context, name);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists. The id
     * methods then return 0, and getString throws Resources.NotFoundException.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
