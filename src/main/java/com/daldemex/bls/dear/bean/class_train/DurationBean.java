/*
 * Carries a step's duration as type, unit and value; with unit min, a value of 5 means 300
 * seconds.
 */
package com.daldemex.bls.dear.bean.class_train;

import java.io.Serializable;

/**
 * 步骤时长：type 0 为时间类，unit 为 s 或 min
 */
public class DurationBean implements Serializable {

    private int type;
    private String unit;
    private int value;

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public int getValue() {
        return value;
    }
}
