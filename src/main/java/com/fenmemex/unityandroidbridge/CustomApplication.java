/*
 * Starts the app through OneApplication's own setup and adds nothing further.
 */
package com.fenmemex.unityandroidbridge;

import com.baidu.mgame.onesdk.application.OneApplication;

public class CustomApplication extends OneApplication {

	@Override
	public void onCreate() {
		super.onCreate();

	}
}
