/*
 * Parses one exit-dialog ad from JSON into fields that can only be read afterwards; ConfigManager
 * fills DialogUtil.exitAdItems with these from a type-1 data reply. Its name, packageId,
 * signature, packageName and versionCode match the arguments DownloadManager.handleExisting takes.
 */
package com.bridetra.platform.single.item;

import org.json.JSONObject;

/**
 * 退出弹窗上的广告
 */
public class ExitAdItem {

    private String name;
    private String packageId;
    private String version;
    private String signature;
    private String packageName;
    private int versionCode;
    private String downloadUrl;
    private String iconUrl;
    /**
     * Kept as the server's string rather than a number.
     */
    private String size;
    private int status;
    private String category;
    private int type;

    /**
     * Absent string keys become null and absent versionCode, status and type become 0, so an empty
     * JSON object still yields an item.
     */
    public static ExitAdItem from(JSONObject json) {
        ExitAdItem item = new ExitAdItem();
        item.name = json.optString("name", null);
        item.packageId = json.optString("packageId", null);
        item.version = json.optString("version", null);
        item.signature = json.optString("signature", null);
        item.packageName = json.optString("packageName", null);
        item.versionCode = json.optInt("versionCode");
        item.downloadUrl = json.optString("downloadUrl", null);
        item.iconUrl = json.optString("iconUrl", null);
        item.size = json.optString("size", null);
        item.status = json.optInt("status");
        item.category = json.optString("category", null);
        item.type = json.optInt("type");
        return item;
    }

    public String getName() {
        return name;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getVersion() {
        return version;
    }

    public String getSignature() {
        return signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }
}
