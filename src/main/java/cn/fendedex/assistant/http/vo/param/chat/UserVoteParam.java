/*
 * Sends a user's rating of an order's customer service, with a numeric vote type and a free-text
 * reason.
 */
package cn.fendedex.assistant.http.vo.param.chat;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 用户对客服的评价
 */
public class UserVoteParam extends BaseParam {
    private int uid;
    private String order_id;
    private int vote_type; // 10 好评, 0 差评
    private String reason; // 评价理由

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * No range check is made here, so any int is stored as given.
     */
    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
