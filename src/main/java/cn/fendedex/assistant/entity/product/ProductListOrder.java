/*
 * Immutable sort term for a product list query: a key from the nested Key constants and a
 * direction from Rule, either ASC or DESC.
 */
package cn.fendedex.assistant.entity.product;

public class ProductListOrder {
    private String key;
    private String rule;

    public static class Key {
        public static final String DEFAULT = "default";// 综合排序
        public static final String RATIO = "ratio";// 好评率
        public static final String PRICE = "price";// 价格
        public static final String TURNOVER = "transactionrate";// 成交率
    }

    public static class Rule {
        public static final String DESC = "DESC";
        public static final String ASC = "ASC";
    }

    /**
     * Both strings are stored as given, without any check against the constants.
     */
    public ProductListOrder(String key, String rule) {
        this.key = key;
        this.rule = rule;
    }

    public String getKey() {
        return key;
    }

    public String getRule() {
        return rule;
    }
}
