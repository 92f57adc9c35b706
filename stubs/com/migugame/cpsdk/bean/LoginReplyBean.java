/*
 * Stand-in for the Migu sign-in SDK's login reply.
 */
package com.migugame.cpsdk.bean;

public class LoginReplyBean {
    public String userId;
    public String token;
}
