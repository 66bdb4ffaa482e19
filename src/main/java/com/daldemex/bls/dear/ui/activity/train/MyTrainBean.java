/*
 * Plain data holder for a workout as the training screen uses it: a total length in seconds and a
 * list of steps, each with a start and end second, a duration, an intensity, power and cadence
 * targets and timed tips. The nested beans only store values and compute nothing, so filling
 * whole-workout times such as startTipTime is up to whoever builds the object.
 */
package com.daldemex.bls.dear.ui.activity.train;

import java.util.List;

/**
 * 训练页使用的课程数据：步骤已展开，时间统一为秒
 */
public class MyTrainBean {

    /**
     * 总时长，单位秒
     */
    private int allTime;
    /**
     * Null until setStepBeans is called; the getter returns that same list, not a copy.
     */
    private List<StepBean> stepBeans;

    /**
     * Total length in seconds; 0 when never set.
     */
    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public List<StepBean> getStepBeans() {
        return stepBeans;
    }

    public void setStepBeans(List<StepBean> stepBeans) {
        this.stepBeans = stepBeans;
    }

    /**
     * Value holder for one step; every field is a primitive or a nested bean with no validation,
     * so zero, negative or null values pass through unchanged.
     */
    public static class StepBean {

        /**
         * startTime and endTime are set independently of duration; nothing in this class keeps
         * them consistent with each other.
         */
        private int startTime;
        private int endTime;
        private DurationBean duration;
        private int intensity;
        /**
         * 功率目标
         */
        private TargetBean targetPower;
        /**
         * 踏频目标
         */
        private TargetBean targetTread;
        /**
         * 0 为 FTP 百分比，1 为瓦
         */
        private int targetType;
        /**
         * Null until set; these tips belong to this step only.
         */
        private List<TipsBean> tips;

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public DurationBean getDuration() {
            return duration;
        }

        public void setDuration(DurationBean duration) {
            this.duration = duration;
        }

        public int getIntensity() {
            return intensity;
        }

        public void setIntensity(int intensity) {
            this.intensity = intensity;
        }

        public TargetBean getTargetPower() {
            return targetPower;
        }

        public void setTargetPower(TargetBean targetPower) {
            this.targetPower = targetPower;
        }

        public TargetBean getTargetTread() {
            return targetTread;
        }

        public void setTargetTread(TargetBean targetTread) {
            this.targetTread = targetTread;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public List<TipsBean> getTips() {
            return tips;
        }

        public void setTips(List<TipsBean> tips) {
            this.tips = tips;
        }

        /**
         * Step duration as type, value and unit; type can only be given to the constructor, while
         * value and unit can be changed later.
         */
        public static class DurationBean {

            private int type;
            private int value;
            private String unit;

            public DurationBean(int type, int value, String unit) {
                this.type = type;
                this.value = value;
                this.unit = unit;
            }

            public int getType() {
                return type;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        /**
         * Target for power or cadence; powerType, per its comment, tells whether value is a
         * percentage of FTP or watts.
         */
        public static class TargetBean {

            private int type;
            private int value;
            private String unit;
            /**
             * 0 为 FTP 百分比，1 为瓦
             */
            private int powerType;

            public void setType(int type) {
                this.type = type;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getPowerType() {
                return powerType;
            }

            public void setPowerType(int powerType) {
                this.powerType = powerType;
            }
        }

        /**
         * 提示：offset/last 相对本步骤，startTipTime/endTipTime 为整个训练中的秒数
         */
        public static class TipsBean {

            private int offset;
            private int last;
            private String tip;
            /**
             * Whole-workout seconds stored beside the step-relative offset; the class never
             * converts one into the other, so the builder has to set both.
             */
            private int startTipTime;
            private int endTipTime;

            /**
             * Sets the step-relative fields in one call; startTipTime and endTipTime stay as they
             * were and need their own setters.
             */
            public void setData(int offset, int last, String tip) {
                this.offset = offset;
                this.last = last;
                this.tip = tip;
            }

            public int getOffset() {
                return offset;
            }

            public void setOffset(int offset) {
                this.offset = offset;
            }

            public int getLast() {
                return last;
            }

            public void setLast(int last) {
                this.last = last;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public int getStartTipTime() {
                return startTipTime;
            }

            public void setStartTipTime(int startTipTime) {
                this.startTipTime = startTipTime;
            }

            public int getEndTipTime() {
                return endTipTime;
            }

            public void setEndTipTime(int endTipTime) {
                this.endTipTime = endTipTime;
            }
        }
    }
}
