/*
 * Requests that a red packet tied to one product be drawn for the given user.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 抽取某商品的红包
 */
public class DrawRedPacketParam extends BaseParam {
    private int uid;
    private String product_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
