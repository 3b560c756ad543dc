/*
 * Requests one page of a user's red packets in a given status. The page start and size are ints,
 * and any value that is not set stays 0.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 按状态分页取用户的红包
 */
public class RedPacketParam extends BaseParam {
    private int uid;
    private int status; // 红包状态
    private int start_no; // 起始分页
    private int page_size; // 每页数量

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
