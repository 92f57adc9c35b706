/*
 * Starts the system package installer for the downloaded file at the clicked position. It fires an
 * ACTION_VIEW intent with the APK MIME type, and PackageUtil builds the file Uri, receiving the
 * intent as well. It returns false after launching.
 */
package com.bridetra.platform.single.ui.view;

import android.content.Intent;

import com.bridetra.sdk.download.utils.PackageUtil;

import java.io.File;

class InstallClickListener implements DownloadAdapter.ItemClickListener {
	final DownloadedGamesView owner;
	
	InstallClickListener(DownloadedGamesView owner) {
		this.owner = owner;
	}

	@Override
	public boolean installApk(int position, DownloadAdapter.ViewHolder holder) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				PackageUtil.getUriFromFile(new File(owner.items
						.get(position).getFilePath()), intent, owner.getActivity()),
				"application/vnd.android.package-archive");
		owner.getActivity().startActivity(intent);
		return false;
	}

}
