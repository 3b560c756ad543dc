/*
 * Immutable filter term for a product list query, made of a field key, a comparison rule and a
 * value string. The nested Key and Rule classes hold the string constants that callers are
 * expected to pass.
 */
package cn.fendedex.assistant.entity.product;

public class ProductListCondition {
    private String key;
    private String rule;
    private String value;

    public static class Key {
        public static final String PRICE = "price";// 价格
        public static final String SERVER_ID = "server_id";// 区服
        public static final String PRODUCT_SUBTYPE_ID = "product_subtype_id";// 游戏子类型
    }

    public static class Rule {
        public static final String EQ = "EQ";// =
        public static final String BETWEEN = "BETWEEN";// between 大于小于左右边都取
        public static final String NOT_EQ = "NOT_EQ";// <>
        public static final String GT = "GT";// >
        public static final String LT = "LT";// <
        public static final String NOT_BETWEEN = "NOT_BETWEEN";// not between
    }

    /**
     * The three strings are stored as given. Nothing checks them against the nested constants, and
     * the layout of value for BETWEEN is left to whoever reads it.
     */
    public ProductListCondition(String key, String rule, String value) {
        this.key = key;
        this.rule = rule;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getRule() {
        return rule;
    }

    public String getValue() {
        return value;
    }
}
