/*
 * Describes one training step: its start time, intensity, target power as a value and as a
 * percent, power type, target cadence and duration. The two constructors differ in which fields
 * they fill; the others keep their defaults.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean;

import java.io.Serializable;

public class MyStepsBean implements Serializable {

    /**
     * Short form: targetPower and targetCadence stay at -1, and targetPowerType stays null,
     * because this constructor does not set them.
     */
    public MyStepsBean(int startIndexTime, int intensity, int targetPowerPercent, int duration) {
        this.startIndexTime = startIndexTime;
        this.intensity = intensity;
        this.targetPowerPercent = targetPowerPercent;
        this.duration = duration;
    }

    /**
     * Full form: every field is set from the arguments, so the -1 defaults are replaced by
     * whatever the caller passes.
     */
    public MyStepsBean(int startIndexTime, int intensity, int targetPower, int targetPowerPercent, String targetPowerType, int targetCadence, int duration) {
        this.startIndexTime = startIndexTime;
        this.intensity = intensity;
        this.targetPower = targetPower;
        this.targetPowerPercent = targetPowerPercent;
        this.targetPowerType = targetPowerType;
        this.targetCadence = targetCadence;
        this.duration = duration;
    }

    private int startIndexTime;//开始时间
    private int intensity;//强度
    /**
     * Starts at -1 instead of 0, so a step built with the short constructor can be told apart from
     * one given a real power of 0.
     */
    private int targetPower = -1;//目标功率
    private int targetPowerPercent;//目标功率百分比
    private String targetPowerType;//目标功率类型
    /**
     * Same -1 default as targetPower, for the same reason.
     */
    private int targetCadence = -1;//目标踏频
    private int duration;//时长

    public MyStepsBean() {

    }

    public int getStartIndexTime() {
        return startIndexTime;
    }

    public void setStartIndexTime(int startIndexTime) {
        this.startIndexTime = startIndexTime;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getTargetPower() {
        return targetPower;
    }

    public void setTargetPower(int targetPower) {
        this.targetPower = targetPower;
    }

    public int getTargetPowerPercent() {
        return targetPowerPercent;
    }

    public void setTargetPowerPercent(int targetPowerPercent) {
        this.targetPowerPercent = targetPowerPercent;
    }

    public String getTargetPowerType() {
        return targetPowerType;
    }

    public void setTargetPowerType(String targetPowerType) {
        this.targetPowerType = targetPowerType;
    }

    public int getTargetCadence() {
        return targetCadence;
    }

    public void setTargetCadence(int targetCadence) {
        this.targetCadence = targetCadence;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private static final long serialVersionUID = 1793335812719797254L;

    /**
     * Exposes the serialization ID, which is fixed for the class and not tied to any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
