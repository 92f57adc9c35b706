/*
 * Holds one downloaded game, read back from the JSON record that DownloadManager stores per
 * package: file path, package name, icon URL, title, version and size in bytes. Fields are set
 * only by from and can only be read afterwards.
 */
package com.bridetra.platform.single.gameplus.download;

import org.json.JSONObject;

/**
 * 一个已下载的游戏
 */
public class GPDownloadItemInput {

    private String filePath;
    private String packageName;
    private String iconUrl;
    private String title;
    private String version;
    private long size;

    public static GPDownloadItemInput from(JSONObject json) {
        GPDownloadItemInput item = new GPDownloadItemInput();
        // Absent string keys leave null and an absent size leaves 0, so a record without filePath
        // yields a null path.
        item.filePath = json.optString("filePath", null);
        item.packageName = json.optString("packageName", null);
        item.iconUrl = json.optString("iconUrl", null);
        item.title = json.optString("title", null);
        item.version = json.optString("version", null);
        item.size = json.optLong("size");
        return item;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }
}
