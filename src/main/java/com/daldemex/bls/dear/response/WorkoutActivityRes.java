/*
 * Parses the course page's carousel reply: a status code and a list of entries, each holding a
 * banner string, a link and a title.
 */
package com.daldemex.bls.dear.response;

import java.util.List;

/**
 * 课程页活动轮播
 */
public class WorkoutActivityRes {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String banner;
        private String link;
        private String title;

        public String getBanner() {
            return banner;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
