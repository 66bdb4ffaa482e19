/*
 * User profile reply. DataBeanX holds the profile fields and the WeChat binding state, and its
 * nested DataBean holds the training summary, reached as getData().getData().getAll().getTime().
 * Only DataBean and AllBean implement Serializable, so the summary can be put in an Intent but the
 * profile as a whole cannot.
 */
package com.daldemex.bls.dear.response;

import java.io.Serializable;

/**
 * 获取用户信息返回，data.data 为训练数据汇总
 */
public class AppUserInfoRes {

    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private String nick_name;
        private String mobile;
        private int height;
        private double weight;
        /**
         * sex is an int code; its values are not interpreted here.
         */
        private int sex;
        private int ftp;
        private String birth;
        /**
         * Read through isIs_bind_wechat, following the field name; false when unset.
         */
        private boolean is_bind_wechat;
        private String wechat_nick;
        private String thumb;
        private DataBean data;

        public String getNick_name() {
            return nick_name;
        }

        public String getMobile() {
            return mobile;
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

        public boolean isIs_bind_wechat() {
            return is_bind_wechat;
        }

        public String getWechat_nick() {
            return wechat_nick;
        }

        public String getThumb() {
            return thumb;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * 作为 Intent 参数传递，需可序列化
         */
        public static class DataBean implements Serializable {

            /**
             * Null when never set, so getAll().getTime() needs a null check first.
             */
            private AllBean all;

            public AllBean getAll() {
                return all;
            }

            public static class AllBean implements Serializable {

                /**
                 * 总训练时长，单位秒
                 */
                private int time;

                public int getTime() {
                    return time;
                }
            }
        }
    }
}
