/*
 * Per-second riding reply: a status code and a list of samples, each holding timestamp t plus
 * power, heart rate, cadence, speed and distance readings.
 */
package com.daldemex.bls.dear.response;

import java.util.List;

/**
 * 单次骑行的逐秒数据
 */
public class AppDataRidingFitRes {

    private int code;
    /**
     * Stays null if never assigned, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 时间戳，单位秒
         */
        private int t;
        /**
         * 功率
         */
        private double p;
        /**
         * 心率
         */
        private double h;
        /**
         * 踏频
         */
        private double c;
        /**
         * 速度
         */
        private double s;
        /**
         * 距离
         */
        private double d;

        public int getT() {
            return t;
        }

        /**
         * Only t has a setter, so the timestamp can be changed after parsing while the five
         * readings stay read-only.
         */
        public void setT(int t) {
            this.t = t;
        }

        public double getP() {
            return p;
        }

        public double getH() {
            return h;
        }

        public double getC() {
            return c;
        }

        public double getS() {
            return s;
        }

        public double getD() {
            return d;
        }
    }
}
