/*
 * Requests deletion of several messages at once for one user. The setter stores the given list
 * reference without copying it.
 */
package cn.fendedex.assistant.http.vo.param.message;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 删除消息
 */
public class MessageCenterDeleteParam extends BaseParam {
    private int uid;
    private List<Integer> id_list; // 要删除的消息id

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setId_list(List<Integer> id_list) {
        this.id_list = id_list;
    }
}
