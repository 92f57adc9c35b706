/*
 * Counts requests in flight through paired requestStarted and requestFinished calls. isBusy is
 * true while the count is above zero, and the tests poll it to learn when replies have been
 * handled.
 */
package com.bridetra.platform.single.util;

/**
 * 记录正在进行的网络请求数（只在主线程上改）
 */
public class NetworkUtil {

    private static int running;

    public static boolean isBusy() {
        return running > 0;
    }

    public static void requestStarted() {
        running++;
    }

    public static void requestFinished() {
        running--;
    }
}
