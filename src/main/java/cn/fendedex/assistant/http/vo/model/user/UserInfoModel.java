/*
 * Holds the account summary: two balances, contact details, and whether a pay password and
 * security questions are set. LoginModel extends it. The last flag's getter is named
 * is_set_pwd_question rather than following the isIs_ pattern of the other flag.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 用户信息
 */
public class UserInfoModel extends BaseModel {
    private double balance; // 余额
    private double nocash_balance; // 不可提现余额
    private String mobile;
    private String qq;
    private boolean is_set_pay_passwd; // 是否设置了支付密码
    private boolean is_set_pwd_question; // 是否设置了密保问题

    public double getBalance() {
        return balance;
    }

    public double getNocash_balance() {
        return nocash_balance;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public boolean isIs_set_pay_passwd() {
        return is_set_pay_passwd;
    }

    public boolean is_set_pwd_question() {
        return is_set_pwd_question;
    }
}
