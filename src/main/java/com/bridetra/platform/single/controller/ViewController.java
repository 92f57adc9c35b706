/*
 * Shows one view at a time in the activity's container and keeps every shown view on a stack, so
 * the back event can return to the previous one. init must run before showView or sendEvent, since
 * both use the stored activity and container. showView builds, fills, attaches and pushes a view;
 * sendEvent pops and detaches the top one and finishes the activity once the stack is empty.
 */
package com.bridetra.platform.single.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.bridetra.platform.single.common.ViewEvent;
import com.bridetra.platform.single.common.ViewType;
import com.bridetra.platform.single.ui.view.ApkUpgradeManagerView;
import com.bridetra.platform.single.ui.view.RecommendH5View;
import com.bridetra.platform.single.ui.view.RecommendMainView;
import com.bridetra.platform.single.view.BaseView;

import java.util.Stack;

/** Shows views in the activity's container and keeps them on a stack for the back key. */
public class ViewController {
	private Activity activity;
	private ViewGroup container;
	/**
	 * showView and sendEvent keep the top of this stack equal to currentView.
	 */
	private Stack<BaseView> viewStack = new Stack<BaseView>();
	public BaseView currentView;

	public void init(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	/**
	 * Any type other than the two checked below, including VT_RecommendMainView, produces a
	 * RecommendMainView.
	 */
	public void showView(ViewType type, Object data) {
		BaseView view;
		if (type == ViewType.VT_ApkUpgradeManagerView) {
			view = new ApkUpgradeManagerView(activity);
		} else if (type == ViewType.VT_RESEVEDURLView) {
			view = new RecommendH5View(activity);
		} else {
			view = new RecommendMainView(activity);
		}
		view.initWithData(data);
		container.addView(view.mShowView);
		// Earlier views are not removed from the container; they stay in it until their own back
		// event pops them.
		viewStack.push(view);
		currentView = view;
	}

	public BaseView getCurrentView() {
		return currentView;
	}

	public Stack<BaseView> getViewStack() {
		return viewStack;
	}

	/** ET_BackToLastView pops to the previous view, or finishes when none is left. */
	public void sendEvent(ViewEvent event, Object data) {
		if (event == ViewEvent.ET_BackToLastView) {
			// On an empty stack pop throws EmptyStackException, so a back event must follow at
			// least one showView.
			container.removeView(viewStack.pop().mShowView);
			if (viewStack.isEmpty()) {
				currentView = null;
				// Popping the last view closes the whole activity instead of leaving the container
				// empty.
				activity.finish();
			} else {
				currentView = viewStack.peek();
			}
		}
	}
}
