/*
 * Stand-in for the Migu sign-in SDK's login callback.
 */
package com.migugame.cpsdk.callback;

import com.migugame.cpsdk.bean.LoginReplyBean;

public interface LoginListener {
    void success(LoginReplyBean replyBean);

    void fail(String code, String msg);
}
