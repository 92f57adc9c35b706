package com.bridetra.platform.single.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResourceUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A page of the upgrade manager: a list with a loading text, or a message in place of the list.
 * Subclasses fill the list in onCreateView.
 */
public abstract class BaseFlipView {
	Context context;
	Activity activity;
	DownloadAdapter adapter;
	FlipListView listView;
	ImageLoadingListener imageListener = new SimpleImageLoadingListener();
	private View rootView;
	private TextView messageView;

	BaseFlipView(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}

	Activity getActivity() {
		return activity;
	}

	/** The pager passes nulls: the view inflates with its own context. */
	View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "dk_layout_flip_list"), container, false);
		listView = (FlipListView) rootView.findViewById(ResourceUtil.getId(context, "dk_id_flip_list"));
		listView.loadingView = rootView.findViewById(ResourceUtil.getId(context, "dk_id_flip_loading"));
		messageView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "dk_id_flip_message"));
		onCreateView();
		return rootView;
	}

	View getView() {
		return rootView;
	}

	View onCreateView() {
		return rootView;
	}

	/** Shows the message instead of the list. */
	void showMessage(String message) {
		messageView.setText(message);
		listView.onDataLoaded();
		setLoaded(false);
	}

	/** true shows the list in place of the message, false the message. */
	void setLoaded(boolean loaded) {
		listView.setVisibility(loaded ? View.VISIBLE : View.GONE);
		messageView.setVisibility(loaded ? View.GONE : View.VISIBLE);
	}

	void reload() {
	}

	void release() {
		rootView = null;
		listView = null;
		messageView = null;
	}

	public static class FlipListView extends ListView {
		View loadingView;

		public FlipListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/** Hides the loading text. */
		public void onDataLoaded() {
			loadingView.setVisibility(View.GONE);
		}
	}
}
