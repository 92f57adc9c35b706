/*
 * Counts events in a private SharedPreferences file and reports single events to the server
 * without waiting for the outcome.
 */
package com.bridetra.platform.single.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridetra.platform.single.manager.ConfigManager;
import com.bridetra.platform.single.network.NetworkRequester;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 事件统计：本地计数，并可上报服务器
 */
public class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * 在本地给事件计数，键为 名称|游戏id|附加|类型
     */
    public void recordEvent(String name, String gameId, String extra, int type) {
        // Needs ConfigManager's context, which DKBaseActivity.onCreate sets.
        SharedPreferences preferences = ConfigManager.getInstance().getContext()
                .getSharedPreferences("dk_statistics", Context.MODE_PRIVATE);
        // Null parts appear as "null": name "open", gameId "g1", extra null and type 2 give the
        // key "open|g1|null|2".
        String key = name + "|" + gameId + "|" + extra + "|" + type;
        // A new key starts at 0, so its first call stores 1; commit writes synchronously on the
        // calling thread.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).commit();
    }

    public void reportEvent(Context context, String code, String gameId) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("code", code);
        params.put("gameid", gameId);
        // With a null listener the reply is ignored; a failure only shows in NetworkRequester's
        // log.
        NetworkRequester.request("report", params, null);
    }
}
