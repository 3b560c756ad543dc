/*
 * Submits merchant feedback with its content and a contact string. Neither value is checked here,
 * so empty text is sent as is.
 */
package cn.fendedex.assistant.http.vo.param.recharge;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 商家反馈
 */
public class ShopFeedParam extends BaseParam {
    private int uid;
    private String content; // 反馈内容
    private String contact; // 联系方式

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
