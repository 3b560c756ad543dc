/*
 * Holds one listed product as public fields and derives large and small image path arrays and an
 * image count from image_list.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.util.ImageNameUtil;

public class MyProductInfoModel {

    public String stock;
    public String product_subtype_name;
    public String verify_failure_log;
    public int coin_count;
    public String product_info;
    public String product_type_id;
    public String game_name;
    public String game_pic;
    public int product_status;
    public String product_title;
    public int seller_uid;
    public String channel_id;
    public double product_price;
    public String product_id;
    public String game_id;
    public String server_name;
    public String product_subtype_id;
    public String server_id;
    public String[] image_list;

    /**
     * Rebuilds imgs_big on every call, one ImageNameUtil large path per image_list entry. When
     * image_list is null, it returns the last built array, or null before any build.
     */
    public String[] getImgs_big() {
        if (image_list != null) {
            int length = image_list.length;
            imgs_big = new String[length];
            for (int i = 0; i < length; i++) {
                imgs_big[i] = ImageNameUtil.toLargeImagePath(image_list[i]);
            }
        }
        return imgs_big;
    }

    /**
     * Mirror of getImgs_big that produces small paths into imgs_small.
     */
    public String[] getImgs_small() {
        if (image_list != null) {
            int length = image_list.length;
            imgs_small = new String[length];
            for (int i = 0; i < length; i++) {
                imgs_small[i] = ImageNameUtil.toSmallImagePath(image_list[i]);
            }
        }
        return imgs_small;
    }

    private String[] imgs_big;
    private String[] imgs_small;

    /**
     * Counts image_list directly, so it is 0 for null and needs no earlier getter call.
     */
    public int getImg_number(){
        return image_list != null ? image_list.length : 0;
    }
}
