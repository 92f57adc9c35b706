/*
 * Holds one game as the server describes it and is also DownloadManager's unit of work:
 * packageName names the APK file, the stored record and the queue lookup, and downloadUrl is the
 * address fetched. from builds instances for the recommend list and for announcement items, and
 * setters let callers fill or change some fields afterwards. equals is not overridden, so two
 * instances for the same package are separate entries in a list. Being Serializable, an instance
 * can travel in an Intent extra or a Bundle.
 */
package com.bridetra.platform.single.item;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 游戏信息，也是下载任务
 */
public class GameData implements Serializable {

    private String name;
    private String description;
    private String iconUrl;
    /**
     * The server's text; DownloadManager records the real file length separately.
     */
    private String size;
    private int hdownFlag;
    private String downloadUrl;
    private String gameId;
    /**
     * Compared with equals in DownloadManager.isDownloading, so a queued game needs a non-null
     * package name.
     */
    private String packageName;
    private String cpId;
    private String versionName;
    private String packageId;
    private String version;
    private String signature;
    private int status;
    private String category;
    private int type;

    /**
     * Every absent string key becomes null and every absent int key 0, so an empty object gives a
     * GameData with no URL and no package name.
     */
    public static GameData from(JSONObject json) {
        GameData data = new GameData();
        data.name = json.optString("name", null);
        data.description = json.optString("description", null);
        data.iconUrl = json.optString("iconUrl", null);
        data.size = json.optString("size", null);
        data.hdownFlag = json.optInt("hdownFlag");
        data.downloadUrl = json.optString("downloadUrl", null);
        data.gameId = json.optString("gameId", null);
        data.packageName = json.optString("packageName", null);
        data.cpId = json.optString("cpId", null);
        data.versionName = json.optString("versionName", null);
        data.packageId = json.optString("packageId", null);
        data.version = json.optString("version", null);
        data.signature = json.optString("signature", null);
        data.status = json.optInt("status");
        data.category = json.optString("category", null);
        data.type = json.optInt("type");
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSize() {
        return size;
    }

    public int getHdownFlag() {
        return hdownFlag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCpId() {
        return cpId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(int type) {
        this.type = type;
    }
}
