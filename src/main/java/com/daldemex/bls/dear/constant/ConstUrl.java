/*
 * Holds the fixed addresses the app reaches: a few shop page links, the request endpoints as
 * UrlBean values that pair a number with an address, and the upload zone settings for the Qiniu
 * storage library. The endpoint root and the upload zone both read the system property
 * "dear.server" once, when the class is first initialised, so setting that property later changes
 * none of these values. Most endpoints join URL_Root with an "indoor/v…" path, and a few carry the
 * path alone.
 */
package com.daldemex.bls.dear.constant;

import com.zalmeno.blslib.network.UrlBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

public class ConstUrl {

    /**
     * Shop page links; the last one uses a custom app scheme instead of https.
     */
    static public final String TaoBao_Manager_riding = "https://item.taobao.com/item.htm?spm=2013.1.20141001.1.40d022a3uO6cgN&id=562680691125";
    static public final String TaoBao_Manager_heart = "https://item.taobao.com/item.htm?spm=a1z38n.10677092.0.0.49721deb3ihYBz&id=545890584881";
    static public final String TaoBao_Manager_thread = "https://item.taobao.com/item.htm?spm=2013.1.3.6.5aaa28c1j2LZWN&id=561266544635";
    static public final String TaoBao_Manager = "https://brandshop.example/";
    static public final String TaoBao_Manager_Shop_Id = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=68577784";

    /**
     * Root that absolute endpoint addresses are built on; the entries on lines 18, 19, 21-24, 27
     * and 31-35 do not prepend it. The system property "dear.server" (a setting for runs on a
     * development machine) replaces the production host.
     */
    private static final String URL_Root = System.getProperty("dear.server", "https://api.fitvendor.example") + "/";

    /**
     * Upload host of the ride files: the production zone over https, or the "dear.server" host, over
     * https or http as that setting says.
     */
    static public final Zone QN_Zone = System.getProperty("dear.server") == null ? FixedZone.zone0 : new FixedZone(new String[]{System.getProperty("dear.server").replaceFirst("^https?://", "")});
    static public final boolean QN_UseHttps = System.getProperty("dear.server", "https:").startsWith("https:");

    static public final UrlBean URL_App_Login = new UrlBean(0, URL_Root + "indoor/v1/app/login", false);        //1.登录
    static public final UrlBean URL_Mobile_Code_Register = new UrlBean(1, URL_Root + "indoor/v1/mobile/code/register", false);       //2.手机验证码注册
    static public final UrlBean URL_Mobile_Code_Verify = new UrlBean(2, "indoor/v1/app/login", false);  //3.手机验证码校验
    /**
     * Holds only a relative path, with no host; the same holds for the other URL_APP_LOGIN
     * entries.
     */
    static public final UrlBean URL_APP_LOGIN3 = new UrlBean(3, "indoor/v1/app/login");
    static public final UrlBean URL_SETTING_USER_INFO = new UrlBean(4, URL_Root + "indoor/v1/profile");
    static public final UrlBean URL_APP_LOGIN5 = new UrlBean(5, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN6 = new UrlBean(6, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN7 = new UrlBean(7, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN8 = new UrlBean(8, "indoor/v1/app/login");
    static public final UrlBean URL_WORKOUT_CATALOG = new UrlBean(9, URL_Root + "indoor/v2/workout/catalog");
    static public final UrlBean URL_WORKOUT_CLASS = new UrlBean(10, URL_Root + "indoor/v2/workout/class");
    static public final UrlBean URL_APP_LOGIN11 = new UrlBean(11, "indoor/v1/app/login");

    /**
     * The trailing 9 is part of the fixed path.
     */
    static public final UrlBean URL_FTP_TEST = new UrlBean(12, URL_Root + "indoor/v2/workout/9");
    /**
     * Same address as URL_WORKOUT_CLASS; only the number differs.
     */
    static public final UrlBean URL_WORKOUT_CLASS_MYSELF = new UrlBean(13, URL_Root + "indoor/v2/workout/class");
    static public final UrlBean URL_APP_LOGIN14 = new UrlBean(14, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN15 = new UrlBean(15, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN16 = new UrlBean(16, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN17 = new UrlBean(17, "indoor/v1/app/login");
    static public final UrlBean URL_APP_LOGIN18 = new UrlBean(18, "indoor/v1/app/login");
    static public final UrlBean URL_APP_MAIN_RIDING = new UrlBean(19, URL_Root + "indoor/v1/app/main/riding");
    static public final UrlBean URL_APP_TRAIN_DEL = new UrlBean(20, URL_Root + "indoor/v1/app/train/del");
    static public final UrlBean URL_APP_TRAIN_ADD = new UrlBean(21, URL_Root + "indoor/v1/app/train");
    static public final UrlBean URL_APP_DATA_RIDING = new UrlBean(21, URL_Root + "indoor/v1/app/data/riding");
    /**
     * Same address as URL_APP_DATA_RIDING under another number.
     */
    static public final UrlBean URL_APP_DATA_RIDING_Continue = new UrlBean(29, URL_Root + "indoor/v1/app/data/riding");
    static public final UrlBean URL_APP_USER_INFO = new UrlBean(22, URL_Root + "indoor/v1/app/user/info");
    static public final UrlBean URL_APP_BIND_WECHAR = new UrlBean(23, URL_Root + "indoor/v1/app/bind/wechat");
    /**
     * Token refresh also passes false, like the login entries.
     */
    static public final UrlBean URL_APP_Token_Refresh = new UrlBean(24, URL_Root + "indoor/v1/app/token/refresh", false);
    static public final UrlBean URL_App_Data_Riding_Detail = new UrlBean(25, URL_Root + "indoor/v1/app/data/riding/detail");
    static public final UrlBean URL_App_Data_Riding_Fit = new UrlBean(26, URL_Root + "indoor/v1/app/data/riding/fit");
    static public final UrlBean URL_App_Feedback = new UrlBean(27, URL_Root + "indoor/v1/app/feedback");
    static public final UrlBean URL_Workout_Activity = new UrlBean(28, URL_Root + "indoor/v1/workout/activity");
    /**
     * The month plan, plan details and add plan entries share one address under numbers 29, 30 and
     * 31.
     */
    static public final UrlBean URL_MONTH_PLAN = new UrlBean(29, URL_Root + "indoor/v1/app/plan");
    static public final UrlBean URL_PLAN_DETAILS = new UrlBean(30, URL_Root + "indoor/v1/app/plan");
    static public final UrlBean ADD_TRAIN_PLAN = new UrlBean(31, URL_Root + "indoor/v1/app/plan");
    /**
     * Deletion uses its own "/del" path rather than the plain plan address.
     */
    static public final UrlBean DEL_TRAIN_PLAN = new UrlBean(32, URL_Root + "indoor/v1/app/plan/del");

    static public final UrlBean URL_BOOT_LOG = new UrlBean(33, URL_Root + "indoor/v1/boot/log");
    static public final UrlBean URL_APP_UNBIND_WECHART = new UrlBean(34, URL_Root + "indoor/v1/app/unbind/wechat");


}
