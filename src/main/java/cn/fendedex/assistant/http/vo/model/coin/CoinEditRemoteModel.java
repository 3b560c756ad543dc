/*
 * Groups two attribute lists, sell_attrs and product_attrs. Each setter stores the list reference
 * it gets and each getter returns it, so changes made through either reference show in both.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.util.List;

public class CoinEditRemoteModel {

    private List<CoinEditRemoteSellItem> sell_attrs;
    private List<CoinEditRemoteProductItem> product_attrs;

    public List<CoinEditRemoteSellItem> getSell_attrs() {
        return sell_attrs;
    }

    public void setSell_attrs(List<CoinEditRemoteSellItem> sell_attrs) {
        this.sell_attrs = sell_attrs;
    }

    public List<CoinEditRemoteProductItem> getProduct_attrs() {
        return product_attrs;
    }

    public void setProduct_attrs(List<CoinEditRemoteProductItem> product_attrs) {
        this.product_attrs = product_attrs;
    }

}
