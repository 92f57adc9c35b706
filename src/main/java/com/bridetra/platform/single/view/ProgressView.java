/*
 * Loading dialog for H5 pages that adds nothing to H5ProgressDialog and only passes the context
 * on.
 */
package com.bridetra.platform.single.view;

import android.content.Context;

import com.bridetra.platform.single.ui.view.H5ProgressDialog;

/**
 * H5页面的加载框
 */
public class ProgressView extends H5ProgressDialog {

	public ProgressView(Context context) {
		super(context);
	}
}
