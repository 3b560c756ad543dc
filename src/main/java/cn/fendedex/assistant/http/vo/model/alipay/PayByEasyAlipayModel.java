/*
 * Carries one payment order's data as plain fields with matching getters and setters and no logic.
 * Nothing validates, converts or links the values, so the ints read 0 and the strings read null
 * until a caller sets them.
 */
package cn.fendedex.assistant.http.vo.model.alipay;

public class PayByEasyAlipayModel {

    private int uid;
    private String  order_id;
    /**
     * A bare int with no named constants here, so any value, negative ones included, is stored as
     * given.
     */
    private int order_status;
    private String alipay_order_no;
    private String alipay_order_title;
    private String alipay_order_desc;
    /**
     * Amount and fee are doubles, so any sum or difference of them carries binary floating point
     * rounding; for example, 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double alipay_order_amount;
    private double alipay_order_fee;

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

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getAlipay_order_no() {
        return alipay_order_no;
    }

    public void setAlipay_order_no(String alipay_order_no) {
        this.alipay_order_no = alipay_order_no;
    }

    public String getAlipay_order_title() {
        return alipay_order_title;
    }

    public void setAlipay_order_title(String alipay_order_title) {
        this.alipay_order_title = alipay_order_title;
    }

    public String getAlipay_order_desc() {
        return alipay_order_desc;
    }

    public void setAlipay_order_desc(String alipay_order_desc) {
        this.alipay_order_desc = alipay_order_desc;
    }

    public double getAlipay_order_amount() {
        return alipay_order_amount;
    }

    public void setAlipay_order_amount(double alipay_order_amount) {
        this.alipay_order_amount = alipay_order_amount;
    }

    public double getAlipay_order_fee() {
        return alipay_order_fee;
    }

    public void setAlipay_order_fee(double alipay_order_fee) {
        this.alipay_order_fee = alipay_order_fee;
    }
}
