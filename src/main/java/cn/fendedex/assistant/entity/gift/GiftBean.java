/*
 * Holds one gift pack the user has claimed: its id, title, picture, redeem code, and the code's
 * start and end times, all kept as strings.
 */
package cn.fendedex.assistant.entity.gift;

/**
 * 我领取的礼包
 */
public class GiftBean {
    private int id;
    private String title; // 礼包名称
    private String pic; // 礼包图片
    /**
     * This is the code the user redeems in the game.
     */
    private String code; // 兑换码
    /**
     * The start and end times are strings here, not Dates, so comparing them is left to the
     * caller.
     */
    private String startTime; // 兑换码生效时间
    private String endTime; // 兑换码过期时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
