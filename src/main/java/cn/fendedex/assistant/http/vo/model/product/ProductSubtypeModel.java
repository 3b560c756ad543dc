/*
 * Groups product subtypes into six separate lists, one per category field, and each list holds
 * SubtypeInfo entries. An entry carries a subtype's id, name, icon, price range, discount, publish
 * flag and product count. The outer model extends BaseModel and is Serializable, and SubtypeInfo
 * is a static nested Serializable class, so entries can be built on their own and placed in any
 * list. Accessors store and return list references directly, so a caller editing a returned list
 * changes the model.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ProductSubtypeModel extends BaseModel implements Serializable {
    /**
     * Each of the six lists is independent and null until its setter runs, and nothing stops one
     * subtype from appearing in several lists or in none.
     */
    private List<SubtypeInfo> sch;// 点卡
    private List<SubtypeInfo> sch_dc;// 点卡点券
    private List<SubtypeInfo> dc;// 点券
    private List<SubtypeInfo> account;// 账号
    private List<SubtypeInfo> coin;// 游戏币
    private List<SubtypeInfo> equip;// 装备

    public List<SubtypeInfo> getSch() {
        return sch;
    }

    public void setSch(List<SubtypeInfo> sch) {
        this.sch = sch;
    }

    public List<SubtypeInfo> getSch_dc() {
        return sch_dc;
    }

    public void setSch_dc(List<SubtypeInfo> sch_dc) {
        this.sch_dc = sch_dc;
    }

    public List<SubtypeInfo> getDc() {
        return dc;
    }

    public void setDc(List<SubtypeInfo> dc) {
        this.dc = dc;
    }

    public List<SubtypeInfo> getAccount() {
        return account;
    }

    public void setAccount(List<SubtypeInfo> account) {
        this.account = account;
    }

    public List<SubtypeInfo> getCoin() {
        return coin;
    }

    public void setCoin(List<SubtypeInfo> coin) {
        this.coin = coin;
    }

    public List<SubtypeInfo> getEquip() {
        return equip;
    }

    public void setEquip(List<SubtypeInfo> equip) {
        this.equip = equip;
    }

    /**
     * Static nested, so it can be built without an outer instance. It itself implements
     * Serializable.
     */
    public static class SubtypeInfo implements Serializable {
        private String id;// 分类id
        private String name;// 分类名称
        private String icon;
        /**
         * Primitive doubles such as highest_discount, max_price and min_price read 0.0 when unset,
         * and nothing here checks that min_price stays at or below max_price.
         */
        private double highest_discount;
        /**
         * Stored as an int rather than a boolean, so callers compare its value instead of testing
         * it as a flag.
         */
        private int is_publish;// 可否发布商品
        private double max_price;
        private double min_price;
        private boolean support_db;// 是否支持点宝购买
        private boolean is_qq_type;// 是否是qq类型
        private boolean is_8868_type;// 是否是8868过来的数据
        private int product_count;// 商品数量

        /**
         * Defaults to 0, so an unset count and an empty subtype look the same.
         */
        public int getProduct_count() {
            return product_count;
        }

        public void setProduct_count(int product_count) {
            this.product_count = product_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public double getHighest_discount() {
            return highest_discount;
        }

        public void setHighest_discount(double highest_discount) {
            this.highest_discount = highest_discount;
        }

        public int getIs_publish() {
            return is_publish;
        }

        public void setIs_publish(int is_publish) {
            this.is_publish = is_publish;
        }

        public double getMax_price() {
            return max_price;
        }

        public void setMax_price(double max_price) {
            this.max_price = max_price;
        }

        public double getMin_price() {
            return min_price;
        }

        public void setMin_price(double min_price) {
            this.min_price = min_price;
        }

        public boolean isSupport_db() {
            return support_db;
        }

        public void setSupport_db(boolean support_db) {
            this.support_db = support_db;
        }

        /**
         * Named is_qq_type rather than in the isX getter form, so tools that match accessors by
         * bean naming will not pair it with setIs_qq_type.
         */
        public boolean is_qq_type() {
            return is_qq_type;
        }

        public void setIs_qq_type(boolean is_qq_type) {
            this.is_qq_type = is_qq_type;
        }

        /**
         * Same naming form as is_qq_type, and it reads false when never set.
         */
        public boolean is_8868_type() {
            return is_8868_type;
        }

        public void setIs_8868_type(boolean is_8868_type) {
            this.is_8868_type = is_8868_type;
        }
    }
}
