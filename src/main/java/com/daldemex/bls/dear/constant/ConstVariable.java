/*
 * Keeps shared constants and process-wide flags: the storage permission group to request, a map
 * from device kind name to a number, and the coefficients for a speed calculation.
 */
package com.daldemex.bls.dear.constant;

import com.blankj.utilcode.constant.PermissionConstants;

import java.util.HashMap;

/**
 * 常量变量
 */
public class ConstVariable {
    public static final String[] FILE_PERMISSION_LIST = {PermissionConstants.STORAGE};
    /**
     * These are mutable static fields that start false on each launch, and any class may change
     * them.
     */
    public static boolean isRunningTrain = false;
    public static boolean showAC1FragRTAdapterFootView = false;

    //BleInfo 数据
    public static HashMap<String, Integer> BleInfo_Type_Map = new HashMap<String, Integer>() {
        // An anonymous HashMap subclass is serializable, so it declares its own serialVersionUID.
        private static final long serialVersionUID = -4715545247547477939L;

        {
            // The double-brace block fills the map at class load, and the map stays mutable
            // afterwards.
            put("RidingEquipment", 1);
            put("CadenceEquipment", 4);
            put("HeartEquipment", 5);
        }
    };

    //计算速度
    public static class SpeedCalculation {
        //M
        public static final double M_BICYCLE = 5;//自行车质量(kg)
        //D
        public static final double D_air = 1.275;//空气密度(kg/㎥)
        //C
        public static final double C_air = 1;//空气阻力系数
        public static final double C_drag = 0.88;//拖车阻力系数
        //F
        public static final double F_drafting = 1;//抽动阻力
        //SLOPE
        public static final double SLOPE = 1;//路面坡度(m)
        //ROLLING
        public static final double ROLLING = 0.004;//滚动阻力系数（牛/千克）
    }


}
