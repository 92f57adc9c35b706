/*
 * Sends GET requests to the platform server and delivers the parsed JSON reply on the main thread.
 * request builds the URL from SERVER_URL, the action and the parameters, fetches the body on a new
 * thread and posts the result back; any failure arrives as a null reply.
 * NetworkUtil.requestStarted and requestFinished bracket every request, and the second runs on the
 * main thread even after a failure. requestData and requestDownload wrap request, turning the
 * reply into ConfigManager data or a success or failure callback.
 */
package com.bridetra.platform.single.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.NetworkUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 向平台服务器发GET请求，回复为JSON，结果在主线程上交付
 */
public class NetworkRequester {

    private static final String TAG = "NetworkRequester";

    /**
     * 下载请求的结果
     */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * 请求的回复，请求失败时为null
     */
    public interface ReplyListener {
        void onReply(JSONObject reply);
    }

    /**
     * A successful reply goes to ConfigManager.onDataReply with the same type; a failed one is
     * dropped, so no DataListener hears of it.
     */
    public static void requestData(Context context, final int type) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", "" + type);
        request("data", params, new ReplyListener() {
            public void onReply(JSONObject reply) {
                if (reply != null) {
                    ConfigManager.getInstance().onDataReply(type, reply);
                }
            }
        });
    }

    public static void requestDownload(Context context, String cpId, String gameName, String gameId, String versionCode,
                                       String packageName, String iconUrl, final DownloadCallback callback) {
        // A LinkedHashMap keeps insertion order, so the query lists the parameters in this order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("cpid", cpId);
        params.put("gamename", gameName);
        params.put("gameid", gameId);
        params.put("versioncode", versionCode);
        params.put("packagename", packageName);
        params.put("iconurl", iconUrl);
        request("download", params, new ReplyListener() {
            public void onReply(JSONObject reply) {
                // Success needs a reply whose code is 0; a missing code defaults to -1 and counts
                // as failure.
                if (reply != null && reply.optInt("code", -1) == 0) {
                    callback.onSuccess();
                } else {
                    // For a reply with another code the server's msg is passed, or an empty string
                    // when msg is absent; callback must not be null.
                    callback.onFailure(reply == null ? "网络请求失败" : reply.optString("msg"));
                }
            }
        });
    }

    /**
     * GET SERVER_URL + action，参数做URL编码；listener可为null
     */
    public static void request(String action, Map<String, String> params, final ReplyListener listener) {
        // The action is appended directly, so SERVER_URL needs its trailing slash; for example
        // action "data" with type 3 gives SERVER_URL + "data?type=3".
        final StringBuilder url = new StringBuilder(DKSingleSDKSettings.SERVER_URL).append(action);
        String separator = "?";
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are sent as empty; only values are encoded, so "a b" becomes "a+b" while
            // keys go in as given.
            String value = param.getValue() == null ? "" : param.getValue();
            url.append(separator).append(param.getKey()).append('=').append(URLEncoder.encode(value));
            separator = "&";
        }
        NetworkUtil.requestStarted();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    // Connect and read are each limited to 10 seconds; a timeout ends as a null
                    // reply.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // An HTTP error status makes this throw, which also ends as a null reply.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    // The whole body is decoded as UTF-8 before parsing; a body that is not a JSON
                    // object fails here and gives null.
                    reply = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    Log.e(TAG, "request failed: " + url, e);
                }
                final JSONObject result = reply;
                handler.post(new Runnable() {
                    public void run() {
                        // Runs after the catch, so the started count from requestStarted is
                        // matched for every request.
                        NetworkUtil.requestFinished();
                        if (listener != null) {
                            listener.onReply(result);
                        }
                    }
                });
            }
        }.start();
    }
}
