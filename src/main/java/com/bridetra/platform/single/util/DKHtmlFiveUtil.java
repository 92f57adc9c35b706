/*
 * Holds the activity and progress view that the page's BDMGAndroid interface works with; both are
 * fixed at construction.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;

import com.bridetra.platform.single.view.ProgressView;

/**
 * 页面的 BDMGAndroid 接口，保存 activity 和加载框
 */
public class DKHtmlFiveUtil {
    final Activity activity;
    final ProgressView progressView;

    public DKHtmlFiveUtil(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }
}
