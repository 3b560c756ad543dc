/*
 * Holds a product's full detail as public fields and derives image path arrays, an image count and
 * a display form of filter_list. getFilter_list uses the cached filter definitions from GameCache
 * to turn each raw key and value pair into a new ProductListFilter carrying a readable value;
 * without a cache it returns the raw list. It and its nested ProductAttr implement Serializable.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.ImageNameUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfoModel implements Serializable {

    public String validity;
    public boolean enable_redenvelope;
    public int coin_count;
    public String seller_shop_name;
    public String product_type_id;
    public String game_name;
    public int seller_uid;
    public boolean second_charge;
    public String channel_id;
    public String offshelve_time;
    public double product_price;
    public String product_id;
    public double sdc_discount_info;
    public String game_id;
    public String server_name;
    public double sdc_max_discount_info;
    public int voucher_num;
    public int product_status;
    public String product_title;
    public double voucher;
    public String product_subtype_id;
    public double product_original_price;
    public double product_discount_info;
    public String product_subtype_name;
    public double sell_discount;
    public String tips;

    public String product_info;
    public int trade_mode;

    public boolean is_fendedex_sc_account;
    public boolean is_cheapest_product;
    public String game_pic;
    public String server_id;
    public int server_group_id;
    public String shop_online_time;
    public boolean self_shop;
    public String apk_down_url;
    public boolean alread_take_envelope;
    public boolean red_envelope_usable;
    public List<RedPacketItemModel> redenvelopes;
    public List<ProductAttr> attrs;

    public List<String> shop_credible_imgs;

    public List<Boolean> icon_arr;
    public  int turnover;

    /**
     * Filled only by getImgs_big and getImgs_small; there are no setters.
     */
    private String[] imgs_big;
    private String[] imgs_small;
    public String[] img;

    public String channel_name;

    public String channel_icon_url;
    public double sell_price;
    public int product_stock;

    /**
     * Builds a new array on each call from img via ImageNameUtil. When img is null, it returns the
     * earlier array, or null if none was built.
     */
    public String[] getImgs_big() {
        if (img != null) {
            int length = img.length;
            imgs_big = new String[length];
            for (int i = 0; i < length; i++) {
                imgs_big[i] = ImageNameUtil.toLargeImagePath(img[i]);
            }
        }
        return imgs_big;
    }

    public String[] getImgs_small() {
        if (img != null) {
            int length = img.length;
            imgs_small = new String[length];
            for (int i = 0; i < length; i++) {
                imgs_small[i] = ImageNameUtil.toSmallImagePath(img[i]);
            }
        }
        return imgs_small;
    }

    /**
     * Zero when img is null, else its length; it does not depend on the two getters.
     */
    public int getImg_number() {
        return img != null ? img.length : 0;
    }

    /**
     * Private raw list of key and value pairs, read only through getFilter_list.
     */
    private List<ProductListFilter> filter_list;

    public List<ProductListFilter> getFilter_list() {
        List<ProductListFilter> result = new ArrayList<>();
        // When the cache is absent, the else branch returns filter_list itself, not a copy.
        ProductFilterModel filterModel = GameCache.getProductFilter();
        if (filterModel != null) {
            List<ProductFilterModel.ProductFilter> filters = filterModel.getFilter_list();
            // filter_list must be non-null here. Each entry yields exactly one output entry in the
            // same order, and the raw entries are not modified.
            for (int i = 0; i < filter_list.size(); i++) {
                ProductListFilter temp = filter_list.get(i);
                ProductListFilter temp2 = new ProductListFilter();
                String key = temp.getKey();
                String value = temp.getValue();
                temp2.setKey(key);

                // Trade counts need no lookup: "0" or "" become the fixed first-trade label, and
                // anything else gets the 次 suffix; for example, "3" gives "3次".
                if ("trade_count".equals(key)) {

                    String txt = temp.getValue();
                    if ("0".equals(txt) || "".equals(txt)) {
                        txt = "首次交易";
                    } else {
                        txt = txt + "次";
                    }

                    temp2.setValue(txt);
                } else {
                    // Map the raw value to its display name from the cached filter definitions
                    for (int k = 0; k < filters.size(); k++) {
                        // Every filter with the same key is scanned, and every item whose value
                        // matches overwrites the value, so the last match wins. For example, items
                        // {1: A, 2: B} with raw value 2 give B. With no match, the value is never
                        // set on temp2.
                        ProductFilterModel.ProductFilter xx = filters.get(k);
                        if (xx.getKey().equals(key)) {
                            List<ProductFilterModel.ProductFilter.Item> item_list = xx.getItem_list();
                            for (int j = 0; j < item_list.size(); j++) {
                                if (item_list.get(j).getValue().equals(value)) {
                                    temp2.setValue(item_list.get(j).getName());
                                }
                            }
                        }
                    }
                }

                result.add(temp2);
            }

        } else {
            result = filter_list;
        }
        return result;
    }

    public void setFilter_list(List<ProductListFilter> filter_list) {
        this.filter_list = filter_list;
    }

    /**
     * Static nested, so it needs no enclosing instance. Its fields are public with no checks, so
     * nothing here enforces limitMax or necessary.
     */
    public static class ProductAttr implements Serializable {
        public String id;
        public String key;
        public String value;
        public boolean necessary;
        public String type;
        public int limitMax;
    }
}
