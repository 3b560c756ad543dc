/*
 * Requests that several messages be marked read for one user. The list reference is stored as
 * given, so later edits to it change this request.
 */
package cn.fendedex.assistant.http.vo.param.message;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 标记消息已读
 */
public class MessageCenterHasReadParam extends BaseParam {
    private int uid;
    private List<Integer> readed_list; // 要标记已读的消息id

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setReaded_list(List<Integer> readed_list) {
        this.readed_list = readed_list;
    }
}
