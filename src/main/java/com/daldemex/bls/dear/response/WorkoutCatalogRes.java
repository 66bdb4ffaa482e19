/*
 * Parses the course catalogue reply into a list of categories, each holding its courses with
 * price, difficulty and two thumbnail strings. Every nested bean implements Serializable because a
 * category is passed inside an Intent. A field of a non-serializable type added anywhere in that
 * tree would make writing the extra fail. The only mutable field is index, which the page sets
 * after loading.
 */
package com.daldemex.bls.dear.response;

import java.io.Serializable;
import java.util.List;

/**
 * 课程分类列表
 */
public class WorkoutCatalogRes {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 作为 Intent 参数传递，需可序列化
     */
    public static class DataBean implements Serializable {

        private String name;
        private int personal;
        /**
         * List is an interface, so whether this field serializes depends on the concrete list the
         * parser creates.
         */
        private List<ContentBean> content;
        /**
         * 列表位置，数据加载后由页面赋值
         */
        private int index;

        public String getName() {
            return name;
        }

        public int getPersonal() {
            return personal;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Lets the page record the category's position; parsing leaves it at 0.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Must stay Serializable, or writing the enclosing category into an Intent fails at
         * runtime.
         */
        public static class ContentBean implements Serializable {

            private int classid;
            private String classname;
            private String type;
            private int difficulty;
            /**
             * 价格，接收方按 double 读取
             */
            private double price;
            private ThumbsBean thumbs;

            public int getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
            }

            public String getType() {
                return type;
            }

            public int getDifficulty() {
                return difficulty;
            }

            public double getPrice() {
                return price;
            }

            public ThumbsBean getThumbs() {
                return thumbs;
            }

            /**
             * Holds the list and detail image strings and is serializable for the same Intent
             * transfer.
             */
            public static class ThumbsBean implements Serializable {

                private String list;
                private String detail;

                public String getList() {
                    return list;
                }

                public String getDetail() {
                    return detail;
                }
            }
        }
    }
}
