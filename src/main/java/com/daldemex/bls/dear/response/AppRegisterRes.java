/*
 * Registration reply: a status code and, under data, the access token, the refresh token and
 * userinfo with uid and nickname, all read-only through getters.
 */
package com.daldemex.bls.dear.response;

/**
 * 注册返回
 */
public class AppRegisterRes {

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
        /**
         * The token refresh reply carries only a new token, so this is the only refresh_token
         * among these replies.
         */
        private String refresh_token;
        private UserinfoBean userinfo;

        public String getToken() {
            return token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {

            private int uid;
            private String nickname;

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
