/*
 * Downloads queued games one at a time on a single background thread and records each finished APK
 * in a private SharedPreferences file, one JSON record per package name. The task list is shared
 * between callers and the worker under the instance lock, and a game stays in it until its
 * download ends, which is how handleExisting sees it as in progress. stopAll raises the stopped
 * flag that the worker checks between reads, and startTask clears it again. Records are read back
 * as GPDownloadItemInput, and a record counts only while its file exists.
 */
package com.bridetra.platform.single.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.ui.view.ApkUpgradeManagerView;
import com.bridetra.sdk.download.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏下载：排队的游戏在后台线程上逐个下载，下载完成的记录在SharedPreferences里（每个包名一段JSON）
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static DownloadManager instance;

    /** 排队和正在下载的游戏 */
    private final List<GameData> tasks = new ArrayList<GameData>();

    /**
     * True from startTask until nextTask finds nothing left, so only one worker thread runs at a
     * time.
     */
    private boolean running;

    /**
     * volatile because the worker reads it inside its copy loop while stopAll writes it from
     * another thread.
     */
    private volatile boolean stopped;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 游戏正在下载时提示，已下载时打开安装界面，并返回true；否则返回false
     */
    public boolean handleExisting(Activity activity, String name, String packageId, String signature,
                                  String packageName, int versionCode, int source) {
        // The queue is checked first, so a queued or downloading game is never opened for install
        // even if an older file for it exists.
        if (isDownloading(packageName)) {
            Toast.makeText(activity, "正在下载", Toast.LENGTH_SHORT).show();
            return true;
        }
        GPDownloadItemInput item = getDownloaded(activity, packageName);
        if (item != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(PackageUtil.getUriFromFile(new File(item.getFilePath()), intent, activity),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    public synchronized void addTask(Object unused, GameData gameData, boolean flag) {
        tasks.add(gameData);
    }

    public synchronized void startTask(Activity activity) {
        if (running) {
            return;
        }
        // running and stopped change under the same lock that nextTask uses, so a new worker is
        // not halted by an earlier stopAll.
        running = true;
        stopped = false;
        final Context context = activity.getApplicationContext();
        final File dir = activity.getExternalFilesDir("download");
        new Thread() {
            public void run() {
                GameData game;
                // nextTask returns the head without removing it; removeTask runs only after
                // download returns, so isDownloading sees the game for the whole download.
                while ((game = nextTask()) != null) {
                    download(context, dir, game);
                    removeTask(game);
                }
            }
        }.start();
    }

    /** 停止正在进行的下载，清空队列 */
    public synchronized void stopAll() {
        // The worker notices this at its next buffer read, deletes the partial file and exits at
        // its next nextTask call.
        stopped = true;
        tasks.clear();
    }

    public List<GPDownloadItemInput> getDownloadedList() {
        List<GPDownloadItemInput> list = new ArrayList<GPDownloadItemInput>();
        for (Object value : preferences(ConfigManager.getInstance().getContext()).getAll().values()) {
            GPDownloadItemInput item = existing((String) value);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private synchronized boolean isDownloading(String packageName) {
        for (GameData game : tasks) {
            if (game.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private synchronized GameData nextTask() {
        if (stopped || tasks.isEmpty()) {
            // running is cleared in the same synchronized step that decides to exit, so a later
            // startTask starts a fresh worker.
            running = false;
            return null;
        }
        return tasks.get(0);
    }

    private synchronized void removeTask(GameData game) {
        // GameData does not override equals, so this removes the exact instance just downloaded;
        // nothing happens if stopAll already cleared the list.
        tasks.remove(game);
    }

    private GPDownloadItemInput getDownloaded(Context context, String packageName) {
        String record = preferences(context).getString(packageName, null);
        return record == null ? null : existing(record);
    }

    /** 记录里的游戏文件还在时返回它，否则返回null */
    private static GPDownloadItemInput existing(String record) {
        try {
            GPDownloadItemInput item = GPDownloadItemInput.from(new JSONObject(record));
            // A record whose file is gone counts as not downloaded; a record that is not valid
            // JSON is logged and skipped.
            return new File(item.getFilePath()).exists() ? item : null;
        } catch (JSONException e) {
            Log.e(TAG, "bad record", e);
            return null;
        }
    }

    private void download(Context context, File dir, GameData game) {
        // Named after the package, so a new download of the same game overwrites the earlier file.
        File file = new File(dir, game.getPackageName() + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(game.getDownloadUrl()).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while (!stopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            connection.disconnect();
            // A stopped download leaves no file and no record.
            if (stopped) {
                file.delete();
                return;
            }
            // These keys match the ones GPDownloadItemInput.from reads; size is the byte length of
            // the finished file.
            JSONObject record = new JSONObject();
            record.put("title", game.getName());
            record.put("version", game.getVersion());
            record.put("iconUrl", game.getIconUrl());
            record.put("size", file.length());
            record.put("filePath", file.getPath());
            record.put("packageName", game.getPackageName());
            // Keyed by package name, so this replaces any earlier record for the game; commit
            // writes synchronously on the worker thread.
            preferences(context).edit().putString(game.getPackageName(), record.toString()).commit();
            // Posted to the main looper because views must only be touched on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    ApkUpgradeManagerView.refreshDownloadedView("DownloadedGamesView");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + game.getDownloadUrl(), e);
            // A network or file error removes the partial file and writes no record; the worker
            // then moves on to the next task.
            file.delete();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("dk_downloads", Context.MODE_PRIVATE);
    }
}
