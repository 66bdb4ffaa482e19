/*
 * Holds the reply to a profile update: a status code and the saved profile nested under
 * data.userinfo. The nesting follows the login reply in UserInfoRes but lacks the tokens, mobile
 * and reg_time. The two user beans are separate types, so a field added to one is not seen in the
 * other.
 */
package com.daldemex.bls.dear.response;

/**
 * 修改个人信息返回
 */
public class ProfileRes {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * Profile as echoed back after saving; height and ftp are ints, while weight is a double
         * that keeps a fractional value.
         */
        public static class UserinfoBean {

            private int uid;
            private String nickname;
            private int height;
            private double weight;
            private int sex;
            private int ftp;
            private String birth;

            public int getUid() {
                return uid;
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
        }
    }
}
