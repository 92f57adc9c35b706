/*
 * Reacts to tab switches in ApkUpgradeManagerView through its static page fields. Selecting tab 0
 * makes the installed page the active view and resumes the recommendation page. Selecting tab 1
 * pauses the recommendation page and resumes the installed one if present. In download-management
 * mode tab 0 does nothing, because installedView is only set in installed mode.
 */
package com.bridetra.platform.single.ui.view;

import android.support.v4.view.ViewPager;

import com.bridetra.platform.single.manager.ViewManager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ApkUpgradeManagerView owner;

	PageChangeListener(ApkUpgradeManagerView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(ApkUpgradeManagerView.installedView != null && position==0){
			ViewManager.getInstance().setActiveView(ApkUpgradeManagerView.installedView);
			((RecommendView)ApkUpgradeManagerView.recommendView).onResume();
		}else if ((ApkUpgradeManagerView.recommendView != null) && (position == 1)) {
			((RecommendView)ApkUpgradeManagerView.recommendView).onPause();
			if (ApkUpgradeManagerView.installedView != null) {
				((InstalledUpgradeView)ApkUpgradeManagerView.installedView).onResume();
			}
		}
	
	}

 }
