/*
 * Holds the login reply: a status code, an access token, a refresh token and the user's profile.
 * LoginActivity parses it with Gson. On code 200 it copies both tokens and every profile field
 * into AccountUtils, then chooses the next screen from height.
 */
package com.daldemex.bls.dear.response;

/**
 * 登录返回
 */
public class UserInfoRes {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both tokens go to AccountUtils.setUserInfo as its first two arguments, token before
         * refresh_token.
         */
        private String token;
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
            private String mobile;
            private String nickname;
            /**
             * A height of zero or less sends the user to profile completion after login instead of
             * the home screen.
             */
            private int height;
            private double weight;
            private int sex;
            private int ftp;
            private String birth;
            /**
             * Read as an int and passed unchanged to AccountUtils as the last argument.
             */
            private int reg_time;

            public int getUid() {
                return uid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public int getHeight() {
                return height;
            }

            public double getWeight() {
                return weight;
            }

            public int getSex() {
                return sex;
            }

            public int getFtp() {
                return ftp;
            }

            public String getBirth() {
                return birth;
            }

            public int getReg_time() {
                return reg_time;
            }
        }
    }
}
