/*
 * Parses one announcement item from JSON: its text, the action type and URL for its button, and an
 * optional game.
 */
package com.bridetra.platform.single.item;

import org.json.JSONObject;

/**
 * 公告弹窗的内容及其按钮的动作：1 安装游戏，2 打开链接，3 查看详情，4 无操作
 */
public class ActionItem {

    private int actionType;
    private String actionUrl;
    private String title;
    private String content;
    private String detail;
    private GameData game;

    public static ActionItem from(JSONObject json) {
        ActionItem item = new ActionItem();
        // A missing actionType becomes 0, which is none of the four listed actions.
        item.actionType = json.optInt("actionType");
        item.actionUrl = json.optString("actionUrl", null);
        item.title = json.optString("title", null);
        item.content = json.optString("content", null);
        item.detail = json.optString("detail", null);
        // The game is parsed only when "game" is a JSON object; otherwise getGame returns null.
        JSONObject game = json.optJSONObject("game");
        if (game != null) {
            item.game = GameData.from(game);
        }
        return item;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public GameData getGame() {
        return game;
    }
}
