/*
 * Small static helpers: open a link with whichever app handles it, check whether an app is
 * installed at a minimum version, turn a byte count into megabytes, and format the current time.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化及打开链接、查询应用的工具
 */
public class FormatUtil {

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 没有应用能打开该链接时不做任何事
     */
    public static void openScheme(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("FormatUtil", "no app for " + url);
        }
    }

    /**
     * 应用已安装且版本号不低于versionCode
     */
    public static boolean isAppInstalled(Context context, String packageName, int versionCode) {
        try {
            // Passing 0 as versionCode makes this a plain check of whether the app is installed.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq", 0);
    }

    /**
     * 字节数转为兆字节，保留两位小数
     */
    public static String formatSize(long size) {
        // Divides by 1048576, which is 1024 × 1024; for example, 1572864 bytes gives "1.50".
        // Locale.US keeps the dot as the decimal mark.
        return String.format(Locale.US, "%.2f", size / 1048576f);
    }

    public static String formatCurrentTime(String pattern) {
        // The pattern follows SimpleDateFormat rules, and the time is read in the device's default
        // time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
