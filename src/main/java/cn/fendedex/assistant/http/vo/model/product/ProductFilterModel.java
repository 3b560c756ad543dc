/*
 * Lists the filters available for account products. Each filter pairs a key with its options, and
 * each option keeps the label shown to users apart from the value submitted. The nesting runs
 * model, filter, option, and every level is read through getters only.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

import java.util.List;

/**
 * 账号商品的筛选项, 每个筛选项有 key 和可选的值列表
 */
public class ProductFilterModel extends BaseModel {
    private List<ProductFilter> filter_list;

    public List<ProductFilter> getFilter_list() {
        return filter_list;
    }

    public static class ProductFilter {
        private String key; // 筛选项, 如 account_bind_info、trade_count、seller_online_time
        private List<Item> item_list; // 可选的值

        public String getKey() {
            return key;
        }

        public List<Item> getItem_list() {
            return item_list;
        }

        public static class Item {
            private String name; // 显示名称
            private String value; // 提交的值

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
