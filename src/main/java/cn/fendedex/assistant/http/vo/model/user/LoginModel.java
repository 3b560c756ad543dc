package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 登录成功后返回的用户信息
 */
public class LoginModel extends BaseModel {
    private int uid;
    private String token;
    private String nickname;
    private String mobile;
    private String qq;
    private boolean is_set_pay_passwd; // 是否设置了支付密码
    private boolean is_set_pwd_question; // 是否设置了密保问题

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
