/*
 * Click listener that starts a download for the exit-ad item it was built with.
 * DownloadManager.handleExisting gets the first chance to deal with the package; only when it
 * returns false is a new GameData filled from the item, queued with addTask and started with
 * startTask.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.view.View;

import com.bridetra.platform.single.item.ExitAdItem;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载按钮点击监听
 */
class DownloadClickListener implements View.OnClickListener {
    final ExitAdItem item;
    final Activity activity;

    DownloadClickListener(ExitAdItem item, Activity activity) {
        this.item = item;
        this.activity = activity;
    }

    public void onClick(View view) {
        String packageId = item.getPackageId();
        String version = item.getVersion();
        String signature = item.getSignature();
        String game = item.getName();
        Map<String, String> param = new HashMap<String, String>();
        param.put("game", item.getName());

        DownloadManager manager = DownloadManager.getInstance();

        // handleExisting receives name, package id, signature, package name, version code and the
        // default source; a true result ends the click with nothing queued.
        if (!manager.handleExisting(activity, game, packageId, signature, item.getPackageName(), item.getVersionCode(), Constants.DOWNLOAD_SOURCE_DEFAULT)) {
            // GameData is a separate object, so setter changes made to the item afterwards do not
            // reach the queued task.
            GameData gameData = new GameData();
            gameData.setName(item.getName());
            gameData.setDownloadUrl(item.getDownloadUrl());
            gameData.setPackageId(item.getPackageId());

            gameData.setVersion(item.getVersion());
            gameData.setSignature(item.getSignature());
            gameData.setIconUrl(item.getIconUrl());
            gameData.setStatus(item.getStatus());
            gameData.setCategory(item.getCategory());
            gameData.setType(item.getType());
            gameData.setPackageName(item.getPackageName());
            // addTask is always followed by startTask with this activity, so the new task is
            // queued and then started in one click.
            manager.addTask(null, gameData, true);
            manager.startTask(activity);
        }
    }

}
