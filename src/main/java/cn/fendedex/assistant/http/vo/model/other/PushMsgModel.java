/*
 * Stores received notifications as rows in a local LitePal table through DataSupport, keeping only
 * an id and a time string for each one.
 */
package cn.fendedex.assistant.http.vo.model.other;

import org.litepal.crud.DataSupport;

/**
 * 已收到的系统通知, 用于限制一小时内的提醒次数
 */
public class PushMsgModel extends DataSupport {
    private int id;
    private String time; // 通知生效时间

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
