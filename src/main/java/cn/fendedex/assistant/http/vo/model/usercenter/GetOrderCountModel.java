/*
 * Holds summary counts for a personal center view: four buyer-side order counts, three seller-side
 * counts and one sharing flag, each with a plain getter and setter on top of BaseModel. The fields
 * are independent, and no total or ratio is computed here, so callers combine them as needed.
 */
package cn.fendedex.assistant.http.vo.model.usercenter;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 获取个人中心简要数据
 */
public class GetOrderCountModel extends BaseModel {

    /**
     * Every count is a primitive int that defaults to 0, so an order state missing from the data
     * reads the same as an empty one.
     */
    private int wait_for_pay_order_count;// 待付款订单数量
    private int wait_for_delivery_order_count;// 待发货订单数量
    private int finish_order_count;// 完成订单数量
    private int refund_order_count;// 退款订单数量
    /**
     * The only boolean among these fields. It defaults to false, so sharing stays off unless it is
     * set to true.
     */
    private boolean can_share_order;// 是否可以分享
    /**
     * The seller-side counts use both the sell_ and seller_ prefixes, and each getter follows its
     * field's name exactly, so match them one by one.
     */
    private int seller_trade_count;// 卖家成交数量
    private int sell_arbitration_count;// 卖家仲裁中数量
    private int sell_success_count;// 卖家成功数量

    public int getWait_for_pay_order_count() {
        return wait_for_pay_order_count;
    }

    public void setWait_for_pay_order_count(int wait_for_pay_order_count) {
        this.wait_for_pay_order_count = wait_for_pay_order_count;
    }

    public int getWait_for_delivery_order_count() {
        return wait_for_delivery_order_count;
    }

    public void setWait_for_delivery_order_count(int wait_for_delivery_order_count) {
        this.wait_for_delivery_order_count = wait_for_delivery_order_count;
    }

    public int getFinish_order_count() {
        return finish_order_count;
    }

    public void setFinish_order_count(int finish_order_count) {
        this.finish_order_count = finish_order_count;
    }

    public int getRefund_order_count() {
        return refund_order_count;
    }

    public void setRefund_order_count(int refund_order_count) {
        this.refund_order_count = refund_order_count;
    }

    public boolean isCan_share_order() {
        return can_share_order;
    }

    public void setCan_share_order(boolean can_share_order) {
        this.can_share_order = can_share_order;
    }

    public int getSeller_trade_count() {
        return seller_trade_count;
    }

    public void setSeller_trade_count(int seller_trade_count) {
        this.seller_trade_count = seller_trade_count;
    }

    public int getSell_arbitration_count() {
        return sell_arbitration_count;
    }

    public void setSell_arbitration_count(int sell_arbitration_count) {
        this.sell_arbitration_count = sell_arbitration_count;
    }

    public int getSell_success_count() {
        return sell_success_count;
    }

    public void setSell_success_count(int sell_success_count) {
        this.sell_success_count = sell_success_count;
    }
}
