/*
 * Keeps the signed-in user's data as one UserInfoBean, serialised with Gson into a single JSON
 * string under the key "Save_User_Info" in the default SPUtils store. Every setter reads the
 * current bean through getUserInfo, changes some fields and writes the whole bean back. So fields
 * a call does not touch keep their stored values, and each getter parses the full JSON again.
 * Several setUserInfo overloads differ only in which group of fields they replace. Those that take
 * a mobile keep the stored one when the new value is empty.
 */
package com.daldemex.bls.dear.utils;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.daldemex.bls.dear.bean.UserInfoBean;
import com.daldemex.bls.dear.response.AppUserInfoRes;

public class AccountUtils {

    //是否登录
    public static boolean isLogin() {
        // When nothing is stored, this reads the login flag of a fresh bean, so its default
        // decides the answer.
        UserInfoBean userInfo = getUserInfo();
        return userInfo.isLogin();
    }

    //修改登录信息
    public static void setLogin(boolean login) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setLogin(login);
        // Unlike setLoginOut, this keeps token, profile and every other field and only flips the
        // flag.
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }
    //切换账号/退出登录
    public static void setLoginOut() {
      // Removing the key makes later getUserInfo calls return a fresh bean, so every field goes
      // back to its default, mobile included.
      if (SPUtils.getInstance().contains("Save_User_Info")) SPUtils.getInstance().remove("Save_User_Info");
    }

    //获取用户信息
    public static UserInfoBean getUserInfo() {
        String JsonStr = SPUtils.getInstance().getString("Save_User_Info",null);
        // ObjectUtils.isEmpty treats both a missing key (null) and an empty string as no data, so
        // callers get a new bean instead of null.
        if (ObjectUtils.isEmpty(JsonStr)) {
            return new UserInfoBean();
        } else {
            Gson gson = new Gson();
            // Each call parses a new object, so changing the returned bean changes nothing stored
            // until it is passed to setUserInfo(UserInfoBean).
            return gson.fromJson(JsonStr, UserInfoBean.class);
        }
    }

    //保存用户信息
    public static void setUserInfo(UserInfoBean userInfoBean) {
            // Overwrites the stored JSON with the given bean as it is; no field is merged with the
            // old value.
            SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfoBean));
    }

    //保存用户信息

    public static void setUserInfo(String token,String refresh_token,int uid,String mobile,String nickname,int height,
                                   double weight,int sex,int ftp,String birth,int reg_time) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setToken(token);
        userInfo.setRefresh_token(refresh_token);
        userInfo.setUid(uid);
        // An empty or null mobile keeps the stored one. Example: stored mobile A and an empty
        // argument give A again. getUserInfo_Mobile parses the prefs again, but nothing has been
        // written yet, so it still returns the old value.
        userInfo.setMobile(ObjectUtils.isEmpty(mobile) ? getUserInfo_Mobile() : mobile);
        userInfo.setNickname(nickname);
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setSex(sex);
        userInfo.setFtp(ftp);
        userInfo.setBirth(birth);
        userInfo.setReg_time(reg_time);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    /**
     * Profile update: login flag, token, refresh token, uid and reg_time are left as stored.
     */
    public static void setUserInfo(String mobile,String nickname,int height,
                                   double weight,int sex,int ftp,String birth,boolean is_bind_wechat,String wechat_nick,String thumb) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setMobile(ObjectUtils.isEmpty(mobile) ? getUserInfo_Mobile() : mobile);
        userInfo.setNickname(nickname);
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setSex(sex);
        userInfo.setFtp(ftp);
        userInfo.setBirth(birth);
        userInfo.setIs_bind_wechat(is_bind_wechat);
        userInfo.setWechat_nick(wechat_nick);
        userInfo.setThumb(thumb);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    /**
     * Replaces every field these overloads handle at once; only the mobile keeps its stored value
     * when the new one is empty.
     */
    public static void setUserInfo(boolean login,String token,String refresh_token,int uid,String mobile,String nickname   ,int height,
                                   double weight,int sex,int ftp,String birth,int reg_time,boolean is_bind_wechat,String wechat_nick,String thumb) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setLogin(login);
        userInfo.setToken(token);
        userInfo.setRefresh_token(refresh_token);
        userInfo.setUid(uid);
        userInfo.setMobile(ObjectUtils.isEmpty(mobile) ? getUserInfo_Mobile() : mobile);
        userInfo.setNickname(nickname);
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setSex(sex);
        userInfo.setFtp(ftp);
        userInfo.setBirth(birth);
        userInfo.setReg_time(reg_time);
        userInfo.setIs_bind_wechat(is_bind_wechat);
        userInfo.setWechat_nick(wechat_nick);
        userInfo.setThumb(thumb);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }


    /**
     * Leaves token, refresh token, mobile, reg_time and the wechat and thumb fields as stored.
     */
    public static void setUserInfo(boolean login,int uid,String nickname,int height,
                                   double weight,int sex,int ftp,String birth) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setLogin(login);
        userInfo.setUid(uid);
        userInfo.setNickname(nickname);
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setSex(sex);
        userInfo.setFtp(ftp);
        userInfo.setBirth(birth);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    /**
     * Copies the profile fields from the response object and leaves login, token, refresh token,
     * uid and reg_time as stored.
     */
    public static void setUserInfo(AppUserInfoRes.DataBeanX dataBeanX) {
        UserInfoBean userInfoBean = getUserInfo();
        userInfoBean.setNickname(dataBeanX.getNick_name());
        userInfoBean.setWeight(dataBeanX.getWeight());
        userInfoBean.setHeight(dataBeanX.getHeight());
        userInfoBean.setMobile(ObjectUtils.isEmpty(dataBeanX.getMobile()) ? getUserInfo_Mobile() : dataBeanX.getMobile());
        userInfoBean.setBirth(dataBeanX.getBirth());
        userInfoBean.setFtp(dataBeanX.getFtp());
        userInfoBean.setSex(dataBeanX.getSex());
        userInfoBean.setIs_bind_wechat(dataBeanX.isIs_bind_wechat());
        userInfoBean.setWechat_nick(dataBeanX.getWechat_nick());
        userInfoBean.setThumb(dataBeanX.getThumb());

        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfoBean));
    }


    /**
     * Each single-field setter does a full read, parse, serialise and write for one field. Several
     * changes at once cost less through one setUserInfo overload.
     */
    public static void  setUserInfo_Token(String token) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setToken(token);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void  setUserInfo_Refresh_token(String refresh_token) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setRefresh_token(refresh_token);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void  setUserInfo_Uid(int uid) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setUid(uid);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }


    /**
     * Unlike the overloads, this stores the given value as it is, so an empty or null mobile
     * replaces the stored one.
     */
    public static void  setUserInfo_Mobile(String mobile) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setMobile(mobile);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void  setUserInfo_Nickname(String nickname) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setNickname(nickname);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Height(int height) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setHeight(height);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Weight(double weight) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setWeight(weight);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }


    public static void setUserInfo_Sex(int sex) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setSex(sex);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Ftp(int ftp) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setFtp(ftp);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Birth(String birth) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setBirth(birth);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Reg_time(int reg_time) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setReg_time(reg_time);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }
    public static void setUserInfo_Is_Bind_Wechat(boolean is_bind_wechat) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setIs_bind_wechat(is_bind_wechat);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Wechat_Nick(String wechat_nick) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setWechat_nick(wechat_nick);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }

    public static void setUserInfo_Thumb(String thumb) {
        UserInfoBean userInfo = getUserInfo();
        userInfo.setThumb(thumb);
        SPUtils.getInstance().put("Save_User_Info",new Gson().toJson(userInfo));
    }



    /**
     * Each getter parses the whole JSON again. Reading many fields costs less through one
     * getUserInfo call, and with nothing stored each getter returns the fresh bean's default.
     */
    public static String getUserInfo_Token() {
        return getUserInfo().getToken();
    }

    public static String getUserInfo_Refresh_Token() {
        return getUserInfo().getRefresh_token();
    }

    public static int getUserInfo_Uid() {
        return getUserInfo().getUid();
    }

    public static String getUserInfo_Mobile() {
        return getUserInfo().getMobile();
    }


    public static String getUserInfo_Nickname() {
        return getUserInfo().getNickname();
    }

    public static int getUserInfo_Height() {
        return getUserInfo().getHeight();
    }

    public static double getUserInfo_Weight() {
        return getUserInfo().getWeight();
    }

    public static int getUserInfo_Sex() {
        return getUserInfo().getSex();
    }

    public static int getUserInfo_Ftp() {
        return getUserInfo().getFtp();
    }

    public static String getUserInfo_Birth() {
        return getUserInfo().getBirth();
    }


    /**
     * The value from the bean is returned as a long.
     */
    public static long getUserInfo_Reg_time() {
        return getUserInfo().getReg_time();
    }

    public static boolean getUserInfo_Is_Bind_Wechat() {
        return getUserInfo().isIs_bind_wechat();
    }

    public static String getUserInfo_Wechat_Nick() {
        return getUserInfo().getWechat_nick();
    }

    public static String getUserInfo_Thumb() {
        return getUserInfo().getThumb();
    }


}
