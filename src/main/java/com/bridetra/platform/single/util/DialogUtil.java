/*
 * Builds and shows the platform's dialogs, each from a named layout with no title bar, and wires
 * their buttons to small listener classes. The exit dialog lists exit ads from the shared
 * exitAdItems list; its adapter registers with ConfigManager and refreshes when data type 1
 * arrives, after the dialog requests that type. The other dialogs show a notice's action, its
 * detail text, or a download confirmation that queues the game unless DownloadManager handles it
 * already.
 */
package com.bridetra.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.single.download.DownloadManager;
import com.bridetra.platform.single.item.ActionItem;
import com.bridetra.platform.single.item.ExitAdItem;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.network.NetworkRequester;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗工具类
 */
public class DialogUtil {
    /**
     * Shared by every exit dialog; the adapter reads it directly each time, so rows follow
     * whatever the list holds when they redraw.
     */
    public static List<ExitAdItem> exitAdItems = new ArrayList<ExitAdItem>();

    /**
     * The layout and ids are looked up by name through ResourceUtil, so they resolve at run time.
     */
    static Dialog createDialog(Context context, String layout) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutId(context, layout));
        return dialog;
    }

    static View find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
    }

    public static Dialog createTitleDialog(Context context) {
        return createDialog(context, "dk_dialog_title");
    }

    public static Dialog createRetryDialog(Context context) {
        return createDialog(context, "dk_dialog_retry");
    }

    /**
     * 退出弹窗：列出退出广告，头部背景为第一个广告的图片
     */
    public static void showExitDialog(Activity activity) {
        // Initialized first so the header and rows can get an image loader.
        ImageLoaderHolder.getInstance().init(activity);
        Dialog dialog = createDialog(activity, "dk_dialog_exit");
        ListView listView = (ListView) find(dialog, "dk_exit_list");
        ExitAdAdapter adapter = new ExitAdAdapter(activity, (RelativeLayout) find(dialog, "dk_exit_header"));
        // The header loads from any ads already held, before the request returns.
        adapter.loadHeader();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExitAdItemClickListener(activity, dialog));
        // 打开时和换一批：新的广告到达后刷新列表和头部
        ConfigManager.getInstance().setDataListener(adapter);
        // Type 1 is the exit ad data; the adapter's onDataArrived reacts only to that type.
        NetworkRequester.requestData(activity, 1);
        TextView change = (TextView) find(dialog, "dk_exit_change");
        change.setOnClickListener(new TextColorClickListener(change, activity));
        // Quit closes the dialog and finishes the activity; cancel only closes the dialog.
        find(dialog, "dk_exit_quit").setOnClickListener(new CloseClickListener(dialog, activity));
        find(dialog, "dk_exit_cancel").setOnClickListener(new CloseClickListener(dialog, null));
        dialog.show();
    }

    /**
     * 公告弹窗，按钮按类型执行动作
     */
    public static void showActionDialog(Activity activity, ActionItem item) {
        Dialog dialog = createDialog(activity, "dk_dialog_action");
        ((TextView) find(dialog, "dk_action_title")).setText(item.getTitle());
        ((TextView) find(dialog, "dk_action_content")).setText(item.getContent());
        find(dialog, "dk_action_btn").setOnClickListener(new ActionClickListener(item, activity));
        dialog.show();
    }

    /**
     * Shows the notice's detail text in the title dialog layout, whose OK button only closes it.
     */
    public static void showDetailDialog(Activity activity, ActionItem item, View view) {
        Dialog dialog = createTitleDialog(activity);
        ((TextView) find(dialog, "dk_dialog_tv_main")).setText(item.getDetail());
        find(dialog, "bd_ok").setOnClickListener(new CloseClickListener(dialog, null));
        dialog.show();
    }

    /**
     * 确认后把游戏加入下载队列
     */
    public static void showInstallDialog(Activity activity, ActionItem item, View view) {
        Dialog dialog = createDialog(activity, "dk_dialog_install");
        ((TextView) find(dialog, "dk_install_content")).setText("确定下载安装《" + item.getGame().getName() + "》吗？");
        find(dialog, "dk_install_ok").setOnClickListener(new InstallConfirmListener(activity, dialog, item.getGame()));
        find(dialog, "dk_install_cancel").setOnClickListener(new CloseClickListener(dialog, null));
        dialog.show();
    }

    /**
     * 关闭弹窗，给了activity时一并结束它
     */
    static class CloseClickListener implements View.OnClickListener {
        final Dialog dialog;
        final Activity activity;

        CloseClickListener(Dialog dialog, Activity activity) {
            this.dialog = dialog;
            this.activity = activity;
        }

        public void onClick(View v) {
            dialog.dismiss();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Confirm button of the install dialog; it closes the dialog first, then starts the download
     * work.
     */
    static class InstallConfirmListener implements View.OnClickListener {
        final Activity activity;
        final Dialog dialog;
        final GameData game;

        InstallConfirmListener(Activity activity, Dialog dialog, GameData game) {
            this.activity = activity;
            this.dialog = dialog;
            this.game = game;
        }

        public void onClick(View v) {
            dialog.dismiss();
            DownloadManager manager = DownloadManager.getInstance();
            // True from handleExisting means DownloadManager dealt with the game itself, so no
            // task is added; false queues the game and starts it.
            if (!manager.handleExisting(activity, game.getName(), game.getPackageId(), game.getSignature(), game.getPackageName(), 0, Constants.DOWNLOAD_SOURCE_DEFAULT)) {
                manager.addTask(null, game, true);
                manager.startTask(activity);
            }
        }
    }

    /**
     * 退出广告列表：图标、名称、下载按钮
     */
    static class ExitAdAdapter extends BaseAdapter implements ConfigManager.DataListener {
        final Activity activity;
        final RelativeLayout header;

        ExitAdAdapter(Activity activity, RelativeLayout header) {
            this.activity = activity;
            this.header = header;
        }

        /** 头部背景为第一个广告的图片 */
        void loadHeader() {
            ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
            // With no loader or no ads, the header stays as it is.
            if (loader != null && !exitAdItems.isEmpty()) {
                // Only the first ad's icon is loaded, and BackgroundLoadListener makes it the
                // header background.
                loader.loadImage(exitAdItems.get(0).getIconUrl(), new BackgroundLoadListener(header));
            }
        }

        /**
         * Counts straight from the shared exitAdItems, so an empty list gives an empty dialog
         * list.
         */
        public int getCount() {
            return exitAdItems.size();
        }

        public Object getItem(int position) {
            return exitAdItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated once and then reused; its views are looked up again on each
                // bind, with no holder.
                convertView = View.inflate(activity, ResourceUtil.getLayoutId(activity, "dk_item_exit_ad"), null);
            }
            ExitAdItem item = exitAdItems.get(position);
            ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(item.getIconUrl(), (ImageView) convertView.findViewById(ResourceUtil.getId(activity, "dk_exit_ad_icon")));
            }
            ((TextView) convertView.findViewById(ResourceUtil.getId(activity, "dk_exit_ad_name"))).setText(item.getName());
            // A new download listener is set on every bind so that a reused row downloads its
            // current ad.
            convertView.findViewById(ResourceUtil.getId(activity, "dk_exit_ad_down")).setOnClickListener(new DownloadClickListener(item, activity));
            return convertView;
        }

        public void onDataArrived(int type, JSONObject reply) {
            // Type 1 replies refresh both the header and the rows, drawn from exitAdItems as it
            // stands.
            if (type == 1) {
                loadHeader();
                notifyDataSetChanged();
            }
        }
    }
}
