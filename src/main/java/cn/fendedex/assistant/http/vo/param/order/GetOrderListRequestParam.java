/*
 * Parameters for fetching a user's order list, filtered by game, product type and status and paged
 * by start_no and page_size, all behind getters and setters.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 功能：获取用户订单列表参数类
 */

public class GetOrderListRequestParam extends BaseParam {

    private int uid;
    private String game_id;
    /**
     * An int here, while CreateOrderParam holds product_type_id as a String.
     */
    private int product_type_id;
    /**
     * An unset int would be 0, so the field starts at -9999 instead, and an object that never gets
     * setStatus asks for no status filter.
     */
    private int status = -9999;// 	(int):按状态筛选,不筛选时为-9999
    private int start_no;// (int):起始分页id
    /**
     * start_no and page_size both stay 0 unless their setters are called.
     */
    private int page_size;// (int):每页数量

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public int getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(int product_type_id) {
        this.product_type_id = product_type_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
