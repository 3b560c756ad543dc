/*
 * Holds a gift pack list item: its counts, its image, its remind, start and end times, and the
 * user's status. getType works out the pack's current state by loading these fields into a fresh
 * GiftInfo and asking it. The same rules therefore apply here and in the float view.
 */
package cn.fendedex.assistant.entity.gift;

import cn.fendedex.assistant.floatview.adapter.GiftInfo;

/**
 * 礼包列表项
 */
public class Gift {
    private int id;
    private String tit; // 礼包名称
    private String img; // 礼包图片
    private String source; // 礼包来源
    private int leave; // 剩余数量
    private int total; // 总数量
    /**
     * Kept as text, separate from leave and total; nothing here computes it from them.
     */
    private String percent; // 剩余百分比
    private String remindTime; // 开始提醒时间
    private String startTime; // 开始领取时间
    private String endTime; // 结束领取时间
    private String url; // 礼包地址
    private int userStatus; // 0 未操作, 1 已设提醒, 2 已领取

    /**
     * 按当前时间与提醒、领取时间判断礼包类型, 规则同悬浮窗的 GiftInfo:
     * 1 领取, 2 提醒, 3 淘号, 4 已领取, 5 已提醒, 6 查看, 0 不在时间内
     */
    public int getType() {
        // A new GiftInfo is made on each call, so the result follows the time of the call rather
        // than a stored value.
        GiftInfo info = new GiftInfo();
        info.setPlatform(source);
        // The names shift here: this item's remind time becomes GiftInfo's start time, and its
        // claim start becomes GiftInfo's mid time.
        info.setStartTime(remindTime);
        info.setMidTime(startTime);
        info.setEndTime(endTime);
        // The remaining count goes in as the remain value, and the user's status goes in as the
        // status value.
        info.setRemain(leave);
        info.setStatus(userStatus);
        return info.getState();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The status set here feeds getType through GiftInfo's status.
     */
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
