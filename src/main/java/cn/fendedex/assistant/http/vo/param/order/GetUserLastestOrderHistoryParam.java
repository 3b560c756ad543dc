/*
 * Holds only a public uid, and unlike the other param classes here it does not extend BaseParam.
 */
package cn.fendedex.assistant.http.vo.param.order;

/**
 * 描    述：获取用户最新的订单历史
 */

public class GetUserLastestOrderHistoryParam {

    public int uid;
}
