/*
 * Holds a training step with four fields: start time, intensity, target power percent and
 * duration. It has no power value, power type or cadence, so it matches the short form of
 * MyStepsBean.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean;

import java.io.Serializable;

public class MyStepsBean2 implements Serializable {

    private int startIndexTime;//开始时间
    private int intensity;//强度
    private int targetPowerPercent;//目标功率百分比
    private int duration;//时长

    public MyStepsBean2(int startIndexTime, int intensity, int targetPowerPercent, int duration) {
        this.startIndexTime = startIndexTime;
        this.intensity = intensity;
        this.targetPowerPercent = targetPowerPercent;
        this.duration = duration;
    }

    public MyStepsBean2() {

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

    public int getTargetPowerPercent() {
        return targetPowerPercent;
    }

    public void setTargetPowerPercent(int targetPowerPercent) {
        this.targetPowerPercent = targetPowerPercent;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Equal to MyStepsBean's value. Java serialization checks this ID per class, so sharing the
     * number causes no clash.
     */
    private static final long serialVersionUID = 1793335812719797254L;
}
