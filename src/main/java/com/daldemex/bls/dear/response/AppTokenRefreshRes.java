/*
 * Token refresh reply: a status code and data holding just the new token string, with no new
 * refresh token.
 */
package com.daldemex.bls.dear.response;

/**
 * 刷新token返回
 */
public class AppTokenRefreshRes {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
