package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stub server area: red packets (红包). The store is seed "red_packets" (shared with BuyServices,
 * whose order.pay_order uses them: status 1 usable, 2 used with order_id and use_time):
 * {id, uid, name, amount, min_amount, status, start_time, end_time} and, for a drawn one,
 * product_id. A packet of status 1 whose end_time has passed is expired.
 *
 * Seed "red_packet_draws" names the products whose buyers may draw one packet each:
 * {product_id, name, amount, min_amount, valid_days}. envelope.draw_redenvelope draws it; the
 * product's detail and list answers (wrapped here) tell enable_redenvelope, and for the viewer
 * alread_take_envelope, redenvelopes (the drawn ones still usable) and red_envelope_usable.
 */
public class RedPacketServices {

	private final StubServer server;

	RedPacketServices(StubServer server) {
		this.server = server;
		server.register("envelope.get_myredenvelope_list", this::myList);
		server.register("envelope.get_redenvelope_list", this::orderList);
		server.register("envelope.check_redenvelopes", this::check);
		server.register("envelope.draw_redenvelope", this::draw);
		final StubServer.Service detail = server.service("product.get_product_detail");
		server.register("product.get_product_detail", r -> withDraws(r, detail.handle(r).getAsJsonObject()));
		final StubServer.Service list = server.service("product.get_product_list");
		server.register("product.get_product_list", r -> {
			JsonObject data = list.handle(r).getAsJsonObject();
			for (JsonElement e : data.getAsJsonArray("goods_list")) {
				withDraws(r, e.getAsJsonObject());
			}
			return data;
		});
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static double num(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
	}

	private JsonArray packets() {
		return server.seed().getAsJsonArray("red_packets");
	}

	/** 1 usable, 2 used, 3 expired. */
	private static int status(JsonObject p) {
		int status = (int) num(p, "status");
		return status == 1 && StubServer.str(p, "end_time").compareTo(now()) < 0 ? 3 : status;
	}

	private List<JsonObject> mine(int uid, int status) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : packets()) {
			JsonObject p = e.getAsJsonObject();
			if ((int) num(p, "uid") == uid && status(p) == status) {
				found.add(0, p);
			}
		}
		return found;
	}

	/** A packet as the app's RedPacketItemModel. */
	private JsonObject model(JsonObject p) {
		JsonObject product = server.area(ProductServices.class).find(StubServer.str(p, "product_id"));
		JsonObject info = product == null ? null : server.area(ProductServices.class).info(product);
		double min = num(p, "min_amount");
		JsonObject m = new JsonObject();
		m.addProperty("id", StubServer.str(p, "id"));
		m.addProperty("title", StubServer.str(p, "name"));
		m.addProperty("denomination", num(p, "amount"));
		m.addProperty("constraints", min > 0 ? "满" + min + "元可用" : "无门槛");
		m.addProperty("platform", "全平台");
		m.addProperty("range", info == null ? "全部商品" : StubServer.str(info, "game_name") + " " + StubServer.str(info, "product_title"));
		m.addProperty("product_type_id", info == null ? 0 : info.get("product_type_id").getAsInt());
		m.addProperty("game_id", info == null ? "" : StubServer.str(info, "game_id"));
		m.addProperty("game_name", info == null ? "" : StubServer.str(info, "game_name"));
		m.addProperty("start_time", StubServer.str(p, "start_time"));
		m.addProperty("end_time", StubServer.str(p, "end_time"));
		m.addProperty("use_time", StubServer.str(p, "use_time"));
		m.addProperty("order_id", StubServer.str(p, "order_id"));
		m.addProperty("status", status(p));
		return m;
	}

	private static JsonObject envelopes(List<JsonObject> models) {
		JsonArray list = new JsonArray();
		for (JsonObject m : models) {
			list.add(m);
		}
		JsonObject data = new JsonObject();
		data.add("envelope_list", list);
		return data;
	}

	/** The user's packets of a status (0 usable, 1 used, -1 expired), one page (start_no from 1). */
	private JsonElement myList(StubServer.Request r) throws StubServer.Fail {
		int asked = r.num("status");
		List<JsonObject> found = mine(r.user().uid, asked == 0 ? 1 : asked == 1 ? 2 : 3);
		int size = r.num("page_size") > 0 ? r.num("page_size") : 10;
		int from = Math.max(r.num("start_no") - 1, 0) * size;
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (int i = from; i < found.size() && i < from + size; i++) {
			page.add(model(found.get(i)));
		}
		return envelopes(page);
	}

	/** The amount the packets must reach: the order's, else the product's price. */
	private double amount(StubServer.Request r) {
		JsonObject o = server.area(OrderServices.class).find(r.str("order_id"));
		if (o != null) {
			return num(o, "amount");
		}
		JsonObject product = server.area(ProductServices.class).find(r.str("product_id"));
		return product == null ? 0 : num(product, "price");
	}

	/** The user's usable packets that reach their min_amount with this order. */
	private JsonElement orderList(StubServer.Request r) throws StubServer.Fail {
		double amount = amount(r);
		String now = now();
		List<JsonObject> usable = new ArrayList<JsonObject>();
		for (JsonObject p : mine(r.user().uid, 1)) {
			if (num(p, "min_amount") <= amount && StubServer.str(p, "start_time").compareTo(now) <= 0) {
				usable.add(model(p));
			}
		}
		return envelopes(usable);
	}

	/** The chosen packets: the user's own, usable, reached, and at most one with a min_amount (满减). */
	private JsonElement check(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		double amount = amount(r);
		int withMin = 0;
		String msg = "";
		JsonArray ids = r.data.has("envelope_ids") && r.data.get("envelope_ids").isJsonArray() ? r.data.getAsJsonArray("envelope_ids") : new JsonArray();
		for (JsonElement id : ids) {
			JsonObject p = null;
			for (JsonElement e : packets()) {
				if (id.getAsString().equals(StubServer.str(e.getAsJsonObject(), "id"))) {
					p = e.getAsJsonObject();
				}
			}
			if (p == null || (int) num(p, "uid") != user.uid || status(p) != 1) {
				msg = "红包不可用";
			} else if (num(p, "min_amount") > amount) {
				msg = StubServer.str(p, "name") + "需满" + num(p, "min_amount") + "元才能使用";
			} else if (num(p, "min_amount") > 0 && ++withMin > 1) {
				msg = "满减红包每次只能使用1个";
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("ok", msg.equals(""));
		data.addProperty("msg", msg);
		return data;
	}

	private JsonObject drawOf(String productId) {
		if (server.seed().has("red_packet_draws")) {
			for (JsonElement e : server.seed().getAsJsonArray("red_packet_draws")) {
				if (productId.equals(StubServer.str(e.getAsJsonObject(), "product_id"))) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private List<JsonObject> drawn(int uid, String productId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : packets()) {
			JsonObject p = e.getAsJsonObject();
			if ((int) num(p, "uid") == uid && productId.equals(StubServer.str(p, "product_id"))) {
				found.add(p);
			}
		}
		return found;
	}

	/** One packet of the product's draw for the user, once per user and product. */
	private JsonElement draw(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		String productId = r.str("product_id");
		JsonObject draw = drawOf(productId);
		if (draw == null) {
			throw new StubServer.Fail(1, "该商品没有红包可领");
		}
		if (!drawn(user.uid, productId).isEmpty()) {
			throw new StubServer.Fail(1, "您已领过该商品的红包");
		}
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JsonObject p = new JsonObject();
		p.addProperty("id", String.valueOf(server.nextId()));
		p.addProperty("uid", user.uid);
		p.addProperty("name", StubServer.str(draw, "name"));
		p.addProperty("amount", num(draw, "amount"));
		p.addProperty("min_amount", num(draw, "min_amount"));
		p.addProperty("status", 1);
		p.addProperty("start_time", format.format(new Date(now)));
		p.addProperty("end_time", format.format(new Date(now + (long) num(draw, "valid_days") * 86400000L)));
		p.addProperty("product_id", productId);
		packets().add(p);
		List<JsonObject> models = new ArrayList<JsonObject>();
		models.add(model(p));
		return envelopes(models);
	}

	/** A product info answer with the draw state for the viewer. */
	private JsonObject withDraws(StubServer.Request r, JsonObject info) {
		String productId = StubServer.str(info, "product_id");
		Users.User user = r.optUser();
		info.addProperty("enable_redenvelope", drawOf(productId) != null);
		List<JsonObject> drawn = user == null ? new ArrayList<JsonObject>() : drawn(user.uid, productId);
		List<JsonObject> usable = new ArrayList<JsonObject>();
		for (JsonObject p : drawn) {
			if (status(p) == 1) {
				usable.add(model(p));
			}
		}
		// a drawn packet used or expired no longer counts: the app deducts the ones it is given
		info.addProperty("alread_take_envelope", !usable.isEmpty());
		info.add("redenvelopes", envelopes(usable).get("envelope_list"));
		info.addProperty("red_envelope_usable", user != null && !mine(user.uid, 1).isEmpty());
		return info;
	}
}
