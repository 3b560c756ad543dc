/*
 * Pairs a send outcome with the sign of the message it concerns; both are fixed in the
 * constructor, since there are no setters.
 */
package cn.fendedex.assistant.http.vo.model.chat;

public class MsgSendResult {

    private boolean ok;
    private String sign;

    public MsgSendResult(boolean ok, String sign) {
        this.ok = ok;
        this.sign = sign;
    }

    public boolean isOk() {
        return ok;
    }

    public String getSign() {
        return sign;
    }
}
