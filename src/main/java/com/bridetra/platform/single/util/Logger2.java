/*
 * Wraps android.util.Log with a fixed tag: each getLogger call builds a new instance, and debug
 * and info write messages at those levels under that tag.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

/**
 * 带标签的日志
 */
public class Logger2 {

    private final String tag;

    private Logger2(String tag) {
        this.tag = tag;
    }

    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }
}
