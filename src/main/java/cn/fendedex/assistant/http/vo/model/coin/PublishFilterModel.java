/*
 * Carries the attribute lists and tip texts for a publish page, with no logic. Several accessor
 * names differ from their fields: getUser_attrs and setUser_attrs use sell_attrs, and getTips and
 * setTips use product_tips.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.util.List;

public class PublishFilterModel {

    private String page_tips;   //页面提示
    private List<CoinPublishItemModel> product_attrs;
    private String product_tips;
    private List<CoinPublishItemModel> sell_attrs;
    private String sell_tips;

    public List<CoinPublishItemModel> getProduct_attrs() {
        return product_attrs;
    }

    public void setProduct_attrs(List<CoinPublishItemModel> product_attrs) {
        this.product_attrs = product_attrs;
    }

    /**
     * Reads sell_attrs, as no field named user_attrs exists, so a caller asking for user
     * attributes gets the sell attributes list.
     */
    public List<CoinPublishItemModel> getUser_attrs() {
        return sell_attrs;
    }

    public void setUser_attrs(List<CoinPublishItemModel> sell_attrs) {
        this.sell_attrs = sell_attrs;
    }

    /**
     * Returns product_tips only; page_tips and sell_tips have their own getters.
     */
    public String getTips() {
        return product_tips;
    }

    public void setTips(String product_tips) {
        this.product_tips = product_tips;
    }

    public String getSell_tips() {
        return sell_tips;
    }

    public void setSell_tips(String sell_tips) {
        this.sell_tips = sell_tips;
    }

    public String getPage_tips() {
        return page_tips;
    }

    public void setPage_tips(String page_tips) {
        this.page_tips = page_tips;
    }
}
