/*
 * Holds a real-name verification result as four strings, with flag-like values kept as text rather
 * than booleans; only isEnterCashier and isRealNameAuth can be read back.
 */
package com.bridetra.platform.single.item;

/**
 * 实名认证结果
 */
public class RealNameResult {

    /**
     * Stored exactly as given, without parsing or checks.
     */
    private String isEnterCashier;
    private String isRealNameAuth;
    private String title;
    private String comment;

    public String getIsEnterCashier() {
        return isEnterCashier;
    }

    public void setIsEnterCashier(String isEnterCashier) {
        this.isEnterCashier = isEnterCashier;
    }

    public String getIsRealNameAuth() {
        return isRealNameAuth;
    }

    public void setIsRealNameAuth(String isRealNameAuth) {
        this.isRealNameAuth = isRealNameAuth;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
