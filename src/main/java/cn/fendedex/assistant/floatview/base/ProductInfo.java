/*
 * Serializable holder for one product entry: the game name, the card face value, status, stock
 * count, card image, game icon, remark, detail text and a request timestamp. It is exposed through
 * plain getters and setters that do no checks and no conversion. Fields left unset keep Java
 * defaults, so the numbers read 0 and the strings read null.
 */
package cn.fendedex.assistant.floatview.base;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization of an instance needs nothing
 * beyond the Serializable marker.
 */
public class ProductInfo implements Serializable {
    /** 请求时间 */
    private long timestamp;
    /** 游戏名称 */
    private String title;
    /** 点卡面值 */
    private String code;
    /** 当前状态 */
    private int status;
    /** 该面值库存 */
    private int count;
    /** 点卡图片 */
    private String imageUrl;

    /** 游戏图标 */
    private String icon;

    /**游戏信息，备注*/
    private String remark;

    /**游戏信息，详细情况 */
    private String detail;

    /** 请求时间 */
    public long getTimestamp() {
        return timestamp;
    }

    /** 请求时间 */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** 游戏名称 */
    public String getTitle() {
        return title;
    }

    /** 游戏名称 */
    public void setTitle(String title) {
        this.title = title;
    }

    /** 点卡面值 */
    public String getCode() {
        return code;
    }

    /** 点卡面值 */
    public void setCode(String code) {
        this.code = code;
    }

    /** 当前状态 */
    public int getStatus() {
        return status;
    }

    /** 当前状态 */
    public void setStatus(int status) {
        this.status = status;
    }

    /** 该面值库存 */
    public int getCount() {
        return count;
    }

    /** 该面值库存 */
    public void setCount(int count) {
        this.count = count;
    }

    /** 点卡图片 */
    public String getImageUrl() {
        return imageUrl;
    }

    /** 点卡图片 */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The icon accessors read and write the field directly, like the other accessors.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**备注*/
    public String getRemark() {
        return remark;
    }

    /**备注*/
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**游戏信息，详细情况*/
    public String getDetail() {
        return detail;
    }

    /**游戏信息，详细情况*/
    public void setDetail(String detail) {
        this.detail = detail;
    }
}
