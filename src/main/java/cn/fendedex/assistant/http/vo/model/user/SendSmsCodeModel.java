/*
 * Reports whether a verification code was sent. The setter also lets callers mark the flag
 * themselves.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 验证码发送结果, 未发送时 msg 为原因
 */
public class SendSmsCodeModel extends BaseModel {
    private boolean is_send;

    public boolean isIs_send() {
        return is_send;
    }

    public void setIs_send(boolean is_send) {
        this.is_send = is_send;
    }
}
