package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: products as buyers browse them (lists by type, game, subtype, server, price,
 * filters, order and page; one product's detail; subtypes; the account filter choices; hot
 * accounts; the user's first-charge accounts) and the game page's activity text and list tags.
 *
 * Seed products (seed "products") hold: product_id, product_type_id (1 coin, 2 equipment,
 * 3 account, 4 first-charge account, 5 its top-up, 6 top-up), game_id, channel_id, server_id,
 * seller_uid, title, price, stock, status (1 on sale) and images, and may hold original_price,
 * discount, info, subtype_name, coin_count, trade_mode, turnover, second_charge, tips, attrs and
 * filters {account_bind_info, trade_count, seller_online_time}. A product's subtype is its channel.
 */
public class ProductServices {

	private static final String[] SUBTYPE_LISTS = {"", "coin", "equip", "account", "sch", "sch_dc", "dc"};

	private final StubServer server;

	ProductServices(StubServer server) {
		this.server = server;
		// A seed product with "copies": n stands for n products: ids counting up, titles numbered, prices one apart.
		JsonArray products = server.seed().getAsJsonArray("products");
		for (int i = products.size() - 1; i >= 0; i--) {
			JsonObject p = products.get(i).getAsJsonObject();
			for (int n = p.has("copies") ? p.remove("copies").getAsInt() : 1, k = 1; k < n; k++) {
				JsonObject copy = p.deepCopy();
				copy.addProperty("product_id", String.valueOf(Long.parseLong(StubServer.str(p, "product_id")) + k));
				copy.addProperty("title", StubServer.str(p, "title") + " " + (k + 1));
				copy.addProperty("price", num(p, "price", 0) + k);
				products.add(copy);
			}
		}
		server.register("product.get_product_list", this::list);
		server.register("product.get_product_detail", this::detail);
		server.register("product.get_product_subtype", this::subtypes);
		server.register("product.get_account_product_filter_info", r -> filterInfo());
		server.register("product.get_hot_account_product_list", this::hotAccounts);
		server.register("product.get_my_sc_account_list", this::myScAccounts);
		server.register("activities.get_activity_by_game_id", this::activity);
		server.register("activities.get_all_tags_for_game_list", r -> tags());
	}

	/** The seed product with this id, or null. */
	public JsonObject find(String productId) {
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			if (productId.equals(StubServer.str(e.getAsJsonObject(), "product_id"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Products of this game and type on sale. */
	public int count(String gameId, String typeId) {
		int n = 0;
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (onSale(p) && gameId.equals(StubServer.str(p, "game_id")) && typeId.equals(StubServer.str(p, "product_type_id"))) {
				n++;
			}
		}
		return n;
	}

	private static boolean onSale(JsonObject p) {
		return !p.has("status") || p.get("status").getAsInt() == 1;
	}

	private static double num(JsonObject o, String key, double otherwise) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : otherwise;
	}

	private JsonObject game(String gameId) {
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			if (gameId.equals(StubServer.str(e.getAsJsonObject(), "game_id"))) {
				return e.getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	private static String channelName(JsonObject game, String channelId) {
		if (game.has("channels")) {
			for (JsonElement e : game.getAsJsonArray("channels")) {
				if (channelId.equals(StubServer.str(e.getAsJsonObject(), "channel_id"))) {
					return StubServer.str(e.getAsJsonObject(), "channel_name");
				}
			}
		}
		return "";
	}

	/** The group holding the server, or null. */
	private static JsonObject group(JsonObject game, String serverId) {
		if (game.has("server_groups")) {
			for (JsonElement g : game.getAsJsonArray("server_groups")) {
				for (JsonElement s : g.getAsJsonObject().getAsJsonArray("servers")) {
					if (serverId.equals(StubServer.str(s.getAsJsonObject(), "server_id"))) {
						return g.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	private static String serverName(JsonObject group, String serverId) {
		for (JsonElement s : group.getAsJsonArray("servers")) {
			if (serverId.equals(StubServer.str(s.getAsJsonObject(), "server_id"))) {
				return StubServer.str(s.getAsJsonObject(), "server_name");
			}
		}
		return "";
	}

	/** The subtype name: the one a product of this game, channel and type gives, else the channel's. */
	private String subtypeName(JsonObject game, String typeId, String channelId) {
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (p.has("subtype_name") && StubServer.str(game, "game_id").equals(StubServer.str(p, "game_id"))
					&& typeId.equals(StubServer.str(p, "product_type_id")) && channelId.equals(StubServer.str(p, "channel_id"))) {
				return StubServer.str(p, "subtype_name");
			}
		}
		return channelName(game, channelId);
	}

	private JsonArray urls(JsonObject p) {
		JsonArray img = new JsonArray();
		if (p.has("images")) {
			for (JsonElement e : p.getAsJsonArray("images")) {
				img.add(server.url(e.getAsString()));
			}
		}
		return img;
	}

	/** A seed product as the app's ProductInfoModel. */
	public JsonObject info(JsonObject p) {
		String gameId = StubServer.str(p, "game_id");
		String typeId = StubServer.str(p, "product_type_id");
		String channelId = StubServer.str(p, "channel_id");
		String serverId = StubServer.str(p, "server_id");
		JsonObject game = game(gameId);
		JsonObject group = group(game, serverId);
		Users.User seller = server.users.byUid((int) num(p, "seller_uid", 0));
		double price = num(p, "price", 0);

		JsonObject o = new JsonObject();
		o.addProperty("product_id", StubServer.str(p, "product_id"));
		o.addProperty("product_type_id", typeId);
		o.addProperty("product_status", (int) num(p, "status", 1));
		o.addProperty("product_title", StubServer.str(p, "title"));
		o.addProperty("product_info", p.has("info") ? StubServer.str(p, "info") : StubServer.str(p, "title"));
		o.addProperty("product_price", price);
		o.addProperty("product_original_price", num(p, "original_price", price));
		o.addProperty("product_discount_info", num(p, "discount", 0));
		o.addProperty("product_stock", (int) num(p, "stock", 1));
		o.addProperty("product_subtype_id", channelId);
		o.addProperty("product_subtype_name", subtypeName(game, typeId, channelId));
		o.addProperty("game_id", gameId);
		o.addProperty("game_name", StubServer.str(game, "game_name"));
		o.addProperty("game_pic", server.url(StubServer.str(game, "game_pic")));
		o.addProperty("channel_id", channelId);
		o.addProperty("channel_name", channelName(game, channelId));
		o.addProperty("channel_icon_url", server.url(StubServer.str(game, "game_pic")));
		o.addProperty("server_id", serverId);
		o.addProperty("server_name", group == null ? "" : serverName(group, serverId));
		o.addProperty("server_group_id", group == null ? 0 : Integer.parseInt(StubServer.str(group, "group_id")));
		o.addProperty("seller_uid", (int) num(p, "seller_uid", 0));
		o.addProperty("seller_shop_name", seller == null ? "" : seller.nickname);
		o.addProperty("coin_count", (int) num(p, "coin_count", 0));
		o.addProperty("trade_mode", (int) num(p, "trade_mode", 21));
		o.addProperty("turnover", (int) num(p, "turnover", -1));
		o.addProperty("second_charge", p.has("second_charge") && p.get("second_charge").getAsBoolean());
		o.addProperty("tips", StubServer.str(p, "tips"));
		o.addProperty("validity", "");
		o.addProperty("enable_redenvelope", false);
		o.addProperty("self_shop", false);
		o.add("img", urls(p));
		o.add("shop_credible_imgs", new JsonArray());
		o.add("attrs", p.has("attrs") ? p.get("attrs") : new JsonArray());
		JsonArray filters = new JsonArray();
		if (p.has("filters")) {
			for (Map.Entry<String, JsonElement> f : p.getAsJsonObject("filters").entrySet()) {
				JsonObject filter = new JsonObject();
				filter.addProperty("key", f.getKey());
				filter.addProperty("value", f.getValue().getAsString());
				filters.add(filter);
			}
		}
		o.add("filter_list", filters);
		return o;
	}

	/** One sel_where condition: EQ, LT, GT, or BETWEEN "low,high". */
	private static boolean matches(JsonObject info, JsonObject condition) {
		String key = StubServer.str(condition, "key");
		String rule = StubServer.str(condition, "rule");
		String value = StubServer.str(condition, "value");
		if ("price".equals(key)) {
			double price = info.get("product_price").getAsDouble();
			if ("LT".equals(rule)) {
				return price < Double.parseDouble(value);
			} else if ("GT".equals(rule)) {
				return price > Double.parseDouble(value);
			} else if ("BETWEEN".equals(rule)) {
				String[] range = value.split(",");
				return price >= Double.parseDouble(range[0]) && price <= Double.parseDouble(range[1]);
			}
			return price == Double.parseDouble(value);
		}
		return !info.has(key) || value.equals(StubServer.str(info, key));
	}

	private JsonElement list(StubServer.Request r) {
		String typeId = r.str("product_type_id");
		String gameId = r.str("game_id");
		String packageCode = r.str("package_code");
		int sellerUid = r.num("seller_uid");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (!onSale(p) || !typeId.equals(StubServer.str(p, "product_type_id"))
					|| (!gameId.equals("") && !gameId.equals(StubServer.str(p, "game_id")))
					|| (!packageCode.equals("") && !packageCode.equals(StubServer.str(game(StubServer.str(p, "game_id")), "package_code")))
					|| (sellerUid > 0 && sellerUid != (int) num(p, "seller_uid", 0))) {
				continue;
			}
			JsonObject info = info(p);
			boolean ok = true;
			if (r.data.has("sel_where") && r.data.get("sel_where").isJsonArray()) {
				for (JsonElement c : r.data.getAsJsonArray("sel_where")) {
					ok &= matches(info, c.getAsJsonObject());
				}
			}
			if (r.data.has("sel_filter") && r.data.get("sel_filter").isJsonArray()) {
				JsonObject filters = p.has("filters") ? p.getAsJsonObject("filters") : new JsonObject();
				for (JsonElement f : r.data.getAsJsonArray("sel_filter")) {
					ok &= StubServer.str(f.getAsJsonObject(), "value").equals(StubServer.str(filters, StubServer.str(f.getAsJsonObject(), "key")));
				}
			}
			if (ok) {
				found.add(info);
			}
		}
		if (r.data.has("sel_order") && r.data.get("sel_order").isJsonArray()) {
			for (JsonElement e : r.data.getAsJsonArray("sel_order")) {
				if ("price".equals(StubServer.str(e.getAsJsonObject(), "key"))) {
					final int sign = "DESC".equals(StubServer.str(e.getAsJsonObject(), "rule")) ? -1 : 1;
					Collections.sort(found, new Comparator<JsonObject>() {
						@Override
						public int compare(JsonObject a, JsonObject b) {
							return sign * Double.compare(a.get("product_price").getAsDouble(), b.get("product_price").getAsDouble());
						}
					});
				}
			}
		}
		// start_no is the page number, from 1
		int size = r.num("page_size") > 0 ? r.num("page_size") : 20;
		int from = Math.max(r.num("start_no") - 1, 0) * size;
		JsonArray goods = new JsonArray();
		for (int i = from; i < found.size() && i < from + size; i++) {
			goods.add(found.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("goods_list", goods);
		data.add("promoted_list", new JsonArray());
		data.addProperty("product_subtype_id", "");
		data.addProperty("product_subtype_name", "");
		data.addProperty("dc_discount", 0);
		return data;
	}

	private JsonElement detail(StubServer.Request r) throws StubServer.Fail {
		JsonObject p = find(r.str("product_id"));
		if (p == null) {
			throw new StubServer.Fail(1, "商品不存在");
		}
		return info(p);
	}

	/** The game's channels as subtypes of the asked type, with the count and prices of that type's products on sale. */
	private JsonElement subtypes(StubServer.Request r) {
		String typeId = r.str("type");
		// the app sends the type's name (ProductSubtypeRequestParam, CoinSubtypeParam): "account" is 3
		if (java.util.Arrays.asList(SUBTYPE_LISTS).indexOf(typeId) > 0) {
			typeId = String.valueOf(java.util.Arrays.asList(SUBTYPE_LISTS).indexOf(typeId));
		}
		String gameId = r.str("game_id");
		if (gameId.equals("") && !r.str("package_code").equals("")) {
			for (JsonElement e : server.seed().getAsJsonArray("games")) {
				if (r.str("package_code").equals(StubServer.str(e.getAsJsonObject(), "package_code"))) {
					gameId = StubServer.str(e.getAsJsonObject(), "game_id");
				}
			}
		}
		JsonObject game = game(gameId);
		JsonArray list = new JsonArray();
		if (game.has("channels")) {
			for (JsonElement e : game.getAsJsonArray("channels")) {
				String channelId = StubServer.str(e.getAsJsonObject(), "channel_id");
				int count = 0;
				double min = 0, max = 0, discount = 0;
				for (JsonElement pe : server.seed().getAsJsonArray("products")) {
					JsonObject p = pe.getAsJsonObject();
					if (onSale(p) && gameId.equals(StubServer.str(p, "game_id")) && typeId.equals(StubServer.str(p, "product_type_id"))
							&& channelId.equals(StubServer.str(p, "channel_id"))) {
						double price = num(p, "price", 0);
						min = count == 0 ? price : Math.min(min, price);
						max = Math.max(max, price);
						discount = Math.max(discount, num(p, "discount", 0));
						count++;
					}
				}
				JsonObject subtype = new JsonObject();
				subtype.addProperty("id", channelId);
				subtype.addProperty("name", subtypeName(game, typeId, channelId));
				subtype.addProperty("icon", server.url(StubServer.str(game, "game_pic")));
				subtype.addProperty("highest_discount", discount);
				subtype.addProperty("is_publish", 1);
				subtype.addProperty("min_price", min);
				subtype.addProperty("max_price", max);
				subtype.addProperty("product_count", count);
				list.add(subtype);
			}
		}
		JsonObject data = new JsonObject();
		for (int i = 1; i < SUBTYPE_LISTS.length; i++) {
			data.add(SUBTYPE_LISTS[i], String.valueOf(i).equals(typeId) ? list : new JsonArray());
		}
		return data;
	}

	private JsonElement filterInfo() {
		JsonObject data = new JsonObject();
		data.add("filter_list", server.seed().get("account_filters"));
		return data;
	}

	private JsonElement hotAccounts(StubServer.Request r) {
		int quantity = r.num("quantity") > 0 ? r.num("quantity") : 20;
		JsonArray goods = new JsonArray();
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (goods.size() < quantity && onSale(p) && "3".equals(StubServer.str(p, "product_type_id"))) {
				JsonObject info = info(p);
				JsonObject filters = p.has("filters") ? p.getAsJsonObject("filters") : new JsonObject();
				info.addProperty("account_bind_info", StubServer.str(filters, "account_bind_info"));
				info.remove("filter_list");
				goods.add(info);
			}
		}
		JsonObject data = new JsonObject();
		data.add("goods_list", goods);
		return data;
	}

	/** The first-charge accounts a user holds (seed "sc_accounts"). */
	private JsonElement myScAccounts(StubServer.Request r) {
		JsonArray accounts = new JsonArray();
		if (server.seed().has("sc_accounts")) {
			for (JsonElement e : server.seed().getAsJsonArray("sc_accounts")) {
				JsonObject a = e.getAsJsonObject();
				if (r.num("uid") != a.get("uid").getAsInt()) {
					continue;
				}
				JsonObject game = game(StubServer.str(a, "game_id"));
				JsonObject group = group(game, StubServer.str(a, "server_id"));
				JsonObject o = new JsonObject();
				o.addProperty("game_id", StubServer.str(a, "game_id"));
				o.addProperty("game_name", StubServer.str(game, "game_name"));
				o.addProperty("game_icon", server.url(StubServer.str(game, "game_pic")));
				o.addProperty("channel_name", channelName(game, StubServer.str(a, "channel_id")));
				o.addProperty("server_name", group == null ? "" : serverName(group, StubServer.str(a, "server_id")));
				o.addProperty("account", StubServer.str(a, "account"));
				accounts.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("account_list", accounts);
		return data;
	}

	private JsonElement activity(StubServer.Request r) {
		if (server.seed().has("activities")) {
			for (JsonElement e : server.seed().getAsJsonArray("activities")) {
				JsonObject a = e.getAsJsonObject();
				if (r.str("game_id").equals(StubServer.str(a, "game_id"))) {
					JsonObject data = a.deepCopy();
					data.addProperty("url", server.url(StubServer.str(a, "url")));
					return data;
				}
			}
		}
		return new JsonObject();
	}

	/** For each game, the kinds of product on sale. */
	private JsonElement tags() {
		Map<String, JsonArray> byGame = new LinkedHashMap<String, JsonArray>();
		String[] names = {"", "游戏币", "装备", "账号", "首充号", "首充号续充", "代充"};
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			String gameId = StubServer.str(e.getAsJsonObject(), "game_id");
			JsonArray tags = new JsonArray();
			for (int i = 1; i < names.length; i++) {
				if (count(gameId, String.valueOf(i)) > 0) {
					tags.add(names[i]);
				}
			}
			byGame.put(gameId, tags);
		}
		JsonObject data = new JsonObject();
		data.add("game_tags", server.gson.toJsonTree(byGame));
		return data;
	}
}
