/*
 * Holds a product's detail as public fields, plus derived image arrays. getImgs_big and
 * getImgs_small rebuild their cached arrays from img through ImageNameUtil on every call, and
 * getImg_number counts img, treating null as zero.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteModel;
import cn.fendedex.assistant.util.ImageNameUtil;

import java.util.List;

public class MyProductDetailModel {

    public String qq;
    public CoinEditRemoteModel attrs;
    public String seller_online_time;
    public String product_subtype_id;
    public int seller_uid;
    public String product_type_id;
    public String game_name;
    public int coin_count;
    public String game_account_passwd;
    public String product_title;
    public String expire_time;
    public String create_time;
    public String channel_id;
    public double product_price;
    public String server_name;
    public int product_count;
    public String game_id;
    public String channel_name;
    public int validity_day;
    public String game_account_name;
    public String product_subtype_name;
    /**
     * Raw image paths, the source for both derived arrays and the image count.
     */
    public String[] img;
    public String product_id;
    public String product_info;
    public String server_id;
    public String game_role_name;
    public List<ProductListFilter> filter_list;
    public String user_cmd;
    public String mobile;
    public int trade_mode;
    public String package_code;

    public String server_group_id;
    public String game_account;
    public String game_safe_lock;
    public String game_user_level;
    public int position;


    /**
     * Written only by the two getters; they are outputs, not inputs, and no setter exists.
     */
    private String[] imgs_big;
    private String[] imgs_small;
    private int img_number;

    /**
     * Builds a new array of the same length on each call, with one large path per entry in order.
     * When img is null, it returns the array from an earlier call, or null if none was built.
     */
    public String[] getImgs_big() {
        if(img != null){
            int length = img.length;
            imgs_big = new String[length];
            for (int i = 0; i < length; i++) {
                imgs_big[i] = ImageNameUtil.toLargeImagePath(img[i]);
            }
        }

        return imgs_big;
    }

    /**
     * Same as getImgs_big but with small paths; for example, a three-entry img gives a three-entry
     * array.
     */
    public String[] getImgs_small() {
        if(img != null){
            int length = img.length;
            imgs_small = new String[length];
            for (int i = 0; i < length; i++) {
                imgs_small[i] = ImageNameUtil.toSmallImagePath(img[i]);
            }
        }

        return imgs_small;
    }

    public int getImg_number() {
        return img != null ? img.length : 0;
    }

}
