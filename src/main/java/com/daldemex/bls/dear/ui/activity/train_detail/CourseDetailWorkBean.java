/*
 * Holds one stage of a training course: its length with a unit, an optional cadence or power
 * target with its unit and value, and an intensity id; TrainDetailAdapter reads one instance per
 * list row.
 */
package com.daldemex.bls.dear.ui.activity.train_detail;

public class CourseDetailWorkBean {
    private int time;//阶段时长
    private String timeUnit;//时间单位： s秒，其他按分钟
    /**
     * 3：踏频目标
     * 4：功率目标
     */
    private int targetType;//目标属性 类型
    private String targetUnit;//目标属性单位，功率： %,w
    private int targetValue;//目标属性值，小于0表示无
    private int intensity;//阶段强度ID，名称见 Const.IntensityMap

    /**
     * Values are stored as given with no checks; the adapter calls equals on timeUnit, and on
     * targetUnit when a power target has a value, so those must be non-null.
     */
    public CourseDetailWorkBean(int time, String timeUnit, int targetType, String targetUnit, int targetValue, int intensity) {
        this.time = time;
        this.timeUnit = timeUnit;
        this.targetType = targetType;
        this.targetUnit = targetUnit;
        this.targetValue = targetValue;
        this.intensity = intensity;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetUnit() {
        return targetUnit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
