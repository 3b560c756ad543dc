/*
 * Bundles, as public fields, a phone-card payment request: the user id, the card's type, number,
 * password and integer face value, and the id of the order being paid.
 */
package cn.fendedex.assistant.http.vo.param.pay;

import cn.fendedex.assistant.http.base.BaseParam;

public class PayByPhoneCardParam extends BaseParam {

    public int uid;
    /**
     * 卡类型
     */
    public String card_type;
    /**
     * 卡号
     */
    public String card_no;
    /**
     * 卡密码
     */
    public String card_passwd;
    /**
     * 卡面值
     */
    public int card_amount;
    /**
     * 订单id
     */
    public String order_id;
    
}
