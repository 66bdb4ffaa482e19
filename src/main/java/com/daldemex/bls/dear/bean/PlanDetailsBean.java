/*
 * Holds a list of training plan entries, each pairing a plan's info (name, wid, duration, TSS, IF)
 * with a finished flag, a pid and the workout results of a finished plan. No class here has a
 * constructor, and only FinishInfoBean has setters (for did and AP) and is Serializable, so it is
 * the one piece that can be changed and passed on; the rest stays as it was filled.
 */
package com.daldemex.bls.dear.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运动计划列表
 */
public class PlanDetailsBean {

    /**
     * data stays null, not empty, when nothing fills it, so code that loops over getData() needs a
     * null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        private boolean is_finished;
        private int pid;
        private FinishInfoBean finish_info;

        public InfoBean getInfo() {
            return info;
        }

        public boolean isIs_finished() {
            return is_finished;
        }

        public int getPid() {
            return pid;
        }

        public FinishInfoBean getFinish_info() {
            return finish_info;
        }

        public static class InfoBean {

            private String name;
            private int wid;
            /**
             * 单位秒
             */
            private int duration;
            private double TSS;
            private double IF;

            public String getName() {
                return name;
            }

            public int getWid() {
                return wid;
            }

            /**
             * In seconds, so 5400 is a 90-minute plan.
             */
            public int getDuration() {
                return duration;
            }

            public double getTSS() {
                return TSS;
            }

            public double getIF() {
                return IF;
            }
        }

        /**
         * 已完成计划的训练结果，作为 Intent 参数传递，需可序列化
         */
        public static class FinishInfoBean implements Serializable {

            private double cal;
            private String fileAddr;
            private double TSS;
            private String fileKey;
            private String did;
            private double FTP;
            private double weight;
            private double AP;
            private double NP;
            /**
             * 单位秒
             */
            private int time;

            public double getCal() {
                return cal;
            }

            public String getFileAddr() {
                return fileAddr;
            }

            public double getTSS() {
                return TSS;
            }

            public String getFileKey() {
                return fileKey;
            }

            public String getDid() {
                return did;
            }

            /**
             * did and AP are the only fields with setters, so they are the only two values that
             * can be changed after the bean is filled, for example before it is passed on.
             */
            public void setDid(String did) {
                this.did = did;
            }

            public double getFTP() {
                return FTP;
            }

            public double getWeight() {
                return weight;
            }

            public double getAP() {
                return AP;
            }

            public void setAP(double AP) {
                this.AP = AP;
            }

            public double getNP() {
                return NP;
            }

            /**
             * Also in seconds; 3600 is one hour of training.
             */
            public int getTime() {
                return time;
            }
        }
    }
}
