package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stub server area: orders after they are made. The buyer's orders by status, game, product type
 * and page, and the games and types to filter them by; one order's detail, cancel, reminder,
 * confirm (the seller's delivery, then the buyer's receipt); the seller's sold orders; the order
 * chat with customer service (log, unread, send, vote); complaints and their list, arbitration and
 * the count of customer service online (none in the stub).
 *
 * Orders live in seed "orders" (changed in memory): order_id, buyer_uid, product_id, count,
 * amount, status, create_time, and may hold game_account, game_password, chat_flag and messages
 * [{uid (0 for customer service), nickname, msg, msg_time}]. Statuses as the app reads them:
 * 0 unpaid, 2 paid, 4 delivered, 5 in arbitration, 6 done, 8 cancelled. Each status change is
 * kept on the order in "history", which the app shows as the order's pending list. Whoever makes
 * orders (order.create_order) adds them with add().
 */
public class OrderServices {

	private final StubServer server;

	OrderServices(StubServer server) {
		this.server = server;
		if (!server.seed().has("orders")) {
			server.seed().add("orders", new JsonArray());
		}
		for (JsonElement e : server.seed().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (!o.has("history")) {
				o.add("history", new JsonArray());
				history(o, "订单已提交", StubServer.str(o, "create_time"));
			}
		}
		server.register("order.get_order_list", this::buyerList);
		server.register("order.get_sell_order_list", this::sellerList);
		server.register("order.get_order_game_product_types", this::gameTypes);
		server.register("order.get_order_info", r -> model(own(r), r.user().uid));
		server.register("order.cancel_order", this::cancel);
		server.register("order.confirm_product", this::confirm);
		server.register("order.remind_order", r -> {
			JsonObject o = own(r);
			boolean paid = status(o) == 2;
			if (paid) {
				history(o, "买家催单", now());
			}
			return flag("ok", paid);
		});
		server.register("order.user_is_complained", r -> flag("is_complained", own(r).has("complaint")));
		server.register("order.user_complain", this::complain);
		server.register("order.get_complain_order_list", this::complainList);
		server.register("order.apply_arbitration", this::arbitrate);
		server.register("sale_customer.get_chat_log", r -> messages(own(r), r.user().uid, false));
		server.register("sale_customer.get_unread_msg_list", r -> messages(own(r), r.user().uid, true));
		server.register("sale_customer.send_msg", this::send);
		server.register("sale_customer.user_vote", this::vote);
		server.register("customer.online_num", r -> {
			JsonObject data = new JsonObject();
			data.addProperty("num", 0);
			return data;
		});
	}

	/** Adds a new order (with its first history entry) and returns it. */
	public JsonObject add(int buyerUid, String productId, int count, double amount, int status) {
		JsonObject o = new JsonObject();
		o.addProperty("order_id", String.valueOf(System.currentTimeMillis()) + server.nextId());
		o.addProperty("buyer_uid", buyerUid);
		o.addProperty("product_id", productId);
		o.addProperty("count", count);
		o.addProperty("amount", amount);
		o.addProperty("status", status);
		o.addProperty("create_time", now());
		o.add("history", new JsonArray());
		history(o, "订单已提交", now());
		server.seed().getAsJsonArray("orders").add(o);
		return o;
	}

	/** The order with this id, or null. */
	public JsonObject find(String orderId) {
		for (JsonElement e : server.seed().getAsJsonArray("orders")) {
			if (orderId.equals(StubServer.str(e.getAsJsonObject(), "order_id"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int status(JsonObject o) {
		return o.get("status").getAsInt();
	}

	private JsonObject product(JsonObject o) {
		JsonObject p = server.area(ProductServices.class).find(StubServer.str(o, "product_id"));
		return p == null ? new JsonObject() : p;
	}

	private int sellerUid(JsonObject o) {
		JsonObject p = product(o);
		return p.has("seller_uid") ? p.get("seller_uid").getAsInt() : 0;
	}

	private static void history(JsonObject o, String content, String time) {
		JsonObject h = new JsonObject();
		h.addProperty("content", content);
		h.addProperty("create_time", time);
		h.addProperty("real_name", "系统");
		h.addProperty("order_id", StubServer.str(o, "order_id"));
		o.getAsJsonArray("history").add(h);
	}

	private static void setStatus(JsonObject o, int status, String content) {
		o.addProperty("status", status);
		history(o, content, now());
	}

	private static JsonObject flag(String key, boolean value) {
		JsonObject data = new JsonObject();
		data.addProperty(key, value);
		return data;
	}

	/** The asked order, if the user is its buyer or seller. */
	private JsonObject own(StubServer.Request r) throws StubServer.Fail {
		int uid = r.user().uid;
		JsonObject o = find(r.str("order_id"));
		if (o == null || (o.get("buyer_uid").getAsInt() != uid && sellerUid(o) != uid)) {
			throw new StubServer.Fail(1, "订单不存在");
		}
		return o;
	}

	/** The messages the user has not read: not the user's own. */
	private static int unread(JsonObject o, int uid) {
		int n = 0;
		if (o.has("messages")) {
			for (JsonElement e : o.getAsJsonArray("messages")) {
				if (!isOwn(e.getAsJsonObject(), uid) && !readBy(e.getAsJsonObject(), uid)) {
					n++;
				}
			}
		}
		return n;
	}

	private static boolean isOwn(JsonObject m, int uid) {
		return m.get("uid").getAsInt() == uid;
	}

	private static boolean readBy(JsonObject m, int uid) {
		if (m.has("read_by")) {
			for (JsonElement e : m.getAsJsonArray("read_by")) {
				if (e.getAsInt() == uid) {
					return true;
				}
			}
		}
		return false;
	}

	/** An order as the app's OrderModel, seen by uid. */
	private JsonObject model(JsonObject o, int uid) {
		JsonObject info = server.area(ProductServices.class).info(product(o));
		int status = status(o);
		JsonObject m = new JsonObject();
		m.addProperty("order_id", StubServer.str(o, "order_id"));
		m.addProperty("order_status", status);
		m.addProperty("order_amount", o.get("amount").getAsDouble());
		m.addProperty("product_count", o.get("count").getAsInt());
		m.addProperty("create_time", StubServer.str(o, "create_time"));
		for (String key : new String[] {"product_id", "product_type_id", "product_info", "product_subtype_name",
				"game_id", "game_name", "game_pic", "channel_name", "trade_mode"}) {
			m.add(key, info.get(key));
		}
		m.addProperty("product_name", StubServer.str(info, "product_title"));
		m.addProperty("game_server_name", StubServer.str(info, "server_name"));
		m.addProperty("product_server_info", StubServer.str(info, "channel_name") + "/" + StubServer.str(info, "server_name"));
		// the app opens a product again only when it is on sale (7) and in stock
		m.addProperty("product_status", info.get("product_status").getAsInt() == 1 ? 7 : 2);
		m.addProperty("product_stock", info.get("product_stock").getAsInt());
		// the account is handed over on delivery
		boolean delivered = status == 4 || status == 5 || status == 6;
		m.addProperty("game_account", delivered ? StubServer.str(o, "game_account") : "");
		m.addProperty("game_password", delivered ? StubServer.str(o, "game_password") : "");
		m.addProperty("can_cancel_order", status == 0);
		m.addProperty("can_reminder", status == 2);
		m.addProperty("can_kefu_chat", true);
		m.addProperty("chat_flag", o.has("chat_flag") && o.get("chat_flag").getAsBoolean());
		m.addProperty("complain_flag", !o.has("complaint"));
		m.addProperty("cancel_reason", StubServer.str(o, "cancel_reason"));
		m.addProperty("unread_msg_count", unread(o, uid));
		m.add("order_pending_list", o.getAsJsonArray("history"));
		m.add("attrs", new JsonArray());
		return m;
	}

	/** The page (start_no from 1) of the orders, newest first, with the status or all (-9999). */
	private JsonElement page(StubServer.Request r, List<JsonObject> orders, int status, int uid) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (status == -9999 || status(orders.get(i)) == status) {
				found.add(orders.get(i));
			}
		}
		int size = r.num("page_size") > 0 ? r.num("page_size") : 10;
		int from = Math.max(r.num("start_no") - 1, 0) * size;
		JsonArray list = new JsonArray();
		for (int i = from; i < found.size() && i < from + size; i++) {
			list.add(model(found.get(i), uid));
		}
		JsonObject data = new JsonObject();
		data.add("order_list", list);
		return data;
	}

	/** The user's orders, of the game (game_id, none or "0" for all) and type (product_type_id, 0 for all) asked. */
	private List<JsonObject> bought(StubServer.Request r) throws StubServer.Fail {
		int uid = r.user().uid;
		String gameId = r.str("game_id");
		int typeId = r.num("product_type_id");
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			JsonObject p = product(o);
			if (o.get("buyer_uid").getAsInt() == uid
					&& (gameId.equals("") || gameId.equals("0") || gameId.equals(StubServer.str(p, "game_id")))
					&& (typeId == 0 || String.valueOf(typeId).equals(StubServer.str(p, "product_type_id")))) {
				mine.add(o);
			}
		}
		return mine;
	}

	private JsonElement buyerList(StubServer.Request r) throws StubServer.Fail {
		return page(r, bought(r), r.data.has("status") ? r.num("status") : -9999, r.user().uid);
	}

	/** The games of the user's orders of the status, each with the product types bought in it. */
	private JsonElement gameTypes(StubServer.Request r) throws StubServer.Fail {
		String[] typeNames = {"", "游戏币", "装备", "账号", "首充号", "首充号续充", "代充"};
		JsonArray games = new JsonArray();
		for (JsonObject o : bought(r)) {
			if (status(o) != r.num("status")) {
				continue;
			}
			JsonObject info = server.area(ProductServices.class).info(product(o));
			JsonObject game = null;
			for (JsonElement g : games) {
				if (StubServer.str(g.getAsJsonObject(), "game_id").equals(StubServer.str(info, "game_id"))) {
					game = g.getAsJsonObject();
				}
			}
			if (game == null) {
				game = new JsonObject();
				game.addProperty("game_id", StubServer.str(info, "game_id"));
				game.addProperty("game_name", StubServer.str(info, "game_name"));
				game.addProperty("game_icon", StubServer.str(info, "game_pic"));
				game.add("product_type_list", new JsonArray());
				games.add(game);
			}
			String typeId = StubServer.str(info, "product_type_id");
			boolean listed = false;
			for (JsonElement t : game.getAsJsonArray("product_type_list")) {
				listed |= typeId.equals(StubServer.str(t.getAsJsonObject(), "product_type_id"));
			}
			if (!listed) {
				JsonObject type = new JsonObject();
				type.addProperty("product_type_id", typeId);
				type.addProperty("product_type_name", typeNames[Integer.parseInt(typeId)]);
				game.getAsJsonArray("product_type_list").add(type);
			}
		}
		JsonObject data = new JsonObject();
		data.add("game_list", games);
		return data;
	}

	private JsonElement sellerList(StubServer.Request r) throws StubServer.Fail {
		int uid = r.user().uid;
		List<JsonObject> sold = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("orders")) {
			if (sellerUid(e.getAsJsonObject()) == uid) {
				sold.add(e.getAsJsonObject());
			}
		}
		return page(r, sold, r.data.has("order_status") ? r.num("order_status") : -9999, uid);
	}

	/** The buyer cancels an unpaid order. */
	private JsonElement cancel(StubServer.Request r) throws StubServer.Fail {
		JsonObject o = own(r);
		if (o.get("buyer_uid").getAsInt() != r.user().uid || status(o) != 0) {
			throw new StubServer.Fail(1, "该订单不能取消");
		}
		o.addProperty("cancel_reason", "买家取消订单");
		setStatus(o, 8, "买家取消订单");
		return flag("ok", true);
	}

	/** The seller confirms delivery of a paid order; the buyer confirms receipt of a delivered one. */
	private JsonElement confirm(StubServer.Request r) throws StubServer.Fail {
		JsonObject o = own(r);
		int uid = r.user().uid;
		if (sellerUid(o) == uid && status(o) == 2) {
			setStatus(o, 4, "卖家已发货");
		} else if (o.get("buyer_uid").getAsInt() == uid && status(o) == 4) {
			setStatus(o, 6, "买家确认收货，交易成功");
		} else {
			throw new StubServer.Fail(1, "订单状态已改变");
		}
		return flag("ok", true);
	}

	private JsonElement complain(StubServer.Request r) throws StubServer.Fail {
		JsonObject o = own(r);
		if (r.str("content").trim().equals("")) {
			throw new StubServer.Fail(1, "投诉内容不能为空");
		}
		if (o.has("complaint")) {
			throw new StubServer.Fail(1, "该订单已投诉过");
		}
		JsonObject complaint = new JsonObject();
		complaint.addProperty("uid", r.user().uid);
		complaint.addProperty("content", r.str("content"));
		complaint.addProperty("status", 0);
		complaint.addProperty("create_time", now());
		o.add("complaint", complaint);
		history(o, "用户投诉：" + r.str("content"), now());
		return flag("ok", true);
	}

	/** The orders the user complained about, newest first, as the app's ComplainOrdersModel. */
	private JsonElement complainList(StubServer.Request r) throws StubServer.Fail {
		int uid = r.user().uid;
		List<JsonObject> complained = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("complaint") && o.getAsJsonObject("complaint").get("uid").getAsInt() == uid) {
				complained.add(0, o);
			}
		}
		int size = r.num("page_size") > 0 ? r.num("page_size") : 10;
		int from = Math.max(r.num("start_no") - 1, 0) * size;
		JsonArray list = new JsonArray();
		for (int i = from; i < complained.size() && i < from + size; i++) {
			JsonObject o = complained.get(i);
			JsonObject info = server.area(ProductServices.class).info(product(o));
			JsonObject c = new JsonObject();
			c.addProperty("order_id", StubServer.str(o, "order_id"));
			JsonArray pics = new JsonArray();
			pics.add(info.get("game_pic"));
			c.add("game_pic", pics);
			c.addProperty("product_name", StubServer.str(info, "product_title"));
			c.addProperty("channel_name", StubServer.str(info, "channel_name"));
			c.addProperty("server_name", StubServer.str(info, "server_name"));
			c.addProperty("price", o.get("amount").getAsDouble());
			c.addProperty("num", o.get("count").getAsInt());
			c.addProperty("status", o.getAsJsonObject("complaint").get("status").getAsInt());
			list.add(c);
		}
		JsonObject data = new JsonObject();
		data.add("complain_list", list);
		return data;
	}

	/** The buyer asks for arbitration of a delivered order. */
	private JsonElement arbitrate(StubServer.Request r) throws StubServer.Fail {
		JsonObject o = own(r);
		if (o.get("buyer_uid").getAsInt() != r.user().uid || status(o) != 4) {
			throw new StubServer.Fail(1, "该订单不能申请仲裁");
		}
		if (r.str("reason").equals("") || r.str("mobile").equals("") || r.str("qq").equals("")) {
			throw new StubServer.Fail(1, "请填写仲裁原因、手机和QQ");
		}
		JsonObject arbitration = new JsonObject();
		arbitration.addProperty("reason", r.str("reason"));
		arbitration.addProperty("mobile", r.str("mobile"));
		arbitration.addProperty("qq", r.str("qq"));
		o.add("arbitration", arbitration);
		setStatus(o, 5, "买家申请仲裁：" + r.str("reason"));
		return flag("ok", true);
	}

	/** The chat as the app's msg_list (1 the user's own, 2 the others'); what is returned counts as read. */
	private JsonElement messages(JsonObject o, int uid, boolean unreadOnly) {
		JsonArray list = new JsonArray();
		if (o.has("messages")) {
			for (JsonElement e : o.getAsJsonArray("messages")) {
				JsonObject m = e.getAsJsonObject();
				boolean own = isOwn(m, uid);
				if (unreadOnly && (own || readBy(m, uid))) {
					continue;
				}
				if (!own && !readBy(m, uid)) {
					if (!m.has("read_by")) {
						m.add("read_by", new JsonArray());
					}
					m.getAsJsonArray("read_by").add(uid);
				}
				JsonObject msg = new JsonObject();
				msg.addProperty("customer_id", m.get("uid").getAsInt() == 0 ? 1 : 0);
				msg.addProperty("customer_nickname", m.get("uid").getAsInt() == 0 ? StubServer.str(m, "nickname") : "");
				msg.addProperty("uid", m.get("uid").getAsInt());
				msg.addProperty("user_nickname", StubServer.str(m, "nickname"));
				msg.addProperty("msg_type", own ? 1 : 2);
				msg.addProperty("msg", StubServer.str(m, "msg"));
				msg.addProperty("msg_time", StubServer.str(m, "msg_time"));
				msg.addProperty("msg_id", StubServer.str(o, "order_id") + "-" + list.size());
				list.add(msg);
			}
		}
		JsonObject data = new JsonObject();
		data.add("msg_list", list);
		return data;
	}

	private JsonElement send(StubServer.Request r) throws StubServer.Fail {
		JsonObject o = own(r);
		if (r.str("msg").trim().equals("")) {
			throw new StubServer.Fail(1, "消息不能为空");
		}
		Users.User user = r.user();
		JsonObject m = new JsonObject();
		m.addProperty("uid", user.uid);
		m.addProperty("nickname", user.nickname);
		m.addProperty("msg", r.str("msg"));
		m.addProperty("msg_time", now());
		if (!o.has("messages")) {
			o.add("messages", new JsonArray());
		}
		o.getAsJsonArray("messages").add(m);
		return flag("ok", true);
	}

	/** The user's vote on the service of this order, once. */
	private JsonElement vote(StubServer.Request r) throws StubServer.Fail {
		JsonObject o = own(r);
		if (o.has("vote")) {
			throw new StubServer.Fail(1, "已评价过");
		}
		JsonObject vote = new JsonObject();
		vote.addProperty("vote_type", r.num("vote_type"));
		vote.addProperty("reason", r.str("reason"));
		o.add("vote", vote);
		JsonObject data = new JsonObject();
		data.addProperty("msg", "评价成功");
		return data;
	}
}
