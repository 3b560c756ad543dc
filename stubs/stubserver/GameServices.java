package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stub server area: games and their servers. Hot games, all games by initial letter (with HOT),
 * games that can be listed for sale, games with a product type and its subtypes, a game's
 * channels, server groups and servers (by channel or by subtype, a subtype being a channel) and
 * the server search.
 *
 * Seed games (seed "games") hold game_id, game_name, alphabet, is_hot, game_pic, package_code,
 * has_coin, letters and first_letters (pinyin), channels [{channel_id, channel_name}] and
 * server_groups [{group_id, group_name, channel_id, servers [{server_id, server_name}]}]. The
 * product counts and the first-charge discount come from the seed products (ProductServices).
 */
public class GameServices {

	/** App name of each seed product_type_id: 1 coin, 2 equip, 3 account, 4 sc, 5 sd, 6 dc. */
	private static final String COIN = "1", EQUIP = "2", ACCOUNT = "3", SC = "4", SD = "5", DC = "6";

	private final StubServer server;

	GameServices(StubServer server) {
		this.server = server;
		server.register("game.get_hot_game_list", this::hotGames);
		server.register("game.get_hot_game_and_all_game_by_alphabet", this::allGames);
		server.register("game.get_support_publish_gamelist", r -> supportPublish());
		server.register("game.get_game_list_with_product_type_info", this::withProductType);
		server.register("game.get_game_channel_list", this::channels);
		server.register("game.get_game_server_group_list", r -> groups(game(r), r.str("channel_id")));
		server.register("game.get_game_server_group_list_by_subtype", r -> groups(game(r), r.str("product_subtype_id")));
		server.register("game.get_game_server_list", r -> servers(game(r), r.str("channel_id"), r.str("server_group_id"), ""));
		server.register("game.get_game_server_list_by_subtype", r -> servers(game(r), r.str("product_subtype_id"), r.str("server_group_id"), ""));
		server.register("game.partition_search", this::search);
	}

	private List<JsonObject> games() {
		List<JsonObject> games = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			games.add(e.getAsJsonObject());
		}
		return games;
	}

	/** The game named by game_id, else by package_code; Fail when neither names a seed game. */
	private JsonObject game(StubServer.Request r) throws StubServer.Fail {
		for (JsonObject game : games()) {
			if (r.str("game_id").length() > 0 ? r.str("game_id").equals(StubServer.str(game, "game_id"))
					: r.str("package_code").length() > 0 && r.str("package_code").equals(StubServer.str(game, "package_code"))) {
				return game;
			}
		}
		throw new StubServer.Fail(1, "游戏不存在");
	}

	private int count(JsonObject game, String typeId) {
		return server.area(ProductServices.class).count(StubServer.str(game, "game_id"), typeId);
	}

	/** The lowest discount of the game's first-charge accounts on sale, or null. */
	private String discount(JsonObject game) {
		Double lowest = null;
		for (JsonElement e : server.seed().getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (SC.equals(StubServer.str(p, "product_type_id")) && StubServer.str(game, "game_id").equals(StubServer.str(p, "game_id"))
					&& p.has("discount") && (!p.has("status") || p.get("status").getAsInt() == 1)) {
				double d = p.get("discount").getAsDouble();
				lowest = lowest == null ? d : Math.min(lowest, d);
			}
		}
		return lowest == null ? null : String.valueOf(lowest);
	}

	private JsonObject game(JsonObject seedGame) {
		JsonObject game = new JsonObject();
		game.addProperty("game_id", StubServer.str(seedGame, "game_id"));
		game.addProperty("game_name", StubServer.str(seedGame, "game_name"));
		game.addProperty("game_pic_url", server.url(StubServer.str(seedGame, "game_pic")));
		game.addProperty("discount", discount(seedGame));
		game.addProperty("coin_product_count", count(seedGame, COIN));
		game.addProperty("equip_product_count", count(seedGame, EQUIP));
		game.addProperty("account_product_count", count(seedGame, ACCOUNT));
		game.addProperty("sc_product_count", count(seedGame, SC));
		game.addProperty("sd_product_count", count(seedGame, SD));
		game.addProperty("dc_product_count", count(seedGame, DC));
		game.addProperty("letters", StubServer.str(seedGame, "letters"));
		game.addProperty("first_letters", StubServer.str(seedGame, "first_letters"));
		return game;
	}

	private JsonElement hotGames(StubServer.Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject g : games()) {
			if (g.has("is_hot") && g.get("is_hot").getAsBoolean() && (r.num("quantity") <= 0 || list.size() < r.num("quantity"))) {
				JsonObject hot = new JsonObject();
				hot.addProperty("game_id", StubServer.str(g, "game_id"));
				hot.addProperty("game_name", StubServer.str(g, "game_name"));
				hot.addProperty("game_pic", server.url(StubServer.str(g, "game_pic")));
				hot.addProperty("game_package", StubServer.str(g, "package_code"));
				hot.addProperty("discount", discount(g));
				hot.addProperty("game_product_link", "");
				list.add(hot);
			}
		}
		JsonObject data = new JsonObject();
		data.add("game_list", list);
		return data;
	}

	/** {game_list: {"HOT": [...], letter: [...]}, ok_alphabet: sorted letters}, of any game shape. */
	private JsonObject byAlphabet(List<JsonObject> items, List<JsonObject> seedGames, int hotQuantity) {
		JsonObject map = new JsonObject();
		List<String> alphabet = new ArrayList<String>();
		JsonArray hot = new JsonArray();
		for (int i = 0; i < items.size(); i++) {
			JsonObject g = seedGames.get(i);
			String letter = StubServer.str(g, "alphabet");
			if (!map.has(letter)) {
				map.add(letter, new JsonArray());
				alphabet.add(letter);
			}
			map.getAsJsonArray(letter).add(items.get(i));
			if (g.has("is_hot") && g.get("is_hot").getAsBoolean() && (hotQuantity <= 0 || hot.size() < hotQuantity)) {
				hot.add(items.get(i));
			}
		}
		if (hot.size() > 0) {
			map.add("HOT", hot);
		}
		Collections.sort(alphabet);
		JsonObject data = new JsonObject();
		data.add("game_list", map);
		data.add("ok_alphabet", server.gson.toJsonTree(alphabet));
		return data;
	}

	private JsonElement allGames(StubServer.Request r) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject g : games()) {
			items.add(game(g));
		}
		return byAlphabet(items, games(), r.num("hot_game_quantity"));
	}

	/** Accounts and equipment can be listed for every game, coins where the seed game has_coin. */
	private JsonElement supportPublish() {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject g : games()) {
			JsonObject game = new JsonObject();
			game.addProperty("game_id", StubServer.str(g, "game_id"));
			game.addProperty("game_name", StubServer.str(g, "game_name"));
			game.addProperty("game_pic_url", server.url(StubServer.str(g, "game_pic")));
			game.addProperty("support_account_publish", true);
			game.addProperty("support_coin_publish", g.has("has_coin") && g.get("has_coin").getAsBoolean());
			game.addProperty("support_equip_publish", true);
			game.addProperty("letters", StubServer.str(g, "letters"));
			game.addProperty("first_letters", StubServer.str(g, "first_letters"));
			items.add(game);
		}
		return byAlphabet(items, games(), 0);
	}

	/** The games with products of the type on sale, each with its subtypes (its channels). */
	private JsonElement withProductType(StubServer.Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject g : games()) {
			if (count(g, r.str("product_type_id")) == 0) {
				continue;
			}
			JsonObject game = new JsonObject();
			game.addProperty("game_id", StubServer.str(g, "game_id"));
			game.addProperty("game_name", StubServer.str(g, "game_name"));
			game.addProperty("game_pic_url", server.url(StubServer.str(g, "game_pic")));
			game.addProperty("pinYinName", StubServer.str(g, "letters"));
			game.addProperty("pinYinFirstName", StubServer.str(g, "first_letters"));
			JsonArray subtypes = new JsonArray();
			for (JsonElement c : g.getAsJsonArray("channels")) {
				JsonObject subtype = new JsonObject();
				subtype.addProperty("id", StubServer.str(c.getAsJsonObject(), "channel_id"));
				subtype.addProperty("name", StubServer.str(c.getAsJsonObject(), "channel_name"));
				subtypes.add(subtype);
			}
			game.add("subtypes", subtypes);
			list.add(game);
		}
		JsonObject data = new JsonObject();
		data.add("game_list", list);
		return data;
	}

	private JsonElement channels(StubServer.Request r) throws StubServer.Fail {
		JsonObject data = new JsonObject();
		data.add("channel_list", game(r).getAsJsonArray("channels"));
		return data;
	}

	/** The game's server groups, of one channel when channelId is given ("-1" is all channels). */
	private JsonElement groups(JsonObject game, String channelId) {
		JsonArray list = new JsonArray();
		for (JsonElement e : game.getAsJsonArray("server_groups")) {
			JsonObject g = e.getAsJsonObject();
			if (channelId.length() == 0 || "-1".equals(channelId) || channelId.equals(StubServer.str(g, "channel_id"))) {
				JsonObject group = new JsonObject();
				group.addProperty("group_id", StubServer.str(g, "group_id"));
				group.addProperty("group_name", StubServer.str(g, "group_name"));
				list.add(group);
			}
		}
		JsonObject data = new JsonObject();
		data.add("group_list", list);
		return data;
	}

	/** Servers of the game (of one channel, "-1" all, one group when given) whose name holds the key. */
	private JsonElement servers(JsonObject game, String channelId, String groupId, String key) {
		JsonArray list = new JsonArray();
		for (JsonElement e : game.getAsJsonArray("server_groups")) {
			JsonObject g = e.getAsJsonObject();
			if ((channelId.length() > 0 && !"-1".equals(channelId) && !channelId.equals(StubServer.str(g, "channel_id")))
					|| (groupId.length() > 0 && !groupId.equals(StubServer.str(g, "group_id")))) {
				continue;
			}
			for (JsonElement s : g.getAsJsonArray("servers")) {
				if (StubServer.str(s.getAsJsonObject(), "server_name").contains(key)) {
					list.add(s.deepCopy());
				}
			}
		}
		JsonObject data = new JsonObject();
		data.add("server_list", list);
		return data;
	}

	private JsonElement search(StubServer.Request r) throws StubServer.Fail {
		String channelId = r.str("channel_id").length() > 0 ? r.str("channel_id") : r.str("product_subtype_id");
		return servers(game(r), channelId, "", r.str("key"));
	}
}
