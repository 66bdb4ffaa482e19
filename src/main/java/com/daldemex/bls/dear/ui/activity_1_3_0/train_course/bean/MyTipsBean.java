/*
 * Holds one tip: the time it starts, an offset, a last value and the tip text. All four are set
 * through the single constructor, and each can be changed later through its setter.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean;

import java.io.Serializable;

/**
 * 提示数据
 */
public class MyTipsBean implements Serializable {
    private int startIndexTime;
    private int offset;
    private int last;
    private String tip;

    /**
     * This is the only constructor, so every instance is created with all four values given; no
     * no-argument form exists.
     */
    public MyTipsBean(int startIndexTime, int offset, int last, String tip) {
        this.startIndexTime = startIndexTime;
        this.offset = offset;
        this.last = last;
        this.tip = tip;
    }

    public int getStartIndexTime() {
        return startIndexTime;
    }

    public void setStartIndexTime(int startIndexTime) {
        this.startIndexTime = startIndexTime;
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

    private static final long serialVersionUID = -2929546628888224583L;
}
