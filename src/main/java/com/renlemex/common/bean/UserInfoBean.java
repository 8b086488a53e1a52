/*
 * Gson target for the stored user; only token and type can be changed after parsing, and the rest
 * come from JSON.
 */
package com.renlemex.common.bean;

/**
 * 登录用户的信息
 */
public class UserInfoBean {
    private String uid;
    private String token;
    private String dev;
    private String nick_name;
    private String avatar;
    private int sex;
    private int type;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Set to "" on logout, so the rest of the user stays stored while UserInfoHelper.isLogin turns
     * false.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getDev() {
        return dev;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
