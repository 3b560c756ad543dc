package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server area: buying and paying. order.create_order checks the product, the count against
 * its stock and the product's required attrs, and stores the order unpaid (status 0) in
 * OrderServices' store with amount = price x count, the chosen server, attrs and contact.
 * order.get_order_info (OrderServices') gets what the pay page reads added: pay_amount, the
 * viewer's balance, the count of usable red packets, the pay ways and the order's attrs and server.
 *
 * order.pay_order takes the chosen red packets (seed "red_packets": the user's own, status 1, not
 * expired, min_amount reached) and, with the pay password, the balance. If they cover the amount
 * the order is paid (status 2), the packets are used (status 2), the balance is taken and the count
 * comes off the product's stock (at 0 it is sold: seller_status 9, off sale); else
 * nothing changes and the answer holds the pay data of Alipay (pay_type 2) or NowPay (3) for the
 * rest: those are paid outside, which no stand-in does, so the order stays unpaid.
 * order.pay_by_card checks the card fields; the card service can't be reached, so it answers
 * unpaid. Also: the last order's server and attrs for a game and subtype, the games of the user's
 * first-charge orders, setting the pay password, and the publish tip of delayed payment (seed
 * "delay_payment": game id -> tip).
 */
public class BuyServices {

	/** pay_status of a PayModel: paid (balance and red packets), or not (yet). */
	public static final int PAID = 10;
	public static final int UNPAID = 0;

	private final StubServer server;

	BuyServices(StubServer server) {
		this.server = server;
		server.register("order.create_order", this::createOrder);
		final StubServer.Service orderInfo = server.service("order.get_order_info");
		server.register("order.get_order_info", r -> payInfo(r, orderInfo.handle(r).getAsJsonObject()));
		server.register("order.get_user_recent_order", this::recentOrder);
		server.register("order.pay_order", this::pay);
		server.register("order.pay_by_card", this::payByCard);
		server.register("order.get_user_sdsc_game_list", this::sdscGames);
		server.register("user.set_pay_password", this::setPayPassword);
		server.register("product.check_delay_payment", this::delayPayment);
	}

	private OrderServices orders() {
		return server.area(OrderServices.class);
	}

	private static double num(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
	}

	private static double round2(double value) {
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JsonObject game(String gameId) {
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			if (gameId.equals(StubServer.str(e.getAsJsonObject(), "game_id"))) {
				return e.getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	private String serverName(String gameId, String serverId) {
		JsonObject game = game(gameId);
		if (game.has("server_groups")) {
			for (JsonElement g : game.getAsJsonArray("server_groups")) {
				for (JsonElement s : g.getAsJsonObject().getAsJsonArray("servers")) {
					if (serverId.equals(StubServer.str(s.getAsJsonObject(), "server_id"))) {
						return StubServer.str(s.getAsJsonObject(), "server_name");
					}
				}
			}
		}
		return "";
	}

	private JsonElement createOrder(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		JsonObject product = server.area(ProductServices.class).find(r.str("product_id"));
		if (product == null || num(product, "status") != 1) {
			throw new StubServer.Fail(1, "商品已下架");
		}
		if ((int) num(product, "seller_uid") == user.uid) {
			throw new StubServer.Fail(1, "不能购买自己发布的商品");
		}
		int count = r.num("buy_count");
		int stock = product.has("stock") ? (int) num(product, "stock") : 1;
		if (count < 1 || count > stock) {
			throw new StubServer.Fail(1, "购买数量超出库存");
		}
		JsonObject values = r.data.has("attrs") && r.data.get("attrs").isJsonObject() ? r.data.getAsJsonObject("attrs") : new JsonObject();
		JsonArray attrs = new JsonArray();
		if (product.has("attrs")) {
			for (JsonElement e : product.getAsJsonArray("attrs")) {
				JsonObject attr = e.getAsJsonObject();
				String value = StubServer.str(values, StubServer.str(attr, "id"));
				if (value.trim().equals("") && attr.has("necessary") && attr.get("necessary").getAsBoolean()) {
					throw new StubServer.Fail(1, "请输入" + StubServer.str(attr, "key"));
				}
				JsonObject a = new JsonObject();
				a.addProperty("id", StubServer.str(attr, "id"));
				a.addProperty("key", StubServer.str(attr, "key"));
				a.addProperty("value", value);
				attrs.add(a);
			}
		}
		// a product with a server is traded there; others (recharges) in the server the buyer chose ("0": none)
		String serverId = StubServer.str(product, "server_id");
		if (serverId.equals("") && !r.str("game_server_id").equals("-1")) {
			serverId = r.str("game_server_id");
		}
		double amount = round2(num(product, "price") * count);
		JsonObject o = orders().add(user.uid, StubServer.str(product, "product_id"), count, amount, 0);
		o.addProperty("game_server_id", serverId);
		o.addProperty("game_server_name", serverName(StubServer.str(product, "game_id"), serverId));
		o.add("attrs", attrs);
		o.addProperty("contact_mobile", r.str("contact_mobile"));
		o.addProperty("contact_qq", r.str("contact_qq"));

		JsonObject data = new JsonObject();
		data.addProperty("order_id", StubServer.str(o, "order_id"));
		data.addProperty("order_amount", amount);
		data.addProperty("order_goods_name", StubServer.str(product, "title"));
		data.addProperty("order_status", 0);
		return data;
	}

	/** The user's red packets that this order may use. */
	private Map<String, JsonObject> usablePackets(Users.User user, double amount) {
		Map<String, JsonObject> usable = new LinkedHashMap<String, JsonObject>();
		String now = now();
		for (JsonElement e : server.seed().getAsJsonArray("red_packets")) {
			JsonObject p = e.getAsJsonObject();
			if ((int) num(p, "uid") == user.uid && (int) num(p, "status") == 1 && num(p, "min_amount") <= amount
					&& StubServer.str(p, "start_time").compareTo(now) <= 0 && StubServer.str(p, "end_time").compareTo(now) >= 0) {
				usable.put(StubServer.str(p, "id"), p);
			}
		}
		return usable;
	}

	private JsonElement payInfo(StubServer.Request r, JsonObject m) throws StubServer.Fail {
		Users.User user = r.user();
		JsonObject o = orders().find(r.str("order_id"));
		JsonObject product = server.area(ProductServices.class).find(StubServer.str(o, "product_id"));
		JsonObject info = server.area(ProductServices.class).info(product);
		double amount = num(o, "amount");
		if (o.has("attrs")) {
			m.add("attrs", o.get("attrs"));
		}
		if (o.has("game_server_id")) {
			m.addProperty("game_server_id", StubServer.str(o, "game_server_id"));
			m.addProperty("game_server_name", StubServer.str(o, "game_server_name"));
		}
		m.addProperty("goods_price", num(info, "product_price"));
		m.addProperty("product_original_price", num(info, "product_original_price"));
		m.addProperty("discount", num(info, "product_discount_info"));
		m.add("second_charge", info.get("second_charge"));
		m.addProperty("package_code", StubServer.str(game(StubServer.str(product, "game_id")), "package_code"));
		m.addProperty("pay_amount", amount);
		m.addProperty("user_balance", user.balance);
		m.addProperty("envelope_count", usablePackets(user, amount).size());
		JsonArray strategy = new JsonArray();
		String[] ways = {"ALIPAY", "NOWPAY", "NOCARD"};
		double[] ratios = {0, 0, 94};
		for (int i = 0; i < ways.length; i++) {
			JsonObject way = new JsonObject();
			way.addProperty("pay_way_name", ways[i]);
			way.addProperty("pay_fee_ratio", ratios[i]);
			strategy.add(way);
		}
		m.add("pay_strategy", strategy);
		return m;
	}

	/** The user's own unpaid order of the request. */
	private JsonObject unpaidOrder(StubServer.Request r, Users.User user) throws StubServer.Fail {
		JsonObject o = orders().find(r.str("order_id"));
		if (o == null || (int) num(o, "buyer_uid") != user.uid) {
			throw new StubServer.Fail(1, "订单不存在");
		}
		if ((int) num(o, "status") != 0) {
			throw new StubServer.Fail(1, "订单状态已改变，请刷新");
		}
		return o;
	}

	private JsonElement pay(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		JsonObject o = unpaidOrder(r, user);
		double amount = num(o, "amount");
		Map<String, JsonObject> usable = usablePackets(user, amount);
		Map<String, JsonObject> chosen = new LinkedHashMap<String, JsonObject>();
		double rest = amount;
		if (r.num("use_redenvelop") == 1 && r.data.has("redenvelop") && r.data.get("redenvelop").isJsonArray()) {
			for (JsonElement e : r.data.getAsJsonArray("redenvelop")) {
				JsonObject packet = usable.get(e.getAsString());
				if (packet == null) {
					throw new StubServer.Fail(1, "红包不可用");
				}
				chosen.put(e.getAsString(), packet);
				rest -= num(packet, "amount");
			}
		}
		rest = Math.max(round2(rest), 0);
		double balance = 0;
		if (r.num("use_balance") == 1 && rest > 0) {
			if (user.payPassword.equals("")) {
				throw new StubServer.Fail(1, "请先设置支付密码");
			}
			if (!user.payPassword.equals(r.str("pay_passwd"))) {
				throw new StubServer.Fail(1, "支付密码错误");
			}
			balance = Math.min(user.balance, rest);
			rest = round2(rest - balance);
		}
		JsonObject data = new JsonObject();
		data.addProperty("pay_type", r.num("pay_type"));
		if (rest <= 0) {
			user.balance = round2(user.balance - balance);
			for (Map.Entry<String, JsonObject> e : chosen.entrySet()) {
				e.getValue().addProperty("status", 2);
				e.getValue().addProperty("order_id", StubServer.str(o, "order_id"));
				e.getValue().addProperty("use_time", now());
			}
			o.addProperty("status", 2);
			JsonObject product = server.area(ProductServices.class).find(StubServer.str(o, "product_id"));
			int stock = (product.has("stock") ? (int) num(product, "stock") : 1) - (int) num(o, "count");
			product.addProperty("stock", stock);
			if (stock <= 0) {
				product.addProperty("seller_status", 9);
				product.addProperty("status", 0);
			}
			JsonObject h = new JsonObject();
			h.addProperty("content", "买家已付款");
			h.addProperty("create_time", now());
			h.addProperty("real_name", "系统");
			h.addProperty("order_id", StubServer.str(o, "order_id"));
			o.getAsJsonArray("history").add(h);
			data.addProperty("pay_status", PAID);
			data.addProperty("msg", "支付成功");
			return data;
		}
		String title = StubServer.str(server.area(ProductServices.class).find(StubServer.str(o, "product_id")), "title");
		String orderNo = StubServer.str(o, "order_id");
		data.addProperty("pay_status", UNPAID);
		if (r.num("pay_type") == 2) {
			data.addProperty("alipay_order_no", orderNo);
			data.addProperty("alipay_order_title", title);
			data.addProperty("alipay_order_desc", title);
			data.addProperty("alipay_order_amount", rest);
			data.addProperty("alipay_order_fee", 0);
			// This request string carries no partner or sign fields, so the Alipay client would
			// refuse it and the order stays unpaid.
			data.addProperty("alipay_pay_request", "out_trade_no=\"" + orderNo + "\"&subject=\"" + title + "\"&total_fee=\""
					+ String.format("%.2f", rest) + "\"&notify_url=\"" + server.baseUrl() + "/notify/alipay\"");
		} else if (r.num("pay_type") == 3) {
			JsonObject nowpay = new JsonObject();
			nowpay.addProperty("app_id", "stub-app");
			nowpay.addProperty("mht_order_no", orderNo);
			nowpay.addProperty("mht_order_name", title);
			nowpay.addProperty("mht_order_detail", title);
			nowpay.addProperty("mht_order_amt", String.valueOf(Math.round(rest * 100)));
			nowpay.addProperty("mht_order_type", "01");
			nowpay.addProperty("mht_currency_type", "156");
			nowpay.addProperty("mht_order_time_out", "1800");
			nowpay.addProperty("mht_order_start_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			nowpay.addProperty("mht_charset", "UTF-8");
			nowpay.addProperty("mht_reserved", "");
			nowpay.addProperty("pay_channel_type", "13");
			nowpay.addProperty("consumer_id", String.valueOf(user.uid));
			nowpay.addProperty("consumer_name", user.nickname);
			nowpay.addProperty("notify_url", server.baseUrl() + "/notify/nowpay");
			nowpay.addProperty("mht_signType", "MD5");
			// The signature is the hex of Java's String.hashCode over the order number and amount,
			// which is at most 8 hex digits, while mht_signType names MD5, a 32-hex-digit digest.
			// NowPay would therefore reject this request.
			nowpay.addProperty("mht_signature", Integer.toHexString((orderNo + rest).hashCode()));
			data.add("nowpay_pay_request", nowpay);
		} else {
			throw new StubServer.Fail(1, "余额不足，请选择其他支付方式");
		}
		return data;
	}

	private JsonElement payByCard(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		unpaidOrder(r, user);
		if (!r.str("card_type").matches("SZX|UNICOM|TELECOM") || !String.valueOf(r.num("card_amount")).matches("20|30|50|100|300|500")) {
			throw new StubServer.Fail(1, "充值卡类型或面额不正确");
		}
		if (r.str("card_no").equals("") || r.str("card_passwd").equals("")) {
			throw new StubServer.Fail(1, "请输入卡号和密码");
		}
		JsonObject data = new JsonObject();
		data.addProperty("pay_type", 1);
		data.addProperty("pay_status", UNPAID);
		data.addProperty("msg", "充值卡支付服务无法连接，订单仍为待付款");
		return data;
	}

	/** The user's last order of a product of this game and subtype (channel): its server and attrs. */
	private JsonElement recentOrder(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		JsonArray list = new JsonArray();
		JsonArray orders = server.seed().getAsJsonArray("orders");
		for (int i = orders.size() - 1; i >= 0 && list.size() == 0; i--) {
			JsonObject o = orders.get(i).getAsJsonObject();
			JsonObject product = server.area(ProductServices.class).find(StubServer.str(o, "product_id"));
			if ((int) num(o, "buyer_uid") == user.uid && product != null && o.has("attrs")
					&& r.str("game_id").equals(StubServer.str(product, "game_id"))
					&& r.str("product_subtype_id").equals(StubServer.str(product, "channel_id"))) {
				JsonObject recent = new JsonObject();
				recent.addProperty("server_id", StubServer.str(o, "game_server_id"));
				recent.addProperty("server_name", StubServer.str(o, "game_server_name"));
				recent.add("order_attrs", o.get("attrs"));
				list.add(recent);
			}
		}
		JsonObject data = new JsonObject();
		data.add("orders", list);
		return data;
	}

	/** The games of the user's first-charge (4) and its top-up (5) orders, newest first, once each; none for a guest. */
	private JsonElement sdscGames(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.token.isEmpty() ? null : r.user();
		Map<String, JsonObject> games = new LinkedHashMap<String, JsonObject>();
		JsonArray orders = server.seed().getAsJsonArray("orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject o = orders.get(i).getAsJsonObject();
			JsonObject product = server.area(ProductServices.class).find(StubServer.str(o, "product_id"));
			if (user == null || (int) num(o, "buyer_uid") != user.uid || product == null
					|| !StubServer.str(product, "product_type_id").matches("4|5") || games.containsKey(StubServer.str(product, "game_id"))) {
				continue;
			}
			JsonObject info = server.area(ProductServices.class).info(product);
			JsonObject g = new JsonObject();
			g.addProperty("game_id", StubServer.str(info, "game_id"));
			g.addProperty("game_name", StubServer.str(info, "game_name"));
			g.addProperty("game_icon", StubServer.str(info, "game_pic"));
			g.addProperty("channel_name", StubServer.str(info, "channel_name"));
			g.addProperty("discount", num(info, "product_discount_info"));
			games.put(StubServer.str(info, "game_id"), g);
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : games.values()) {
			list.add(g);
		}
		JsonObject data = new JsonObject();
		data.add("game_list", list);
		return data;
	}

	private JsonElement setPayPassword(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		if (user.password.equals("") || !user.password.equals(r.str("password"))) {
			throw new StubServer.Fail(1, "登录密码错误");
		}
		if (!r.str("pay_passwd").matches("\\d{6}")) {
			throw new StubServer.Fail(1, "支付密码为6位数字");
		}
		user.payPassword = r.str("pay_passwd");
		JsonObject data = new JsonObject();
		data.addProperty("ok", true);
		return data;
	}

	private JsonElement delayPayment(StubServer.Request r) {
		JsonObject tips = server.seed().has("delay_payment") ? server.seed().getAsJsonObject("delay_payment") : new JsonObject();
		JsonObject data = new JsonObject();
		data.addProperty("ok", tips.has(r.str("game_id")));
		data.addProperty("msg", StubServer.str(tips, r.str("game_id")));
		return data;
	}
}
