/*
 * Parameters for the list of orders a user has sold: uid, an order_status filter and
 * start_no/page_size paging, behind getters and setters.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 功能： 卖出订单列表请求参数
 */

public class GetOrderSoldListRequestParam extends BaseParam {

    private int uid;
    /**
     * This follows the same sentinel pattern as GetOrderListRequestParam. The field starts at
     * -9999 rather than the int default 0, so an untouched object requests every status.
     */
    private int order_status = -9999;// 	(int):	状态筛选, -9999(全部)
    private int start_no;// (int):起始分页id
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

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }
}
