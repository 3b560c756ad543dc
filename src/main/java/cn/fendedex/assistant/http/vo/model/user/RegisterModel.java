/*
 * Holds the account returned after registration: identity, token, mobile number, balance,
 * pay-password flag and the gift message. It repeats several UserInfoModel fields instead of
 * extending it as LoginModel does, so a change to shared user fields must be made in both classes.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 注册成功后返回的用户信息
 */
public class RegisterModel extends BaseModel {
    private int uid;
    private String token;
    private String nickname;
    private String mobile;
    private double balance; // 余额
    private boolean is_set_pay_passwd; // 是否设置了支付密码
    private String red_envelope_msg; // 注册送红包的提示

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isIs_set_pay_passwd() {
        return is_set_pay_passwd;
    }

    public String getRed_envelope_msg() {
        return red_envelope_msg;
    }
}
