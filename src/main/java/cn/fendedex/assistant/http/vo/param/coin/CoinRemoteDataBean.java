/*
 * One key-value pair submitted when publishing, exposed as public fields without accessors.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import java.io.Serializable;

/**
 * 发布时提交的一个商品属性或卖家属性
 */
public class CoinRemoteDataBean implements Serializable {
    public String key;   // 属性键
    public String value; // 填写或选择的值, 多选时以逗号分隔
}
