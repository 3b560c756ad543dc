package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Stub server area: the float view over games. other.get_txt_link_list_by_packagename answers the
 * newest text link of the asked tag (seed "text_links" entries that hold an id and a game_id) for the
 * game named by game_id, else by package_name, whose id is above the id the app got last; "link" is
 * null when there is none. The products, servers and orders the float view lists and buys are the
 * other areas' services.
 */
public class FloatViewServices {

	private final StubServer server;

	FloatViewServices(StubServer server) {
		this.server = server;
		server.register("other.get_txt_link_list_by_packagename", this::txtLink);
	}

	private String gameId(StubServer.Request r) {
		if (!r.str("game_id").equals("")) {
			return r.str("game_id");
		}
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			if (r.str("package_name").equals(StubServer.str(e.getAsJsonObject(), "package_code"))) {
				return StubServer.str(e.getAsJsonObject(), "game_id");
			}
		}
		return "";
	}

	private JsonElement txtLink(StubServer.Request r) {
		String gameId = gameId(r);
		JsonObject newest = null;
		for (JsonElement e : server.seed().getAsJsonArray("text_links")) {
			JsonObject link = e.getAsJsonObject();
			if (!link.has("id") || !r.str("tag").equals(StubServer.str(link, "tag"))
					|| !gameId.equals(StubServer.str(link, "game_id"))) {
				continue;
			}
			int id = link.get("id").getAsInt();
			if (id > r.num("id") && (newest == null || id > newest.get("id").getAsInt())) {
				newest = link;
			}
		}
		JsonObject data = new JsonObject();
		if (newest == null) {
			data.add("link", JsonNull.INSTANCE);
		} else {
			JsonObject link = new JsonObject();
			link.addProperty("id", newest.get("id").getAsInt());
			link.addProperty("title", StubServer.str(newest, "title"));
			data.add("link", link);
		}
		return data;
	}
}
