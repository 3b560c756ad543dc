/*
 * Plain data holder for a reminder that a gift pack is about to go on sale: its id, name, image,
 * the reminder time, and the pack's start and end times. Fields start as 0 or null and change only
 * through the setters. The Date setters store the caller's instance itself, not a copy.
 */
package cn.fendedex.assistant.entity.gift;

import java.util.Date;

/**
 * 礼包开抢提醒
 */
public class GiftRemind {
    private int id;
    private String giftName; // 礼包名称
    private String giftImg; // 礼包图片
    private Date noticeTime; // 提醒时间
    private Date startTime; // 礼包开始时间
    private Date endTime; // 礼包结束时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setNoticeTime(Date noticeTime) {
        this.noticeTime = noticeTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
