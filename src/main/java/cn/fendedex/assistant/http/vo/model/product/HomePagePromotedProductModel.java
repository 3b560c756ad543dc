/*
 * Holds promoted products; getGoods_list returns at most six of them, spreading the picks across
 * games. It recomputes this on every call without altering the stored list.
 */
package cn.fendedex.assistant.http.vo.model.product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePagePromotedProductModel {

    private List<PromotedProductItem> goods_list;

    public List<PromotedProductItem> getGoods_list() {
        List<PromotedProductItem> result;
        // Six or fewer items return the stored list itself, not a copy; goods_list must be
        // non-null here.
        if (goods_list.size() <= 6) {
            result = goods_list;
        } else {
            result = new ArrayList<>();
            // Groups items by gameId, keeping input order inside each game; items with a null
            // gameId share one group.
            Map<String, List<PromotedProductItem>> map = new HashMap<>();
            for (PromotedProductItem item : goods_list) {
                if (map.containsKey(item.gameId)) {
                    map.get(item.gameId).add(item);
                } else {
                    List<PromotedProductItem> sub = new ArrayList<>();
                    sub.add(item);
                    map.put(item.gameId, sub);
                }
            }

            // Take items round-robin across games until six are picked
            for (int i = 0, hasPut = 0; hasPut < 6; i++) {
                // Pass i takes the i-th item of each game in HashMap key order, not input order.
                // For example, game A with 5 items and B with 3, visited A first, gives A0, B0,
                // A1, B1, A2, B2. Since more than six items exist, the outer loop always reaches
                // six.
                for(String key : map.keySet()) {
                    if (hasPut >= 6) {
                        break;
                    }
                    List<PromotedProductItem> sub = map.get(key);
                    if (sub.size() > i) {
                        result.add(sub.get(i));
                        hasPut ++;
                    }
                }
            }
        }
        return result;
    }

    public void setGoods_list(List<PromotedProductItem> goods_list) {
        this.goods_list = goods_list;
    }

    public class PromotedProductItem {
        public String gameId;
        public String gameName;
        public String productId;
        public double productPrice;
        public String productSubtypeName;
        public String productTitle;
        public int productTypeId;
        public String serverName;
    }
}
