/*
 * Carries a step's target as type, unit and value; with unit %, a value of 80 at an FTP of 250
 * means 200 W.
 */
package com.daldemex.bls.dear.bean.class_train;

import java.io.Serializable;

/**
 * 步骤目标：type 4 为功率，unit 为 % 时按 FTP 百分比
 */
public class TargetBean implements Serializable {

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
