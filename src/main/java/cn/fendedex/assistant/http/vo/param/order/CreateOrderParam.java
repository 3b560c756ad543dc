/*
 * Order creation parameters held as public fields: the buyer uid, product, product type and server
 * ids, contact details, a purchase count and an attribute map.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.Map;

/**
 * 功能：创建订单参数类
 */

public class CreateOrderParam extends BaseParam {

    public static final String ORDER_ENTRANCE_APP = "app";
    public static final String ORDER_ENTRANCE_APP_FV = "app_fv";// 面值表单页入口

    public int uid;
    /**
     * Starts as ORDER_ENTRANCE_APP; ORDER_ENTRANCE_APP_FV is the other value defined here.
     */
    public String order_entrance = ORDER_ENTRANCE_APP;
    public String product_id;
    public String product_type_id;
    public String game_server_id;
    public String contact_mobile; // 	(str):	买家联系号码
    public String contact_qq; // 	(str):	兴,趣部落特定参数	买家联系QQ
    public int buy_count; // (int):	关联游戏商品的购买数量
    /**
     * Null until a caller assigns a map.
     */
    public Map<String, String> attrs;
}
