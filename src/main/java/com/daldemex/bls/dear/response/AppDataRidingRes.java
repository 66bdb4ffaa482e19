/*
 * Chart statistics reply: DataBean carries the period type, the from and to bounds and the raw
 * info JSON, and InfoBean is the summary shape a page builds after parsing info itself. DataBean
 * never references InfoBean, so nothing converts info automatically.
 */
package com.daldemex.bls.dear.response;

import com.google.gson.JsonElement;

/**
 * 骑行数据统计（图表）
 */
public class AppDataRidingRes {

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
         * d/w/m/y 按天、周、月、年；a 为全部
         */
        private String type;
        /**
         * from and to are plain ints; this class does not check that from is before to.
         */
        private int from;
        private int to;
        /**
         * 类型 a 时为一个 InfoBean（无数据时为空数组），其余类型为以日期为键、InfoBean 为值的对象；
         * 保留原始 JSON，由页面按类型解析
         */
        private JsonElement info;

        public String getType() {
            return type;
        }

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        /**
         * Returns the untouched JSON element, so a caller must check for the array form before
         * reading it as an object.
         */
        public JsonElement getInfo() {
            return info;
        }
    }

    public static class InfoBean {

        private double time;
        private double distance;
        private double cal;
        private int num;
        private int days;

        /**
         * Arguments come in the order time, distance, cal, num, days; for example, new
         * InfoBean(3600, 25.5, 600, 2, 1) keeps them exactly as given.
         */
        public InfoBean(double time, double distance, double cal, int num, int days) {
            this.time = time;
            this.distance = distance;
            this.cal = cal;
            this.num = num;
            this.days = days;
        }

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getCal() {
            return cal;
        }

        public void setCal(double cal) {
            this.cal = cal;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
