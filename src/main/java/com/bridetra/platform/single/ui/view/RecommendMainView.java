/*
 * Wraps a RecommendView as the shown view of a BaseView page: initWithData builds the recommend
 * list and takes its root as mShowView, and cleanViewData releases it.
 */
package com.bridetra.platform.single.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bridetra.platform.single.common.ViewType;
import com.bridetra.platform.single.view.BaseView;

/** The default page of DKRecommendActivity: the recommended games list. */
public class RecommendMainView extends BaseView {
	RecommendView recommendView;

	public RecommendMainView(Context context) {
		super(context);
	}

	@Override
	protected void setViewType() {
		mViewType = ViewType.VT_RecommendMainView;
	}

	@Override
	public void initWithData(Object data) {
		recommendView = new RecommendView((Activity) mContext);
		mShowView = (ViewGroup) recommendView.createView(null, null, null);
	}

	public void cleanViewData() {
		// This also detaches the recommend list from ConfigManager's data replies.
		recommendView.release();
	}
}
