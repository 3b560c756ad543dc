/*
 * Pairs a push token string with a user uid so both go out in one request. The uid stays 0 and the
 * token stays null until their setters run.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

public class BindSmartPushTokenParam extends BaseParam {

    private String smartpush_token;
    private int uid;

    public String getSmartpush_token() {
        return smartpush_token;
    }

    public void setSmartpush_token(String smartpush_token) {
        this.smartpush_token = smartpush_token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
