/*
 * Carries the customer-service category for a customer-count request. The category is picked by
 * one of the numeric CUSTOMER_* codes declared below.
 */
package cn.fendedex.assistant.http.vo.param.chat;

import cn.fendedex.assistant.http.base.BaseParam;

public class GetCustomerNumParam extends BaseParam {

    /**
     * The codes run from 1 through 8 with no gaps, so a new category needs a number not already
     * used here.
     */
    public static final int CUSTOMER_CHAT=1;
    public static final int CUSTOMER_ZILIAO=2;
    public static final int CUSTOMER_CHONGZHI=3;
    public static final int CUSTOMER_SHENHE=4;
    public static final int CUSTOMER_ZIXUN=5;
    public static final int CUSTOMER_SHOUHOU=6;
    public static final int CUSTOMER_DIANPU=7;
    public static final int CUSTOMER_ZIDONG=8;

    private int type;//客服类型，取上面的 CUSTOMER_* 常量

    public int getType() {
        return type;
    }

    /**
     * Stores the value as given, and nothing here checks it against the codes above. A type that
     * is never set stays 0, which matches none of them.
     */
    public void setType(int type) {
        this.type = type;
    }
}
