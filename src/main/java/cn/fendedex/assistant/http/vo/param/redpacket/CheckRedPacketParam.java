/*
 * Request parameters for checking whether red packets were received. It holds a list of envelope
 * ids, the user id and a product id behind plain getters and setters with snake_case names.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 检查是否领取红包
 */
public class CheckRedPacketParam extends BaseParam
{
    private List<String> envelope_ids;
    private int uid;
    private String product_id;

    public List<String> getEnvelope_ids() {
        return envelope_ids;
    }

    /**
     * The setter stores the caller's list reference as given.
     */
    public void setEnvelope_ids(List<String> envelope_ids) {
        this.envelope_ids = envelope_ids;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
