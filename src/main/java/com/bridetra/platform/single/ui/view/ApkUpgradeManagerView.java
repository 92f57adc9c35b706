/*
 * Builds a two-tab pager screen. The mode string passed to initWithData picks either the
 * installed-games tab or the downloaded-games tab, shown beside a recommendation tab. initWithData
 * inflates and sizes the layout, sets the title and installs a TabPagerAdapter, which creates and
 * destroys the page views on demand. The adapter stores those pages in static fields, shared with
 * PageChangeListener and the static refreshDownloadedView. onBackwards releases and clears all
 * three. initWithData must run before any pager callback, because the adapter reads pageMode.
 */
package com.bridetra.platform.single.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.single.common.ViewEvent;
import com.bridetra.platform.single.common.ViewType;
import com.bridetra.platform.single.statistics.StatisticsManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKRecommendActivity;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.view.BaseView;
import com.bridetra.platform.single.view.PagerSlidingTabStrip;

public class ApkUpgradeManagerView extends BaseView {
	
	/**
	 * Tab titles for each mode. The pager's page count is the length of the chosen array, so both
	 * modes get exactly two pages.
	 */
	String[] installedTabs=new String[]{"已安装游戏", "热门游戏推荐"};
	String[] downloadTabs=new String[]{"已下载游戏", "热门游戏推荐"};
	/**
	 * Static so that PageChangeListener and refreshDownloadedView can reach the current page. Each
	 * adapter instantiation overwrites it, and onBackwards sets it back to null.
	 */
	static  BaseFlipView installedView;
	private static BaseFlipView downloadedView;
	static  BaseFlipView recommendView;
	private String pageMode=null;
    ImageView backButton;
    TextView titleView;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	DKRecommendActivity activity;
	
	/**
	 * Reloads the downloaded-games page only when the caller names DownloadedGamesView as its
	 * source and that page currently exists. Any other source string is ignored.
	 */
	public static void refreshDownloadedView(String fromView) {

		if (DownloadedGamesView.class.getSimpleName().equals(fromView)
				&& downloadedView != null) {
			downloadedView.reload();
		}
	}
	/**
	 * Called from initWithData after the layout is inflated. A mode other than the two known ones
	 * leaves the title text as the layout set it.
	 */
	private void initTitle() {
		backButton = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"dk_id_flip_iv_back"));
		titleView = (TextView) findViewById(ResourceUtil.getId(mContext,
				"dk_id_flip_tv_title"));
		backButton.setOnClickListener(new BackClickListener(this));
		if ("InstalledUpgrade".equals(pageMode)) {
			//已安装游戏
			titleView.setText("我的游戏");
		} else if ("DownloadManagement".equals(pageMode)) {
			//下载管理
			titleView.setText("下载管理");
		}
    	
    }
	@Override
	public void onError(ViewEvent vEvent, int errCode) {
		
	}
	

	@Override
	protected void setViewType() {
		mViewType = ViewType.VT_ApkUpgradeManagerView;

	}

	@Override
	protected void setListener() {

	}
	
	public ApkUpgradeManagerView(Context context) {
		super(context);
		// The cast means this view can only be built with a DKRecommendActivity as its context;
		// any other context throws ClassCastException here.
		activity=(DKRecommendActivity) context;
	}
	
	@Override
	public void initWithData(Object data) {
		// The data must be the mode string; anything that is not a String throws
		// ClassCastException.
		pageMode = (String) data;
		mShowView = (RelativeLayout) LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "dk_layout_flip_viewpager"), null);
		// Only a SCREEN_ORIENT of 0 gets a fixed width; other values keep the inflated layout's
		// own params.
		if(DKSingleSDKSettings.SCREEN_ORIENT==0){
			//宽度取屏幕宽度的85%，并调整为偶数
			int viewWidth = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.85D);
			int evenWidth;
			if (viewWidth % 2 != 0) {
				evenWidth = viewWidth + 1;
			} else {
				evenWidth = viewWidth;
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(evenWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
			mShowView.setLayoutParams(params);
		}
		// A null or empty mode stops after sizing, with no title, no pager adapter and no tab
		// strip binding.
		if (pageMode == null || pageMode.equals("")) {
			return;
		}
		initTitle();
    	viewPager=(ViewPager) findViewById(ResourceUtil.getId(mContext,"dk_id_flip_lv_vpager"));
		tabStrip=(PagerSlidingTabStrip) findViewById(ResourceUtil.getId(mContext,"dk_id_flip_lv_pstabstrip"));
		//已安装游戏
		if ("InstalledUpgrade".equals(pageMode)) {
			// Each mode also records its own page-entry statistic: 3 for installed games, 4 for
			// download management.
			viewPager.setAdapter(new TabPagerAdapter(installedTabs));
			//界面统计：已安装游戏
			StatisticsManager.getInstance().recordEvent("page_enter_statistics", "", "", 3);
		} else if ("DownloadManagement".equals(pageMode)) {
			//下载管理
			viewPager.setAdapter(new TabPagerAdapter(downloadTabs));
			//界面统计：下载管理
			StatisticsManager.getInstance().recordEvent("page_enter_statistics", "", "", 4);
		}
		tabStrip.setViewPager(viewPager);
		// Page selection events go to PageChangeListener, which pauses and resumes the pages held
		// in the static fields.
		tabStrip.setOnPageChangeListener(new PageChangeListener(this));
	}
	

	/**
	 * Builds page views lazily: position 0 is the mode-specific list and position 1 the
	 * recommendations. The returned view itself serves as the page key, so isViewFromObject
	 * compares by identity.
	 */
	private class TabPagerAdapter extends PagerAdapter {
		String[] titles=null;
		  public TabPagerAdapter(String[] title) {
			 titles = title;
		  }
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//移除内容界面
			if(position==0){
				// Position 0 was built from the mode's own view, so the same mode test picks which
				// view to remove and release.
				if ("InstalledUpgrade".equals(pageMode)) {
					container.removeView(installedView.getView());
					installedView.release();
				} else if ("DownloadManagement".equals(pageMode)) {
					container.removeView(downloadedView.getView());
					downloadedView.release();
				} else {
					return;
				}
			}else if(position==1){
				container.removeView(recommendView.getView());
				recommendView.release();
			}
		}
		@Override
		public int getCount() {
			return titles.length;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View contentView = null;
			Log.d("fragment", "getItem" + position);
			// Example: in InstalledUpgrade mode, position 0 builds InstalledUpgradeView and
			// breaks. In a mode matching neither branch, case 0 falls through and builds a
			// RecommendView instead.
			switch (position) {
			case 0:
				if ("InstalledUpgrade".equals(pageMode)) {
					installedView = new InstalledUpgradeView(activity);
					contentView = installedView.createView(null, null, null);
					container.addView(contentView);
					break;
				} else if ("DownloadManagement".equals(pageMode)) {
					downloadedView = new DownloadedGamesView(activity);
					contentView = downloadedView.createView(null, null, null);
					container.addView(contentView);
					break;
				}
				// 其他模式下同样显示热门游戏推荐
			case 1:
				// 热门游戏推荐
				recommendView =new RecommendView(activity);
				contentView = recommendView.createView(null, null, null);
				container.addView(contentView);
				break;
			}
			// Null for any position other than 0 or 1, since no case matches.
			return contentView;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	
	/**
	 * Releases every page still held and clears the statics, so a later refreshDownloadedView call
	 * or page change finds null instead of a released page.
	 */
	@Override
	public boolean onBackwards() {
		//销毁manager人资源
		if (installedView != null) {
			installedView.release();
			installedView = null;
		}
		if (downloadedView != null) {
			downloadedView.release();
			downloadedView = null;
		}
		if (recommendView != null) {
			recommendView.release();
			recommendView = null;
		}
		return super.onBackwards();
	}

	@Override
	public void updateWithData(ViewEvent vEvent, Object data) {
		
	}
	
}
