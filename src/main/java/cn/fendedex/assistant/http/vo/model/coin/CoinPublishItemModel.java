/*
 * Describes one fillable attribute on the publish page. Callers compare type against the TYPE_
 * constants to choose input, single choice or multiple choice; values holds the choices.
 */
package cn.fendedex.assistant.http.vo.model.coin;

import java.util.List;

/**
 * 发布页的一个可填属性
 */
public class CoinPublishItemModel {
    /** 输入框 */
    public static final int TYPE_INPUT = 1;
    /** 单选 */
    public static final int TYPE_SINGLE = 2;
    /** 多选 */
    public static final int TYPE_MULTI = 3;

    public String key;          // 属性键
    public String name;         // 显示名称
    public int type;            // 填写方式
    public List<String> values; // 可选值
}
