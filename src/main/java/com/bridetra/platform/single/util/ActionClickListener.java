/*
 * Click listener that branches on the bound item's action type: type 2 opens the item's URL, type
 * 3 shows a detail dialog, type 4 does nothing, and every other value, type 1 included, shows an
 * install dialog.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.view.View;

import com.bridetra.platform.single.item.ActionItem;

/**
 *  点击后根据类型执行对应操作的监听器
 */
class ActionClickListener implements View.OnClickListener {
    final ActionItem item;
    final Activity activity;

    ActionClickListener(ActionItem item, Activity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        // The type is read from the item on each click, so the branch follows the item's state at
        // click time, not at construction.
        int type = item.getActionType();

        switch (type) {
            case 2:
                FormatUtil.openUrl(activity, item.getActionUrl());
                break;
            case 3:
                DialogUtil.showDetailDialog(activity, item, actionView);
                break;
            case 4:
                break;
            default:
                // 类型1及未知类型
                DialogUtil.showInstallDialog(activity, item, actionView);
                break;
        }
    }
}
