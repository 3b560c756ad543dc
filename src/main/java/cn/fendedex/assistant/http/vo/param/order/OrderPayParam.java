/*
 * Payment parameters for one order, kept in private fields behind getters and setters. The class
 * is Serializable, so the whole object can be written out or passed between components. It bundles
 * the user and order ids, a pay password, the pay type, card details (type, amount, number,
 * password), a list of red-envelope ids and three on/off choices. Fields that are never set keep
 * their Java defaults: null, 0 or false.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

import java.io.Serializable;
import java.util.List;

/**
 * 功能： 订单的支付接口参数
 */

public class OrderPayParam extends BaseParam implements Serializable {
    private int uid;
    private String order_id;
    private String pay_passwd;
    private int pay_type;
    private String card_type;
    private int card_amount;
    private String card_no;
    private String card_passwd;
    /**
     * Null until set. setRedenvelop stores the caller's list reference, so later changes to that
     * list show up here.
     */
    private List<String> redenvelop;// 红包编号列表
    /**
     * use_balance and use_redenvelop are ints that hold 0 or 1. has_buy_yyg_code below is a real
     * boolean. All three start off.
     */
    private int use_balance;// （bool）0不使用余额支付，1使用
    private int use_redenvelop;// 	(bool):	是否使用红包, 0为不使用, 1为使用
    private boolean has_buy_yyg_code;// 是否购买云夺宝的幸运码

    public boolean isHas_buy_yyg_code() {
        return has_buy_yyg_code;
    }

    public void setHas_buy_yyg_code(boolean has_buy_yyg_code) {
        this.has_buy_yyg_code = has_buy_yyg_code;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_passwd() {
        return pay_passwd;
    }

    public void setPay_passwd(String pay_passwd) {
        this.pay_passwd = pay_passwd;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public int getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(int card_amount) {
        this.card_amount = card_amount;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_passwd() {
        return card_passwd;
    }

    public void setCard_passwd(String card_passwd) {
        this.card_passwd = card_passwd;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if it was never set.
     */
    public List<String> getRedenvelop() {
        return redenvelop;
    }

    public void setRedenvelop(List<String> redenvelop) {
        this.redenvelop = redenvelop;
    }

    public int getUse_balance() {
        return use_balance;
    }

    public void setUse_balance(int use_balance) {
        this.use_balance = use_balance;
    }

    public int getUse_redenvelop() {
        return use_redenvelop;
    }

    public void setUse_redenvelop(int use_redenvelop) {
        this.use_redenvelop = use_redenvelop;
    }
}
