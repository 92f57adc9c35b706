/*
 * Shows a detail dialog for one game, passed in as a serialized GameData extra, and requests its
 * download when a download button is pressed. onCreate reads the game data, the download type and
 * the shared CrossData before initViews. initViews fills the name, description, icon and size and
 * picks the button labels from those values. Close and back finish the activity, and a download
 * button calls startDownload. startDownload sends a request through NetworkRequester unless the
 * network layer reports busy. statisticDownLoad maps each known download type to one recorded
 * event and one reported code.
 */
package com.bridetra.platform.single.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.image.ImageSwitch;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.item.CrossData;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.network.NetworkRequester;
import com.bridetra.platform.single.statistics.StatisticsManager;
import com.bridetra.platform.single.util.Constants;
import com.bridetra.platform.single.util.FormatUtil;
import com.bridetra.platform.single.util.ImageLoaderHolder;
import com.bridetra.platform.single.util.Logger2;
import com.bridetra.platform.single.util.NetworkUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 开始下载的activity
 */
public class DKStartDownloadActivity extends DKBaseActivity implements
		View.OnClickListener {

	private ImageView backButton;

	private ImageView closeButton;

	private Button startSaveButton;

	private Button normalDownloadButton;

	/**
	 * Read from ConfigManager in onCreate. When it is non-null and the game's hdown flag is 1, the
	 * dialog shows two download buttons instead of one.
	 */
	private CrossData crossData;

	private TextView nameView;

	private TextView descView;

	private TextView sizeView;

	private TextView titleView;

	private ImageView gameImageView;

	private GameData gameData;

	/**
	 * Origin of the download, read from the launch intent with a default of 0. statisticDownLoad
	 * compares it against the Constants DOWNLOAD_TYPE values.
	 */
	private int downloadType;

	private Logger2 logger = Logger2.getLogger(DKStartDownloadActivity.class
			.getSimpleName());

	private void initViews() {
		nameView = (TextView) findViewById(ResourceUtil.getId(this, "txtGameName"));
		descView = (TextView) findViewById(ResourceUtil.getId(this, "txtGameContent"));
		sizeView = (TextView) findViewById(ResourceUtil.getId(this, "txtGameSize"));
		gameImageView = (ImageView) findViewById(ResourceUtil.getId(this, "gameImage"));
		titleView = (TextView) findViewById(ResourceUtil.getId(this, "dkMainHeadTxt"));
		
		// gameData is used here without a null check, so the activity must be started with a
		// GameData under "intent_data_dk_down_load_game_data".
		nameView.setText(gameData.getName());
		titleView.setText("游戏介绍");
		String description = gameData.getDescription();
		// A null description hides the view so it leaves no gap; an empty string still shows it.
		if (description != null) {
			logger.debug("initView  des != null");
			descView.setVisibility(View.VISIBLE);
			descView.setText(description);
		} else {
			descView.setVisibility(View.GONE);
		}

		// The icon loads only when image display is switched on and the shared image loader
		// exists. Otherwise the image view keeps what the layout gives it.
		if (ImageSwitch.isEnabled()) {
			// 判断图片缓存控件是否已经初始化好了
			ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
			if (imageLoader != null) {
				imageLoader.displayImage(gameData.getIconUrl(), gameImageView);
			}
		}
		StringBuffer sizeSB = new StringBuffer();
		String size = gameData.getSize();
		// The size string must parse as a long: "1048576" parses, while "1.5" or an empty value
		// makes Long.valueOf throw. The formatted value then gets a literal "M" appended.
		long sizeLong = Long.valueOf(size);
		sizeSB.append(FormatUtil.formatSize(sizeLong)).append("M");
		sizeView.setText(sizeSB.toString());

		closeButton = (ImageView) findViewById(ResourceUtil.getId(this, "dkMainHeadClose"));
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(ResourceUtil.getId(this, "dkMainHeadBack"));
		backButton.setOnClickListener(this);
		startSaveButton = (Button) findViewById(ResourceUtil.getId(this, "startAndSaveDownloadbtn"));
		startSaveButton.setOnClickListener(this);
		normalDownloadButton = (Button) findViewById(ResourceUtil.getId(this, "nomalDownloadbtn"));
		normalDownloadButton.setOnClickListener(this);

		// Both conditions are needed for the two-button layout. In it, the start button becomes
		// dk_saveDownload and the second button shows dk_normalDownload. Any other case hides the
		// second button and labels the first dk_txt_start_download.
		if (crossData != null && gameData.getHdownFlag() == 1) {
			logger.debug("initView  crossData != null && gameData.getHdownFlag() == 1");
			normalDownloadButton.setVisibility(View.VISIBLE);
			startSaveButton.setText(ResourceUtil.getString(this, "dk_saveDownload"));
			normalDownloadButton.setText(ResourceUtil.getString(this, "dk_normalDownload"));
		} else {
			normalDownloadButton.setVisibility(View.GONE);

			startSaveButton.setText(ResourceUtil.getString(this, "dk_txt_start_download"));
		}

	}
	
    /**
     * Each recognised type records one event and reports one code. The ad types share "10007", and
     * the four game-list types share "10004". The last recordEvent argument is 2 for the two total
     * variants and 1 for the rest. Unlisted types, including the default 0, record and report
     * nothing.
     */
    void statisticDownLoad(String gameid){
    	logger.debug("statisticDownLoad  gameid = " + gameid + " downloadType = "+downloadType);
    	if(downloadType==Constants.DOWNLOAD_TYPE_ADS_TOTAL){
			StatisticsManager.getInstance().recordEvent("ads_download", gameid, "", 2);
			StatisticsManager.getInstance().reportEvent(this,"10007", gameid);
		}else if(downloadType==Constants.DOWNLOAD_TYPE_ADS_TODAY){
			StatisticsManager.getInstance().recordEvent("ads_download", gameid, "", 1);
			StatisticsManager.getInstance().reportEvent(this,"10007", gameid);
		}else if(downloadType==Constants.DOWNLOAD_TYPE_INADS){
			StatisticsManager.getInstance().recordEvent("inads_download", gameid, "", 1);
			StatisticsManager.getInstance().reportEvent(this,"10008", gameid);
		}else if(downloadType==Constants.DOWNLOAD_TYPE_NOTICE){
			StatisticsManager.getInstance().recordEvent("notice_download", gameid, "", 1);
			StatisticsManager.getInstance().reportEvent(this,"10009", gameid);
		}else if(downloadType == Constants.DOWNLOAD_TYPE_SINGLE_GAME_TODAY){
			StatisticsManager.getInstance().recordEvent("statistics_single_game_download", gameid, "", 1);
			StatisticsManager.getInstance().reportEvent(this,"10004", gameid);
		}else if(downloadType == Constants.DOWNLOAD_TYPE_SINGLE_GAME_TOTAL){
			StatisticsManager.getInstance().recordEvent("statistics_single_game_download", gameid, "", 2);
			StatisticsManager.getInstance().reportEvent(this,"10004", gameid);
		}else if(downloadType == Constants.DOWNLOAD_TYPE_SUSPEND){
			StatisticsManager.getInstance().recordEvent("statistics_suspend2_download", gameid, "", 1);
			StatisticsManager.getInstance().reportEvent(this,"10004", gameid);
		}else if(downloadType == Constants.DOWNLOAD_TYPE_BOUTIQUE){
			StatisticsManager.getInstance().recordEvent("statistics_boutique_download", gameid, "", 1);
			StatisticsManager.getInstance().reportEvent(this,"10004", gameid);
		}
	 }

	 private void startDownload(){
			String imageUrl = gameData.getIconUrl();
			String downloadUrl = gameData.getDownloadUrl();
			String gameid = gameData.getGameId();
			String gameName = gameData.getName();
			String packageName = gameData.getPackageName();
			String cpId = gameData.getCpId();
			// The value sent as the version is parsed from the size field, so it needs the same
			// numeric form that initViews already required.
			String versionCode = gameData.getSize();
			long versionCodeLong = Long.parseLong(versionCode);

			// A missing download URL, game id or package name skips the request silently, as does
			// a busy network layer. The activity stays open in every case.
			if (downloadUrl != null && gameid != null && packageName != null) {
				if(!NetworkUtil.isBusy()){
					// The outcome arrives in StartDownloadCallback, which holds this activity;
					// nothing here finishes the dialog.
					NetworkRequester.requestDownload(this, cpId,
							gameName, gameid, ""+versionCodeLong, packageName, imageUrl,new StartDownloadCallback(this)); 
				}
				
			}
	}

	@Override
	public void onClick(View v) {
		// Close and back both finish. Either download button leads to a download.
		int closeId = ResourceUtil.getId(this, "dkMainHeadClose");
		int headBackId = ResourceUtil.getId(this, "dkMainHeadBack");
		int startSaveId = ResourceUtil.getId(this, "startAndSaveDownloadbtn");
		int id = v.getId();
		if (id  == closeId || id == headBackId) {
			finish();
		} else if (id  == startSaveId || id == normalDownloadButton.getId()) {
			logger.debug("onClick startSaveId");
			startDownload();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Both values are read before setContentView and initViews, because initViews uses them.
		gameData = (GameData)intent.getSerializableExtra("intent_data_dk_down_load_game_data");
		downloadType = intent.getIntExtra("intent_data_dk_down_load_game_type", 0);
		
		crossData = ConfigManager.getInstance().getCrossData();
		
		setContentView(ResourceUtil.getLayoutId(this, "dk_layout_download_dialog"));
		// Keeps the soft keyboard hidden while this dialog-style screen is shown.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		logger.debug("onCreate  downloadType = "+downloadType);
		initViews();
	}

}
