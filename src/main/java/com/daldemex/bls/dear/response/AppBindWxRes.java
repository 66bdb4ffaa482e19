/*
 * Reply to a WeChat bind request: a status code plus, under data, the bound account's nickname and
 * headimgurl strings, all read-only through getters.
 */
package com.daldemex.bls.dear.response;

/**
 * 绑定微信返回
 */
public class AppBindWxRes {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
