/*
 * Serializable key/value pair for one chosen product filter, so it can be passed inside a Bundle
 * or Intent.
 */
package cn.fendedex.assistant.entity.product;

import java.io.Serializable;

/**
 * 商品筛选条件: 筛选项的 key 与所选的 value
 */
public class ProductListFilter implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
