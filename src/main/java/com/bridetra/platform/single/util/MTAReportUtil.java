/*
 * Counts named events through StatisticsManager. getInstance returns one shared instance, but
 * first gives ConfigManager the caller's context if it holds none, so the first context set is the
 * one kept.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.statistics.StatisticsManager;

/**
 * 事件上报，交给StatisticsManager计数
 */
public class MTAReportUtil {

    private static final MTAReportUtil instance = new MTAReportUtil();

    public static MTAReportUtil getInstance(Context context) {
        // 从游戏的activity打开的弹窗也要能记录事件
        if (ConfigManager.getInstance().getContext() == null) {
            ConfigManager.getInstance().setContext(context);
        }
        return instance;
    }

    public void reportKVEvent(String name) {
        // Each call adds one to the count kept for this name, with the second and third fields
        // empty.
        StatisticsManager.getInstance().recordEvent(name, "", "", 1);
    }
}
