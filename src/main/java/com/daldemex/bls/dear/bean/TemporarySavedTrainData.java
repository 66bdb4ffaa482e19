/*
 * Holds one training sample as public mutable fields with no accessors. Unset int fields read as 0
 * and doubles as 0.0, so a missing reading cannot be told apart from a real zero. Power, heart
 * rate, slope and position are whole numbers, while cadence, speed, distance and the four summary
 * metrics are doubles.
 */
package com.daldemex.bls.dear.bean;

public class TemporarySavedTrainData {



    /**
     * 功率
     */
    public int power;
    /**
     * 平均功率
     */
    public int power_all;
    /**
     * 最大功率
     */
    public int power_max;
    public int positionlat;
    public int positionlong;
    /**
     * 海拔
     */
    public int altitude;
    /**
     * 心率
     */
    public int heart;
    /**
     * 踏频
     */
    public double cadence;
    /**
     * 速度
     */
    public double speed;
    public long timestampoffset;
    public int slope;
    public int targetpower;
    public double distance;

    /**
     * 标准化功率
     */
    public double NP;

    /**
     * 功率强度
     */
    public double IF;

    /**
     * 训练压力
     */
    public double TSS;

    /**
     * 骑乘变化率
     */
    public double VI;
}
