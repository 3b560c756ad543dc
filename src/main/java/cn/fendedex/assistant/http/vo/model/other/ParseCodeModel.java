/*
 * Holds the result of parsing a share code. ok reports success, and type selects which nested
 * block is meaningful. Callers should read only the block that matches type, since nothing here
 * fills or clears the other.
 */
package cn.fendedex.assistant.http.vo.model.other;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 口令解析结果: type 为 1 时是商品, 为 2 时是活动
 */
public class ParseCodeModel extends BaseModel {
    private boolean ok;
    private int type;
    private ProductInfo product_info;
    private ActivitiesInfo activities_info;

    public boolean isOk() {
        return ok;
    }

    public int getType() {
        return type;
    }

    public ProductInfo getProduct_info() {
        return product_info;
    }

    public ActivitiesInfo getActivities_info() {
        return activities_info;
    }

    /**
     * Product reached through the code. product_type_id is an int here, while
     * ProductInfoRequestParam takes the type id as a String, so it must be converted before reuse.
     */
    public static class ProductInfo {
        private String product_id;
        private int product_type_id;
        private String title;
        private String icon;
        /**
         * A double, so sums and comparisons of amounts may need rounding before display.
         */
        private double price;

        public String getProduct_id() {
            return product_id;
        }

        public int getProduct_type_id() {
            return product_type_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public double getPrice() {
            return price;
        }
    }

    /**
     * The activity a code points to: a title and icon to show and the url to open.
     */
    public static class ActivitiesInfo {
        private String title;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
