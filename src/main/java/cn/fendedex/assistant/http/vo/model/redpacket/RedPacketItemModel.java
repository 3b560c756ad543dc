/*
 * Describes one red packet with its value, usage conditions, scope, validity window and, once
 * used, the order and time of use. It is Serializable, so it can be put in an Intent or Bundle.
 * Server fields are read-only; only selected is writable and holds client-side selection state.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

import java.io.Serializable;

/**
 * 红包
 */
public class RedPacketItemModel implements Serializable {
    private String id; // 红包编号
    private String title;
    /**
     * A double, so adding or subtracting several face values can leave binary rounding residue;
     * round before showing totals.
     */
    private double denomination; // 面额
    private String constraints; // 使用条件
    private String platform; // 适用平台
    private String range; // 适用范围
    private int product_type_id; // 适用的商品类型
    private String game_id;
    private String game_name;
    private String start_time; // 有效期开始
    private String end_time; // 有效期结束
    private String use_time; // 使用时间
    private String order_id; // 使用该红包的订单
    /**
     * Only the value 1 is given a meaning in this class; any other status is treated alike here.
     */
    private int status; // 红包状态, 1 为可用
    /**
     * Defaults to false. It is the only field with a setter, so a picking list can toggle it on
     * each item.
     */
    private boolean selected; // 选择红包时是否选中

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDenomination() {
        return denomination;
    }

    public String getConstraints() {
        return constraints;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRange() {
        return range;
    }

    public int getProduct_type_id() {
        return product_type_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
