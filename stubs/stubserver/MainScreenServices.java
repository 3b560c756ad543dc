package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stub server area: the main screen. The home page of the my-games tab (other.get_homepage_info:
 * head and middle banners and text links by the tags asked, the installed games asked by game_ids
 * with their counts and discounts, hot and new games, the lowest discounts and the user's red
 * packets), and the user centre's order counts (order.get_order_count) and guild trades
 * (guild.get_my_guild_count, from the seed's "guild_trades" [{uid, count, url}]).
 */
public class MainScreenServices {

	/** Seed product_type_id of first-charge accounts, first-charge top-ups, top-ups, accounts. */
	private static final String SC = "4", SD = "5", DC = "6", ACCOUNT = "3";

	private final StubServer server;

	MainScreenServices(StubServer server) {
		this.server = server;
		server.register("other.get_homepage_info", this::homepage);
		server.register("order.get_order_count", this::orderCount);
		server.register("guild.get_my_guild_count", this::guildCount);
	}

	/** The answer of another registered service to the given data. */
	private JsonObject call(String service, String key, String value) throws StubServer.Fail {
		JsonObject request = new JsonObject();
		request.addProperty("service", service);
		JsonObject data = new JsonObject();
		data.addProperty(key, value);
		request.add("data", data);
		return server.service(service).handle(server.new Request(request)).getAsJsonObject();
	}

	private JsonElement homepage(StubServer.Request r) throws StubServer.Fail {
		JsonObject data = new JsonObject();
		data.add("head_slider_list", call("other.get_banner_by_tag", "tag", r.str("head_slider_tag")).get("banner_list"));
		data.add("middle_slider_list", call("other.get_banner_by_tag", "tag", r.str("middle_slider_tag")).get("banner_list"));
		data.add("text_link_list", call("other.get_text_link_list", "tag", r.str("text_link_tag")).get("links"));
		JsonArray asked = r.data.has("game_ids") && r.data.get("game_ids").isJsonArray() ? r.data.getAsJsonArray("game_ids") : new JsonArray();
		JsonArray local = new JsonArray(), hot = new JsonArray(), fresh = new JsonArray();
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			JsonObject game = e.getAsJsonObject();
			String id = StubServer.str(game, "game_id");
			if (asked.contains(game.get("game_id"))) {
				JsonObject g = game(game);
				g.addProperty("gift_total_count", gifts(id));
				g.addProperty("account_total_count", count(id, ACCOUNT));
				g.addProperty("sd_total_count", count(id, SD));
				g.addProperty("sd_highest_discount", lowest(id, SD));
				local.add(g);
			}
			JsonObject g = game(game);
			g.addProperty("bottom_txt", "在售帐号" + count(id, ACCOUNT) + "件");
			(game.has("is_hot") && game.get("is_hot").getAsBoolean() ? hot : fresh).add(g);
		}
		data.add("local_game_info", local);
		data.add("hot_game_rank_list", hot);
		data.add("new_game_rank_list", fresh);
		JsonObject discount = new JsonObject();
		discount.addProperty("sc_highest_discount", lowest(null, SC));
		discount.addProperty("dc_highest_discount", lowest(null, DC));
		discount.addProperty("sd_highest_discount", lowest(null, SD));
		discount.addProperty("redenvelope_count", redPackets(r.num("uid")));
		data.add("discount_info", discount);
		JsonObject config = server.seed().getAsJsonObject("config").getAsJsonObject("app_config");
		data.addProperty("is_show_download", config.has("download_switch") && config.get("download_switch").getAsInt() == 1);
		data.addProperty("local_game_link_txt", "更多可交易的游戏");
		return data;
	}

	/** A game as the home page lists it: name, picture, activity, channels and apk. */
	private JsonObject game(JsonObject game) {
		String id = StubServer.str(game, "game_id");
		JsonObject g = new JsonObject();
		g.addProperty("game_id", id);
		g.addProperty("game_name", StubServer.str(game, "game_name"));
		g.addProperty("game_pic", server.url(StubServer.str(game, "game_pic")));
		String activity = "", channels = "";
		for (JsonElement a : server.seed().getAsJsonArray("activities")) {
			if (id.equals(StubServer.str(a.getAsJsonObject(), "game_id"))) {
				activity = StubServer.str(a.getAsJsonObject(), "type_name");
			}
		}
		for (JsonElement c : game.getAsJsonArray("channels")) {
			channels += (channels.isEmpty() ? "" : " ") + StubServer.str(c.getAsJsonObject(), "channel_name");
		}
		g.addProperty("activitie_type_name", activity);
		g.addProperty("activitie_icon", "");
		g.addProperty("middle_txt", channels);
		g.addProperty("rech_highest_discount", lowest(id, SC));
		g.addProperty("download_url", server.area(DownloadServices.class).gameUrl(id));
		return g;
	}

	private int count(String gameId, String typeId) {
		return server.area(ProductServices.class).count(gameId, typeId);
	}

	/** The lowest discount of the products of the type on sale (of the game, or of all), 0 for none. */
	private double lowest(String gameId, String typeId) {
		double lowest = 0;
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (typeId.equals(StubServer.str(p, "product_type_id")) && p.has("discount")
					&& (gameId == null || gameId.equals(StubServer.str(p, "game_id")))
					&& (!p.has("status") || p.get("status").getAsInt() == 1)) {
				double d = p.get("discount").getAsDouble();
				lowest = lowest == 0 ? d : Math.min(lowest, d);
			}
		}
		return lowest;
	}

	private int gifts(String gameId) {
		int n = 0;
		for (JsonElement e : server.seed().getAsJsonArray("gifts")) {
			n += gameId.equals(StubServer.str(e.getAsJsonObject(), "game_id")) ? 1 : 0;
		}
		return n;
	}

	/** The user's red packets that can be used now. */
	private int redPackets(int uid) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int n = 0;
		for (JsonElement e : server.seed().getAsJsonArray("red_packets")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("uid").getAsInt() == uid && p.get("status").getAsInt() == 1
					&& now.compareTo(StubServer.str(p, "end_time")) <= 0) {
				n++;
			}
		}
		return n;
	}

	/**
	 * The user's orders by status (0 unpaid, 2 paid, 4 delivered, 5 in arbitration, 6 done,
	 * 8 cancelled): as buyer unpaid, paid, done and cancelled; as seller trading (paid or
	 * delivered), in arbitration and done.
	 */
	private JsonElement orderCount(StubServer.Request r) throws StubServer.Fail {
		int uid = r.user().uid;
		int[] bought = new int[9], sold = new int[9];
		for (JsonElement e : server.seed().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			int status = o.get("status").getAsInt();
			if (status < 0 || status >= bought.length) {
				continue;
			}
			JsonObject p = server.area(ProductServices.class).find(StubServer.str(o, "product_id"));
			if (o.get("buyer_uid").getAsInt() == uid) {
				bought[status]++;
			}
			if (p != null && p.get("seller_uid").getAsInt() == uid) {
				sold[status]++;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("wait_for_pay_order_count", bought[0]);
		data.addProperty("wait_for_delivery_order_count", bought[2]);
		data.addProperty("finish_order_count", bought[6]);
		data.addProperty("refund_order_count", bought[8]);
		data.addProperty("can_share_order", bought[6] > 0);
		data.addProperty("seller_trade_count", sold[2] + sold[4]);
		data.addProperty("sell_arbitration_count", sold[5]);
		data.addProperty("sell_success_count", sold[6]);
		return data;
	}

	private JsonElement guildCount(StubServer.Request r) throws StubServer.Fail {
		int uid = r.user().uid;
		JsonObject data = new JsonObject();
		data.addProperty("count", 0);
		data.addProperty("url", "");
		if (server.seed().has("guild_trades")) {
			for (JsonElement e : server.seed().getAsJsonArray("guild_trades")) {
				JsonObject g = e.getAsJsonObject();
				if (g.get("uid").getAsInt() == uid) {
					data.addProperty("count", g.get("count").getAsInt());
					data.addProperty("url", server.url(StubServer.str(g, "url")));
				}
			}
		}
		return data;
	}
}
