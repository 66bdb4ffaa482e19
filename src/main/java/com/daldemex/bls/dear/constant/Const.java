/*
 * Holds app-wide static constants: the username pattern (2 to 14 CJK ideographs, ASCII letters,
 * digits, underscores or hyphens), the password pattern (6 to 16 ASCII letters or digits), the
 * WeChat app id, and 86,400,000 milliseconds (24 × 60 × 60 × 1000) per day. It also holds the
 * runtime permission groups and integer-to-label maps; nested IntentCode and SPCode group Intent
 * keys, request codes and SharedPreferences keys.
 */
package com.daldemex.bls.dear.constant;

import com.blankj.utilcode.constant.PermissionConstants;

import java.util.HashMap;

/**
 * Every member is static, and the permission array and both maps stay mutable through their
 * references, so any caller's change is seen process-wide.
 */
public class Const {
    /**正则匹配用户名称**/
    public static final String Regex_UserName = "^[\\u4E00-\\u9FA5a-zA-Z0-9_-]{2,14}$";
    /**正则匹配密码**/
    public static final String Regex_Password = "^[a-zA-Z\\d]{6,16}$";
    /**微信的APPID**/
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**一天的毫秒数**/
    public static final Long DayOfTimeStamp = 86400000L;

    /**所有需要动态获取的权限**/
    public static final String[] BlueTooth_PERMISSION_LIST= {
                    PermissionConstants.LOCATION,
                    PermissionConstants.STORAGE,
                    PermissionConstants.PHONE,

            };

    //训练阶段名称
    public static HashMap<Integer,String> IntensityMap = new HashMap<Integer,String>() {
        // Each map is an anonymous HashMap subclass filled by an instance initializer, and this id
        // fixes that subclass's serialized form.
        private static final long serialVersionUID = -8211424573006753855L;
        {
            // Keys 0 to 3 give the Chinese phase labels for riding, recovery, warm-up and
            // cool-down; get returns null for any other key.
            put(0, "骑行");
            put(1, "恢复");
            put(2, "热身");
            put(3, "冷却");
        }
    };

    //课程难度
    public static HashMap<Integer,String> CourseDifficultyLevel = new HashMap<Integer,String>() {
        private static final long serialVersionUID = 905125728265703807L;
        {
            // Levels 0 and 1 share the label for basic, and 2 to 5 rise from entry to advanced;
            // any other level gets null.
            put(0, "基础");
            put(1, "基础");
            put(2, "入门");
            put(3, "初级");
            put(4, "中级");
            put(5, "高级");
        }
    };

    /**
     * 跳转序列号
     */
    public static class IntentCode {
        //是否为ftp测试
        public static final String IS_FTP_TEST = "IS_FTP_TEST";
        /**
         * Each extra key's value equals its constant name, except Network_State_Change, whose
         * value ends in _Code.
         */
        public static final String Account = "Account";
        public static final String Course_Data = "Course_Data";
        public static final String Course_Detail_List_Data = "Course_Detail_List_Data";
        public static final String Course_Detail_List_Data_Price = "Course_Detail_List_Data_Price";
        public static final String Personal_Id = "Personal_Id";
        public static final String Work_Out_Data_Bean = "Work_Out_Data_Bean";
        public static final String T_Name = "T_Name";
        public static final String W_ID = "W_ID";
        public static final String C_ID = "C_ID";

        public static final String Register_bind_Wxchat = "Register_bind_Wxchat";
        public static final String Register_bind_Wxchat_Name = "Register_bind_Wxchat_Name";
        public static final String Register_bind_Wxchat_Code = "Register_bind_Wxchat_Code";
        public static final String Is_Found_pwd = "Is_Found_pwd";
        public static final String Network_State_Change = "Network_State_Change_Code";
        /**
         * These request codes equal ConstIntent's 1000 and 1001, so a single onActivityResult
         * cannot tell their results apart by code alone.
         */
        public static final int REQUEST_INTENT_ENABLE_BLUETOOTH_FOR_FTP = 1000;
        public static final int REQUEST_INTENT_CONNECT_DEVICE = 1001;
    }

    /**
     * 存储到SP内的字段code
     * 0：用于存储用户的信息
     * 1：存储断开连接的的车,，以及心率带，功率计或者是踏频器
     */
    public static class SPCode {
        /**
         * BikeDeviceInfo stores under "BikeDevice", not its own name, so search by that value when
         * tracing saved bike data.
         */
        public static final String UserInfoData = "UserInfoData";
        public static final String BikeDeviceInfo= "BikeDevice";
        public static final String ThreatDeviceInfo  = "ThreatDeviceInfo";
        public static final String HeartDeviceInfo  = "HeartDeviceInfo";
        public static final String IsSettingFTP = "IsSettingFTP";

    }
}
