/*
 * Defines SharedPreferences keys for saved user info and for the WeChat login and tip dialogs.
 * SP_user_info stores under "Save_User_Info", which is a different key from
 * Const.SPCode.UserInfoData.
 */
package com.daldemex.bls.dear.constant;

public class ConstSp {

    /**微信登录弹窗*/
    public  static  final  String SP_Show_WX_LOGIN_DIALOG="SP_Show_WX_LOGIN_DIALOG";
    /**
     * 当前用户保存的数据
     */
    public final static String SP_user_info = "Save_User_Info";

    /**
     * 训练详情的弹窗
     */
    public final static String SP_Show_TrainDataDetails_Tips = "SP_Show_TrainDataDetails_Tips";

    /**
     * 训练中的弹窗
     */
    public final static String SP_Show_Training_Tips = "SP_Show_Training_Tips";

    /**
     * 训练中设置目标功率的弹窗
     */
    public final static String SP_Show_Training_TargetPower_Tips = "SP_Show_Training_TargetPower_Tips";



}
