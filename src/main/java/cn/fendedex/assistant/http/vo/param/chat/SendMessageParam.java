/*
 * Requests that a chat message be sent in one order's conversation.
 */
package cn.fendedex.assistant.http.vo.param.chat;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 发送聊天消息
 */
public class SendMessageParam extends BaseParam {
    private int uid;
    private String order_id;
    private String msg; // 消息内容
    private String sign; // 消息标志, 用于把发送结果对应到消息

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The only getter in the class, so code holding the request can read back which local message
     * it belonged to.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
