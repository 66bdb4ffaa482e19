/*
 * Holds the signed-in user's session state (the login flag, token and refresh_token) beside the
 * profile fields, each with a plain getter and setter. A new object reads as logged out, with null
 * strings and zero numbers until its fields are set.
 */
package com.daldemex.bls.dear.bean;

/**
 * 本地保存的用户信息，由 AccountUtils 以 JSON 形式存取
 */
public class UserInfoBean {

    private boolean login;
    /**
     * token and refresh_token are set apart, so replacing one leaves the other as it was.
     */
    private String token;
    private String refresh_token;
    /**
     * uid is an int, so 0 is also the value of a bean whose uid was never set.
     */
    private int uid;
    private String mobile;
    private String nickname;
    private int height;
    /**
     * weight is a double and height an int, so weight can hold 65.5 while height holds whole
     * numbers only.
     */
    private double weight;
    private int sex;
    /**
     * ftp is a whole number here, while the FTP of a finished plan in PlanDetailsBean is a double.
     */
    private int ftp;
    private String birth;
    private int reg_time;
    /**
     * Until they are set, is_bind_wechat is false and wechat_nick is null.
     */
    private boolean is_bind_wechat;
    private String wechat_nick;
    private String thumb;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFtp() {
        return ftp;
    }

    public void setFtp(int ftp) {
        this.ftp = ftp;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getReg_time() {
        return reg_time;
    }

    public void setReg_time(int reg_time) {
        this.reg_time = reg_time;
    }

    public boolean isIs_bind_wechat() {
        return is_bind_wechat;
    }

    public void setIs_bind_wechat(boolean is_bind_wechat) {
        this.is_bind_wechat = is_bind_wechat;
    }

    public String getWechat_nick() {
        return wechat_nick;
    }

    public void setWechat_nick(String wechat_nick) {
        this.wechat_nick = wechat_nick;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
