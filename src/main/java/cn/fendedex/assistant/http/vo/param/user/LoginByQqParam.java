/*
 * Request parameters for QQ quick login, holding the QQ access token and a type string behind
 * plain getters and setters.
 */
package cn.fendedex.assistant.http.vo.param.user;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * QQ快捷登录
 */
public class LoginByQqParam extends BaseParam
{
    private String qq_access_token;
    private String type;

    public String getQq_access_token() {
        return qq_access_token;
    }

    public void setQq_access_token(String qq_access_token) {
        this.qq_access_token = qq_access_token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
