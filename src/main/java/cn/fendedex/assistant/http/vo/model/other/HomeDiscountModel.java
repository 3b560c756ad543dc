/*
 * Holds the discount summary that HomepageModel keeps in discount_info: one int count and three
 * highest-discount doubles, each reached only through a plain getter and setter. It extends
 * BaseModel and is Serializable, so it can be serialized along with the HomepageModel that holds
 * it.
 */
package cn.fendedex.assistant.http.vo.model.other;

import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;

public class HomeDiscountModel  extends BaseModel implements Serializable {
    private int redenvelope_count;
    /**
     * Setters store values as given with no range check, and unset doubles read as 0.0.
     */
    private double sc_highest_discount;
    private double dc_highest_discount;
    private double sd_highest_discount;

    public int getRedenvelope_count() {
        return redenvelope_count;
    }

    public void setRedenvelope_count(int redenvelope_count) {
        this.redenvelope_count = redenvelope_count;
    }

    public double getSc_highest_discount() {
        return sc_highest_discount;
    }

    public void setSc_highest_discount(double sc_highest_discount) {
        this.sc_highest_discount = sc_highest_discount;
    }

    public double getDc_highest_discount() {
        return dc_highest_discount;
    }

    public void setDc_highest_discount(double dc_highest_discount) {
        this.dc_highest_discount = dc_highest_discount;
    }

    public double getSd_highest_discount() {
        return sd_highest_discount;
    }

    public void setSd_highest_discount(double sd_highest_discount) {
        this.sd_highest_discount = sd_highest_discount;
    }


}
