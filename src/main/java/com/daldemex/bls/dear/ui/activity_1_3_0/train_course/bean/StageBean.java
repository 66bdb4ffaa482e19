/*
 * Plain holder for one training stage; type and time default to 0, and value defaults to -1,
 * meaning no power target.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean;

/**
 * 训练阶段：强度类型、目标功率（%FTP）、时长（秒）
 */
public class StageBean {

    private int type;
    /**
     * 目标功率百分比，-1 表示该阶段没有功率目标
     */
    private int value = -1;
    private int time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
