/*
 * Request parameters for a user's complaint orders: uid, start_no and page_size, behind getters
 * and setters.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

public class ComplainOrdersParam extends BaseParam {

    private int uid;
    private int start_no;// (int):起始分页id
    /**
     * Unlike MessageCenterParam, page_size has no default here, so it stays 0 unless setPage_size
     * is called.
     */
    private int page_size;// (int):每页数量

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStart_no() {
        return start_no;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
