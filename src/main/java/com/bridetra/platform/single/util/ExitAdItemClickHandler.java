/*
 * Item-click handler for the exit dialog's ad list. Each click reports an event, looks up the
 * tapped ad by position, and either shows an installed toast or passes the ad to DownloadManager.
 * A download event is reported, and a task queued and started, only when the app is not installed
 * and handleExisting returns false.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bridetra.platform.single.item.ExitAdItem;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出弹窗上的广告按钮点击监听器
 */
class ExitAdItemClickHandler implements AdapterView.OnItemClickListener {

    final Activity activity;
    final Dialog dialog;

    ExitAdItemClickHandler(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MTAReportUtil.getInstance(activity).reportKVEvent("exit_ad_click");
        // position indexes the shared DialogUtil.exitAdItems list, so that list must match the
        // adapter's order and length at click time.
        ExitAdItem item = DialogUtil.exitAdItems.get(position);
        Map<String, String> param = new HashMap<String, String>();
        param.put("game", item.getName());
        // The check uses package name and version code; if it passes, the early return leaves the
        // dialog open.
        boolean appInstalled = FormatUtil.isAppInstalled(activity, item.getPackageName(), item.getVersionCode());
        if (appInstalled) {
            Toast.makeText(activity, ResourceUtil.getStringResource(activity, "dk_txt_game_installed"), Toast.LENGTH_SHORT).show();
            return;
        } else {
            DownloadManager manager = DownloadManager.getInstance();

            boolean handled = manager.handleExisting(activity, item.getName(), item.getPackageId(), item.getSignature(), item.getPackageName(), item.getVersionCode(), Constants.DOWNLOAD_SOURCE_DEFAULT);
            if (!handled) {
                // Reported only for a new task, after the click event already sent above.
                MTAReportUtil.getInstance(activity).reportKVEvent("exit_ad_down");
                GameData taskItem = new GameData();
                taskItem.setName(item.getName());
                taskItem.setDownloadUrl(item.getDownloadUrl());
                taskItem.setPackageId(item.getPackageId());
                taskItem.setVersion(item.getVersion());
                taskItem.setSignature(item.getSignature());
                taskItem.setIconUrl(item.getIconUrl());
                taskItem.setStatus(item.getStatus());
                taskItem.setCategory(item.getCategory());
                taskItem.setType(item.getType());
                taskItem.setPackageName(item.getPackageName());
                manager.addTask(null, taskItem, true);
                manager.startTask(activity);
            }
        }
        // Reached after the download branch whether or not a task was queued; the null and
        // isShowing checks allow a handler built without a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
