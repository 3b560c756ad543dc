/*
 * Wraps a list of per-game SellInfo entries. SellInfo is a static nested class of public fields
 * holding game name, icon and id, three int counts and an int status; unset ints read 0.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.List;

public class MyProductSellInfoModel {

    private List<SellInfo> sell_infos;

    public List<SellInfo> getSell_infos() {
        return sell_infos;
    }

    public void setSell_infos(List<SellInfo> sell_infos) {
        this.sell_infos = sell_infos;
    }

    public static class SellInfo {
        public String game_name;
        public String game_icon;
        public String game_id;
        public int account_num;
        public int coin_num;
        public int equip_num;
        public int status;
    }
}
