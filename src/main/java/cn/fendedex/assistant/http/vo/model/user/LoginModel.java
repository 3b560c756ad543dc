/*
 * Adds uid, token and nickname to UserInfoModel, so a login reply also carries the balances and
 * account flags.
 */
package cn.fendedex.assistant.http.vo.model.user;

/**
 * 登录成功后返回的用户信息
 */
public class LoginModel extends UserInfoModel {
    private int uid;
    private String token;
    private String nickname;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }
}
