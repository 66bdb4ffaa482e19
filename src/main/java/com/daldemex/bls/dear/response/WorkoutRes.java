/*
 * Parses one workout's detail reply: id, name, intro, TSS, IF, duration in seconds, the is_has
 * flag and the steps. DataBean is Serializable so it can travel in an Intent. That also requires
 * every StepsBean in steps to be serializable.
 */
package com.daldemex.bls.dear.response;

import com.daldemex.bls.dear.bean.class_train.StepsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 训练课程详情
 */
public class WorkoutRes {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 作为 Intent 参数传递，需可序列化
     */
    public static class DataBean implements Serializable {

        private int wid;
        private String name;
        private String intro;
        private double TSS;
        private double IF;
        /**
         * 课程时长，单位秒
         */
        private int duration;
        /**
         * Reads as false when the reply omits this key, the default for a boolean field.
         */
        private boolean is_has;
        private List<StepsBean> steps;

        public int getWid() {
            return wid;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public double getTSS() {
            return TSS;
        }

        public double getIF() {
            return IF;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Lets a caller replace the parsed duration after loading.
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        public boolean isIs_has() {
            return is_has;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }
    }
}
