/*
 * Describes one product subtype and its list of account products, each a HotAccountProduct with
 * prices, images, seller, game, server and channel details. Apart from two derived getters, every
 * member is a plain getter and setter over a private field. getSmallImg turns the first image path
 * into a small-image path through ImageNameUtil, and getChannel_icon_url replaces null with an
 * empty string.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.util.ImageNameUtil;

import java.util.List;

public class HotAccountProductModel {

    /**
     * Subtype id and name of the group as a whole. Each product also carries its own
     * product_subtype_id and product_subtype_name, and nothing here checks them against these.
     */
    private String product_subtype_id;
    private String product_subtype_name;
    /**
     * Products of the group; null until set, and returned as the same list reference.
     */
    private List<HotAccountProduct> goods_list;

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getProduct_subtype_name() {
        return product_subtype_name;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
    }

    public List<HotAccountProduct> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HotAccountProduct> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Non-static inner class, so instances are tied to an enclosing HotAccountProductModel; it
     * does not implement Serializable.
     */
    public class HotAccountProduct {

        private String product_id;
        private String product_title;
        /**
         * Original price and current price are kept separately as doubles. Nothing here derives
         * one from the other or from product_discount_info, which is text.
         */
        private double product_original_price;
        private double product_price;
        private String product_discount_info;
        private String product_info;
        /**
         * Type id is a String here, unlike the int seller_uid and trade_mode.
         */
        private String product_type_id;
        private String product_subtype_id;
        private String product_subtype_name;
        /**
         * Raw image paths; only the first is used by getSmallImg.
         */
        private List<String> img;
        private int seller_uid;
        private String game_id;
        private String game_name;
        private String server_id;
        private String server_name;
        private String channel_id;
        private String channel_icon_url;
        private String account_bind_info;
        /**
         * Stored and returned as a bare int; this class does not interpret its values.
         */
        private int trade_mode;

        /**
         * Returns the small-image path of img.get(0), or an empty string when img is null, empty
         * or starts with a null entry. For example, img = [null, "b.jpg"] gives "" because later
         * entries are never tried.
         */
        public String getSmallImg() {
            // Both checks are needed: size() on a null list would throw, and get(0) on an empty
            // list would throw IndexOutOfBoundsException.
            if (img != null && img.size() > 0) {
                String imgURL = img.get(0);
                // A null first path is never passed to ImageNameUtil.
                if (imgURL != null) {
                    return ImageNameUtil.toSmallImagePath(imgURL);
                }
            }
            return "";
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_title() {
            return product_title;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public double getProduct_original_price() {
            return product_original_price;
        }

        public void setProduct_original_price(double product_original_price) {
            this.product_original_price = product_original_price;
        }

        public double getProduct_price() {
            return product_price;
        }

        public void setProduct_price(double product_price) {
            this.product_price = product_price;
        }

        public String getProduct_discount_info() {
            return product_discount_info;
        }

        public void setProduct_discount_info(String product_discount_info) {
            this.product_discount_info = product_discount_info;
        }

        public String getProduct_info() {
            return product_info;
        }

        public void setProduct_info(String product_info) {
            this.product_info = product_info;
        }

        public String getProduct_type_id() {
            return product_type_id;
        }

        public void setProduct_type_id(String product_type_id) {
            this.product_type_id = product_type_id;
        }

        public String getProduct_subtype_id() {
            return product_subtype_id;
        }

        public void setProduct_subtype_id(String product_subtype_id) {
            this.product_subtype_id = product_subtype_id;
        }

        /**
         * Returns the list reference itself, so changes made by the caller affect getSmallImg.
         */
        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public int getSeller_uid() {
            return seller_uid;
        }

        public void setSeller_uid(int seller_uid) {
            this.seller_uid = seller_uid;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getServer_id() {
            return server_id;
        }

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getProduct_subtype_name() {
            return product_subtype_name;
        }

        public void setProduct_subtype_name(String product_subtype_name) {
            this.product_subtype_name = product_subtype_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getAccount_bind_info() {
            return account_bind_info;
        }

        public void setAccount_bind_info(String account_bind_info) {
            this.account_bind_info = account_bind_info;
        }

        public int getTrade_mode() {
            return trade_mode;
        }

        public void setTrade_mode(int trade_mode) {
            this.trade_mode = trade_mode;
        }

        /**
         * Null becomes an empty string; any other value, including an empty one, is returned
         * unchanged. The setter still stores null as given.
         */
        public String getChannel_icon_url() {
            return channel_icon_url == null ? "" : channel_icon_url;
        }

        public void setChannel_icon_url(String channel_icon_url) {
            this.channel_icon_url = channel_icon_url;
        }
    }
}
