/*
 * Gift-pack model with plain accessors plus derived button states. getState compares the current
 * time with three time strings and combines that with the remaining count and status to give a
 * state code: 0 outside the window, 1 to 5 inside it for the matching platform value, and 6 for
 * any other platform. getUserStatus reuses that logic by copying fields into a temporary GiftInfo.
 * Several accessor pairs share one field under two names: totalCount, leftCount and status.
 */
package cn.fendedex.assistant.floatview.adapter;

import cn.fendedex.assistant.AppHelper;

public class GiftInfo {
    /**
     * State codes returned by getState, along with the literal 0.
     */
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private static final int STATE_4 = 4;
    private static final int STATE_5 = 5;
    private static final int STATE_6 = 6;

    private int id;
    private String title;
    private String subtitle;
    private String platform;
    private int remain;
    private String code;
    private String startTime;
    private String midTime;
    private String endTime;
    private String imageUrl;
    private int sequence;
    private int status;
    private int kind;
    private String description;
    private String giftName;
    private String name;
    private String remindTime;
    private int totalCount;
    private int leftCount;
    private String giftDesc;
    private String useDesc;
    private String pic;
    private String source;
    private String leftPercent;
    private String giftUrl;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    //根据当前时间与开始、中间、结束时间判断状态
    public int getState() {
        // The default 1 is kept only in the mid-to-end window when stock remains and status is not
        // 2.
        int state = STATE_1;
        if ("8868".equals(platform)){
            // Times are compared as strings, so the current time and the three fields must share
            // one fixed-width format for text order to match time order; a null boundary that gets
            // reached throws from compareTo.
            String time = AppHelper.getCurrentTimeString();
            // The mid-to-end window is checked first. With stock left, status 2 gives 4 and any
            // other status keeps 1; with no stock, the result is 3.
            if (time.compareTo(midTime) >= 0 && time.compareTo(endTime) < 0) {
                if (remain > 0) {
                    if (getStatus() == 2) {
                        state = STATE_4;
                    }
                } else {
                    state = STATE_3;
                }
            } else if (time.compareTo(startTime) >= 0 && time.compareTo(midTime) < 0) {
                if (getStatus() == 1) {
                    state = STATE_5;
                } else {
                    state = STATE_2;
                }
            } else {
                // Before start, or at or after end.
                state = 0;
            }
        }else {
            state = STATE_6;
        }

        return state;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMidTime() {
        return midTime;
    }

    public void setMidTime(String midTime) {
        this.midTime = midTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Reads the same field as getTotalCount.
     */
    public int getGiftTotalCount() {
        return totalCount;
    }

    public void setGiftTotalCount(int giftTotalCount) {
        this.totalCount = giftTotalCount;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    /**
     * Reads the same field as getLeftCount.
     */
    public int getGiftLeftCount() {
        return leftCount;
    }

    public void setGiftLeftCount(int giftLeftCount) {
        this.leftCount = giftLeftCount;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    /**
     * Pairs with setPic.
     */
    public String getPicture() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    //用户状态(0 未操作, 1 已设提醒, 2 已领取)结合提醒、开始、结束时间与剩余数量, 得出按钮状态, 规则同 getState
    public int getUserStatus() {
        // The fields are mapped as source to platform, remindTime to start, startTime to mid,
        // endTime to end and leftCount to remain. So from remind to start the result is 5 or 2,
        // and from start to end it is 1, 3 or 4.
        GiftInfo info = new GiftInfo();
        info.setPlatform(source);
        info.setStartTime(remindTime);
        info.setMidTime(startTime);
        info.setEndTime(endTime);
        info.setRemain(leftCount);
        info.setStatus(status);
        return info.getState();
    }

    /**
     * Writes the same status field as setStatus.
     */
    public void setUserStatus(int userStatus) {
        this.status = userStatus;
    }

    public void setLeftPercent(String leftPercent) {
        this.leftPercent = leftPercent;
    }

    //其他平台的礼包显示剩余百分比
    public String getUsableCount() {
        return leftPercent;
    }

    //开始领取时间
    public String getValidTime() {
        return startTime;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
