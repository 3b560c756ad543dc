package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: config and member sync (config.get_server_config at the config address),
 * device init (client.init), start-up report (client.startup), update check (client.check_update),
 * banners by tag, text links by tag, and the statistics reports (log.*).
 */
public class ConfigServices {

	private final StubServer server;
	/** si -> uid of the last logged-in user that synced with it (0 before a login). */
	private final Map<String, Integer> devices = new HashMap<String, Integer>();
	/** Statistics reports in arrival order: service and data. */
	public final List<JsonObject> reports = new ArrayList<JsonObject>();

	ConfigServices(StubServer server) {
		this.server = server;
		server.register("config.get_server_config", r -> serverConfig());
		server.register("client.init", this::init);
		server.register("client.startup", this::startup);
		server.register("client.check_update", r -> update());
		server.register("other.get_banner_by_tag", this::banners);
		server.register("other.get_text_link_list", this::textLinks);
		server.register("log.banner_click", this::report);
		server.register("log.page_visit", this::report);
		server.register("log.push_msg", this::report);
	}

	private JsonObject config() {
		return server.seed().getAsJsonObject("config");
	}

	private JsonElement serverConfig() {
		JsonObject data = new JsonObject();
		data.addProperty("server_url", server.baseUrl() + "/api");
		data.addProperty("image_server_url", server.baseUrl() + "/img/");
		data.addProperty("notice", StubServer.str(config(), "notice"));
		data.add("app_config", config().get("app_config"));
		data.add("registe_guide", config().get("registe_guide"));
		JsonArray whiteList = new JsonArray();
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			JsonObject game = e.getAsJsonObject();
			if (!game.has("float_view") || !game.get("float_view").getAsBoolean()) {
				continue;
			}
			JsonObject white = new JsonObject();
			white.addProperty("gameId", StubServer.str(game, "game_id"));
			white.addProperty("gameName", StubServer.str(game, "game_name"));
			white.addProperty("packageName", StubServer.str(game, "package_code"));
			white.addProperty("gameImageUrl", server.url(StubServer.str(game, "game_pic")));
			JsonArray channels = game.getAsJsonArray("channels");
			white.addProperty("channelId", channels != null && channels.size() > 0
					? StubServer.str(channels.get(0).getAsJsonObject(), "channel_id") : "");
			white.addProperty("isHaveCoin", game.has("has_coin") && game.get("has_coin").getAsBoolean());
			whiteList.add(white);
		}
		data.add("game_white_list", whiteList);
		data.addProperty("game_white_list_version", whiteList.size());
		return data;
	}

	/** Keeps the device's si (a new one for a new device) and binds it to the logged-in user. */
	private JsonElement init(StubServer.Request r) {
		String si = StubServer.str(r.client, "si");
		if (si.equals("") || !devices.containsKey(si)) {
			si = "si" + server.nextId();
		}
		Users.User user = r.optUser();
		devices.put(si, user == null ? 0 : user.uid);
		JsonObject data = new JsonObject();
		data.addProperty("si", si);
		data.addProperty("tmp_username", user == null ? "游客" + si.substring(2) : user.nickname);
		return data;
	}

	/** Offers the seed's patch when it is newer than the one the app has. */
	private JsonElement startup(StubServer.Request r) {
		JsonObject data = new JsonObject();
		JsonElement patch = server.seed().get("patch");
		boolean newer = patch != null && patch.isJsonObject()
				&& patch.getAsJsonObject().get("patch_id").getAsInt() > r.num("patch_id");
		if (newer) {
			JsonObject info = patch.getAsJsonObject().deepCopy();
			info.addProperty("down_url", server.url(StubServer.str(info, "down_url")));
			data.add("patch_info", info);
		} else {
			data.add("patch_info", JsonNull.INSTANCE);
		}
		return data;
	}

	private JsonElement update() {
		JsonObject data = server.seed().getAsJsonObject("app_update").deepCopy();
		for (String key : new String[] {"download_url", "resource_url", "splash_url"}) {
			if (data.has(key)) {
				data.addProperty(key, server.url(StubServer.str(data, key)));
			}
		}
		return data;
	}

	/** The banners of the tag that show now, highest weight first. */
	private JsonElement banners(StubServer.Request r) {
		String tag = r.str("tag");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("banners")) {
			JsonObject banner = e.getAsJsonObject();
			if (tag.equals(StubServer.str(banner, "tag"))
					&& now.compareTo(StubServer.str(banner, "start_time")) >= 0
					&& now.compareTo(StubServer.str(banner, "end_time")) <= 0) {
				JsonObject b = banner.deepCopy();
				b.addProperty("image_url", server.url(StubServer.str(b, "image_url")));
				list.add(b);
			}
		}
		list.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
		JsonArray array = new JsonArray();
		list.forEach(array::add);
		JsonObject data = new JsonObject();
		data.add("banner_list", array);
		return data;
	}

	private JsonElement textLinks(StubServer.Request r) {
		String tag = r.str("tag");
		JsonArray links = new JsonArray();
		for (JsonElement e : server.seed().getAsJsonArray("text_links")) {
			JsonObject link = e.getAsJsonObject();
			if (tag.equals(StubServer.str(link, "tag"))) {
				JsonObject l = link.deepCopy();
				l.remove("tag");
				l.addProperty("url", server.url(StubServer.str(l, "url")));
				links.add(l);
			}
		}
		JsonObject data = new JsonObject();
		data.add("links", links);
		return data;
	}

	private JsonElement report(StubServer.Request r) {
		JsonObject entry = new JsonObject();
		entry.addProperty("service", r.service);
		entry.add("data", r.data);
		reports.add(entry);
		JsonObject data = new JsonObject();
		data.addProperty("ok", true);
		return data;
	}
}
