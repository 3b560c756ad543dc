package cn.fendedex.assistant.floatview.adapter;

import cn.fendedex.assistant.AppHelper;

public class GiftInfo {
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
        int state = STATE_1;
        if ("8868".equals(platform)){
            String time = AppHelper.getCurrentTimeString();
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
}
