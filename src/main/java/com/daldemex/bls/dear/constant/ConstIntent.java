/*
 * Defines Intent extra keys, each with a value equal to its constant name, along with request and
 * result codes. The Bluetooth request code 1000 and the details request code 1001 match the values
 * in Const.IntentCode, so results need another way to be told apart.
 */
package com.daldemex.bls.dear.constant;

public class ConstIntent {
    public static final String StrAccount = "StrAccount";
    public static final String DaysBean = "DaysBean";
    /**
     * This is a String extra key; ConstEventBus.TopBarIndex is a separate int event code, 8.
     */
    public static final String TopBarIndex = "TopBarIndex";
    public static final String Price_1 = "Price_1";
    public static final String CourseListActivityTitle = "CourseListActivityTitle";
    public static final String Image_1 = "Image_1";
    public static final String DaysBeanByFromTrainOver = "DaysBeanByFromTrainOver";
    public static final String DaysBeanIsFromTrainOver = "DaysBeanIsFromTrainOver";
    public static final String DaysBeanByFromPlanDetail = "DaysBeanByFromPlanDetail";
    public static final String DaysBeanByFromPlan = "DaysBeanByFromPlan";
    /**
     * Is_UnFinish_Train and Is_UnFinish_Train_Data_FileName are distinct keys, so the sender and
     * receiver must use the same one.
     */
    public static final String Is_UnFinish_Train = "Is_UnFinish_Train";
    public static final String Is_UnFinish_Train_Data_FileName = "Is_UnFinish_Train_Data_FileName";
    public static final String AllTrainData = "AllTrainData";
    public static final String WebShopUrl = "WebShopUrl";
    public static final String WebActivityUrl= "WebActivityUrl";
    public static final String WebActivityTitle= "WebActivityTitle";
    /**
     * 打开蓝牙
     */
    public static final int REQUEST_INTENT_ENABLE_BLUETOOTH = 1000;

    /**
     * 跳转训练详情页的请求码
     */
    public static final int JumpToTDDetailsAForRequestCode = 1001;

    /**
     * 跳转训练详情页的结果码
     */
    public static final int JumpToTDDetailsAForResultCode = 1002;
}
