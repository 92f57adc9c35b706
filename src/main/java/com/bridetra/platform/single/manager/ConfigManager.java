/*
 * Process-wide store for the application context and the data the server sends back. Each data
 * reply goes to onDataReply, which refreshes the exit-ad list or the recommend games by type,
 * notes a cross section and then hands the reply on to the one registered DataListener.
 */
package com.bridetra.platform.single.manager;

import android.content.Context;

import com.bridetra.platform.single.item.CrossData;
import com.bridetra.platform.single.item.ExitAdItem;
import com.bridetra.platform.single.item.GameData;
import com.bridetra.platform.single.util.DialogUtil;
import com.bridetra.platform.single.util.SettingsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存应用的context和服务器下发的数据
 */
public class ConfigManager {

    private static ConfigManager instance;

    private Context context;

    private CrossData crossData;

    private final List<GameData> recommendGames = new ArrayList<GameData>();

    private DataListener dataListener;

    /**
     * 某类数据到达时在主线程上通知
     */
    public interface DataListener {
        void onDataArrived(int type, JSONObject reply);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the passed activity; DKBaseActivity calls this
        // in onCreate, and getContext returns null before that.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public CrossData getCrossData() {
        return crossData;
    }

    public List<GameData> getRecommendGames() {
        // Live list that type-2 replies clear and refill in place.
        return recommendGames;
    }

    public void setDataListener(DataListener listener) {
        // One listener slot; a later call replaces the earlier listener.
        dataListener = listener;
    }

    public void onRealNameVerified() {
        // Needs setContext to have run first.
        SettingsStore.getInstance(context).putInt("isNeedVerify", 0);
    }

    /**
     * 请求数据的回复：1 退出广告，2 推荐游戏，3 抽奖结果（只转交给监听者）
     */
    public void onDataReply(int type, JSONObject reply) {
        JSONArray list = reply.optJSONArray("list");
        if (type == 1) {
            DialogUtil.exitAdItems.clear();
            // A reply without a list array still clears the old items and leaves the list empty.
            for (int i = 0; list != null && i < list.length(); i++) {
                DialogUtil.exitAdItems.add(ExitAdItem.from(list.optJSONObject(i)));
            }
        } else if (type == 2) {
            recommendGames.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                recommendGames.add(GameData.from(list.optJSONObject(i)));
            }
        }
        // Created when present but never reset when absent, so once set it stays for the life of
        // the process.
        if (reply.optJSONObject("cross") != null) {
            crossData = new CrossData();
        }
        if (dataListener != null) {
            // Runs on the caller's thread, the main thread for NetworkRequester replies; every
            // type, including 3, reaches the listener.
            dataListener.onDataArrived(type, reply);
        }
    }
}
