/*
 * Builds a horizontally scrolling row of text tabs, one per page title from a ViewPager's adapter,
 * and moves the pager to a tab's page when that tab is tapped. The scroll view's single child is a
 * LinearLayout holding the tabs in page order, so child i is the tab for page i;
 * DKRecommendActivityTest relies on this. setViewPager must run before setOnPageChangeListener,
 * because the pager field is null until then.
 */
package com.bridetra.platform.single.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One clickable tab per page title of a ViewPager; a click selects that page. */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The adapter's count is read at this moment, so pages added later get no tab.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setPadding(24, 16, 24, 16);
			tab.setOnClickListener(new TabClickListener(pager, i));
			tabsContainer.addView(tab);
		}
	}

	/** Page changes go to the given listener. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pager.setOnPageChangeListener(listener);
	}

	/**
	 * Static nested class, so it holds only the pager and its fixed page index, not the strip.
	 */
	static class TabClickListener implements View.OnClickListener {
		final ViewPager pager;
		final int position;

		TabClickListener(ViewPager pager, int position) {
			this.pager = pager;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			pager.setCurrentItem(position);
		}
	}
}
