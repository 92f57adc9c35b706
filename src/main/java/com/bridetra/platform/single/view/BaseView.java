package com.bridetra.platform.single.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.single.common.ViewEvent;
import com.bridetra.platform.single.common.ViewType;

/**
 * A page shown by the ViewController. initWithData builds mShowView, which the controller adds to
 * its container.
 */
public abstract class BaseView {
	public Context mContext;
	public ViewGroup mShowView;
	protected ViewType mViewType;

	public BaseView(Context context) {
		mContext = context;
		setViewType();
	}

	public View findViewById(int id) {
		return mShowView.findViewById(id);
	}

	public abstract void initWithData(Object data);

	public void updateWithData(ViewEvent vEvent, Object data) {
	}

	public void onError(ViewEvent vEvent, int errCode) {
	}

	protected void setViewType() {
	}

	protected void setListener() {
	}

	/** Leaves the page: finishes the hosting activity. */
	public boolean onBackwards() {
		((Activity) mContext).finish();
		return true;
	}
}
