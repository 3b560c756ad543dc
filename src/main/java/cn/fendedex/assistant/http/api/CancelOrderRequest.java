/*
 * Sends order requests and turns each reply into a typed result. Each public method passes a
 * request code, a service name and a param to run. run hands them to the inherited dispatcher and
 * stores the returned task in pendingTasks under that code. invoke reads args[0] as the service
 * name and args[1] as the param, in the order run passes them, and posts them as encrypted JSON.
 * After validating the reply it picks the result shape by request code: a list for the game and
 * complaint lists, an OrderModel for order info, or the "ok" boolean of data.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.CancelOrderParam;
import cn.fendedex.assistant.http.vo.param.order.ComplainOrdersParam;
import cn.fendedex.assistant.http.vo.param.order.GetOrderGameProTypeParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 订单操作请求: 取消订单、催单、已购首充/首代充游戏、成功订单的游戏分类、投诉订单列表、订单信息.
 * 取消和催单的结果为 Boolean, 订单信息为 OrderModel, 其余为列表.
 */
public class CancelOrderRequest extends BaseHttpService {
	/**
	 * Each code is both the pendingTasks key and the switch label in invoke, so the codes must
	 * stay distinct. A new code left out of the switch falls into the default branch and is read
	 * as the "ok" boolean.
	 */
	public static final int USER_SDSC_GAMES = 65446584;
	public static final int REMIND_ORDER = 575235734;
	public static final int CANCEL_ORDER = 354645445;
	public static final int ORDER_GAME_PRO_TYPES = 2636532;
	public static final int COMPLAIN_ORDERS = 1245546;
	public static final int ORDER_INFO = 8564532;

	public CancelOrderRequest(ResultListener listener) {
		super(listener);
	}

	/** 当前用户买过的首充、首代充游戏 */
	public void request() {
		// The uid comes from AppPrefs at call time, so the request reflects whichever user is
		// stored when it is made.
		UidParam param = new UidParam();
		param.uid = AppPrefs.getUid();
		run(USER_SDSC_GAMES, "order.get_user_sdsc_game_list", param);
	}

	/** 催单 */
	public void remindOrder(CancelOrderParam param) {
		run(REMIND_ORDER, "order.remind_order", param);
	}

	/** 取消订单 */
	public void cancelOrder(CancelOrderParam param) {
		run(CANCEL_ORDER, "order.cancel_order", param);
	}

	/** 某状态订单的游戏及其商品类型 */
	public void getOrderGameProType(GetOrderGameProTypeParam param) {
		run(ORDER_GAME_PRO_TYPES, "order.get_order_game_product_types", param);
	}

	/** 投诉过的订单, 分页 */
	public void getComplainOrders(ComplainOrdersParam param) {
		run(COMPLAIN_ORDERS, "order.get_complain_order_list", param);
	}

	/** 订单信息 */
	public void getOrderInfo(OrderInfoRequestParam param) {
		run(ORDER_INFO, "order.get_order_info", param);
	}

	private void run(int requestCode, String service, BaseParam param) {
		pendingTasks.put(requestCode, dispatcher.run(requestCode, service, param));
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		// serializeNulls makes null param fields go out as explicit JSON nulls rather than being
		// dropped.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String response = ApiRequester.postEncrypted(gson.toJson(new RequestParam((String) args[0], (BaseParam) args[1])));
		// A reply that fails validateResponse yields null instead of a parsed result.
		if (!validateResponse(response)) {
			return null;
		}
		// data is read as a string and parsed again into an object, so each branch below reads
		// fields from that inner object.
		JSONObject data = new JSONObject(new JSONObject(response).getString("data"));
		switch (requestCode) {
			case USER_SDSC_GAMES:
				return JsonUtil.parseJsonListFromArray(data.getJSONArray("game_list"), GetUserSdScGameInfoModel.class);
			case ORDER_GAME_PRO_TYPES:
				return JsonUtil.parseJsonListFromArray(data.getJSONArray("game_list"), OrderGameProTypeModel.class);
			case COMPLAIN_ORDERS:
				return JsonUtil.parseJsonListFromArray(data.getJSONArray("complain_list"), ComplainOrdersModel.class);
			case ORDER_INFO:
				return gson.fromJson(data.toString(), OrderModel.class);
			default:
				// REMIND_ORDER and CANCEL_ORDER reach this branch. A missing "ok" makes getBoolean
				// throw rather than return false.
				return data.getBoolean("ok");
		}
	}

	/**
	 * Gson writes the single package-private field under the name "uid".
	 */
	static class UidParam extends BaseParam {
		int uid;
	}
}
