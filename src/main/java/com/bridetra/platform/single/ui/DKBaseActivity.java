package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.util.ImageLoaderHolder;

/** Base of the platform's activities: sets up ConfigManager and the image loader. Sets no content. */
public class DKBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigManager.getInstance().setContext(this);
		ImageLoaderHolder.getInstance().init(this);
	}
}
