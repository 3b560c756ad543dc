/*
 * Bundles, as public fields, what a balance payment request needs: the user id, the order id and
 * the payment password, with no checks on any of them.
 */
package cn.fendedex.assistant.http.vo.param.pay;

import cn.fendedex.assistant.http.base.BaseParam;

public class PayByBalanceParam extends BaseParam {

    public int uid;

    public String order_id;
    /**
     * 支付密码
     */
    public String pay_passwd;

}
