package cn.fendedex.assistant.http.vo.model.coin;

/**
 * 商品编辑时服务端返回的卖家属性
 */
public class CoinEditRemoteSellItem {
    public String key;   // 属性键
    public String name;  // 显示名称
    public String value; // 已填的值
}
