/*
 * Models one customer-service chat message for an account sale, persisted through LitePal's
 * DataSupport, and tracks its send state in memory. A message's sendStatus moves between the
 * SendStatus values. markSent matches a MsgSendResult's sign against each msgSign and sets success
 * or failure. markSendingFailed turns every message still SENDING into SEND_FAILURE when the reply
 * names no message. Neither helper saves anything; both only change the objects in the list.
 */
package cn.fendedex.assistant.http.vo.model.chat;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 卖号客服对话
 */
public class SaleCustomerMsgModel extends DataSupport {

    private String orderID;
    /**
     * Starts at 1, which equals SendStatus.SEND_SUCCSEE, so a message built by either constructor
     * counts as sent until a caller sets SENDING or SEND_FAILURE.
     */
    private int sendStatus = 1; //发送状态(默认发送成功)
    private int customerId; //客服ID
    private String customerNickname; //客服昵称
    private int uid; //发送用户id
    private String userNickname; //用户昵称
    /**
     * Direct.SEND and Direct.RECEIVE share the values 1 and 2 with this field's user and service
     * codes.
     */
    private int msgType; //1为用户，2为客服
    private String msg; //消息内容
    private String msgTime; //消息日期
    private String msgId;
    /**
     * markSent compares this against MsgSendResult.getSign, so a message whose sign stays null
     * never matches.
     */
    private String msgSign; //消息标志
    private int isVote = 0; //是否点赞（默认为0）
    private long id;


    public static class SendStatus {
        public static final int SEND_SUCCSEE = 1;
        public static final int SEND_FAILURE = 2;
        public static final int SENDING = 3;
    }

    public static class Direct {
        public static final int SEND = 1;
        public static final int RECEIVE = 2;
    }

    public SaleCustomerMsgModel() {

    }

    /**
     * Leaves orderID and msgSign null and keeps sendStatus 1 and isVote 0, so markSent can match
     * this message only after setMsgSign is called.
     */
    public SaleCustomerMsgModel(int customerId, String customerNickname, int uid, String userNickname, int msgType, String msg, String msgTime, String msgId) {
        this.customerId = customerId;
        this.customerNickname = customerNickname;
        this.uid = uid;
        this.userNickname = userNickname;
        this.msgType = msgType;
        this.msg = msg;
        this.msgTime = msgTime;
        this.msgId = msgId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerNickname() {
        return customerNickname;
    }

    public int getUid() {
        return uid;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerNickname(String customerNickname) {
        this.customerNickname = customerNickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns an empty string for a null message, so callers can use the text without a null
     * check.
     */
    public String getMsg() {
        return msg==null ? "" : msg;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgSign() {
        return msgSign;
    }

    public void setMsgSign(String msgSign) {
        this.msgSign = msgSign;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** Marks the message that carries the result's sign sent or failed, as the server answered. */
    public static void markSent(List<SaleCustomerMsgModel> messages, MsgSendResult result) {
        // Every message with an equal sign is updated, so duplicates all change, while others,
        // even those still SENDING, stay as they are. For example, result (false, "a") turns a
        // SENDING message signed "a" into SEND_FAILURE, 2. A null result sign throws
        // NullPointerException at the equals call.
        for (SaleCustomerMsgModel message : messages) {
            if (result.getSign().equals(message.getMsgSign())) {
                message.setSendStatus(result.isOk() ? SendStatus.SEND_SUCCSEE : SendStatus.SEND_FAILURE);
            }
        }
    }

    /** A failed request names no message: every message still sending counts as failed. */
    public static void markSendingFailed(List<SaleCustomerMsgModel> messages) {
        // Only status 3, SENDING, changes; messages already at 1 or 2 keep their outcome.
        for (SaleCustomerMsgModel message : messages) {
            if (message.getSendStatus() == SendStatus.SENDING) {
                message.setSendStatus(SendStatus.SEND_FAILURE);
            }
        }
    }
}
