/*
 * Wraps a list of CoinSubtypeModel in the field coin, which is read and written only through
 * getFisrt_list and setFisrt_list.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.util.List;

public class CoinSubtypeListModel {

    private List<CoinSubtypeModel> coin;

    public List<CoinSubtypeModel> getFisrt_list() {
        return coin;
    }

    public void setFisrt_list(List<CoinSubtypeModel> coin) {
        this.coin = coin;
    }
}
