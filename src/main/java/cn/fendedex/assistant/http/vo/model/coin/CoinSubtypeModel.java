/*
 * Read-only coin category filled from JSON by field name. It has no setters, so values come only
 * from deserialization, and prices are doubles.
 */
package cn.fendedex.assistant.http.vo.model.coin;

/**
 * 游戏币分类
 */
public class CoinSubtypeModel {
    private String id; // 分类id
    private String name; // 分类名称
    private int is_publish; // 是否可发布, 0 为不可发布
    private double min_price; // 最低单价
    private double max_price; // 最高单价

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public double getMin_price() {
        return min_price;
    }

    public double getMax_price() {
        return max_price;
    }
}
