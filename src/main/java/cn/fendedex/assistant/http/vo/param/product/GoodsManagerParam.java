/*
 * Carries a user id, a paging window (start_no, page_size) and a status value through private
 * fields with plain getters and setters; no value is checked, so each int stays 0 until it is set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class GoodsManagerParam extends BaseParam {

    private int uid;
    /**
     * page_size and start_no pass through unchecked, so zero or negative values reach the request
     * as given.
     */
    private int page_size;
    private int start_no;
    private int status;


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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
