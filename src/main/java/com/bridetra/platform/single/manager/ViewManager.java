package com.bridetra.platform.single.manager;

import com.bridetra.platform.single.ui.view.BaseFlipView;

/** Keeps the active flip view and whether the web page is blocking. */
public class ViewManager {
	private static final ViewManager instance = new ViewManager();
	private BaseFlipView activeView;
	private boolean blocking;

	public static ViewManager getInstance() {
		return instance;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public void setActiveView(BaseFlipView activeView) {
		this.activeView = activeView;
	}
}
