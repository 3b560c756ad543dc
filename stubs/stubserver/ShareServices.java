package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stub server area: the app's share codes. other.get_share_code makes a code for the user and
 * what is shared (type 1 a product by product_id, type 2 a page by title, desc, icon and url; the
 * same user and thing get the same code again); other.parse_share_code tells what a code names
 * ({"ok": false} for a code it never made or whose product is gone). Codes live in memory only.
 */
public class ShareServices {

	private final StubServer server;
	/** code -> what was shared (the request's data with the sharer's uid). */
	private final Map<String, JsonObject> codes = new LinkedHashMap<String, JsonObject>();
	/** The codes asked about, in arrival order. */
	public final List<String> parsed = new CopyOnWriteArrayList<String>();

	ShareServices(StubServer server) {
		this.server = server;
		server.register("other.get_share_code", this::make);
		server.register("other.parse_share_code", this::parse);
	}

	private JsonElement make(StubServer.Request r) throws StubServer.Fail {
		int type = r.num("type");
		if (type == 1 ? server.area(ProductServices.class).find(r.str("product_id")) == null : type != 2) {
			throw new StubServer.Fail(1, "无法分享该内容");
		}
		JsonObject shared = r.data.deepCopy();
		Users.User user = r.optUser();
		shared.addProperty("uid", user == null ? 0 : user.uid);
		String code = null;
		for (Map.Entry<String, JsonObject> e : codes.entrySet()) {
			if (e.getValue().equals(shared)) {
				code = e.getKey();
			}
		}
		if (code == null) {
			code = "FX" + Integer.toString(server.nextId(), 36).toUpperCase();
			codes.put(code, shared);
		}
		JsonObject data = new JsonObject();
		data.addProperty("code", code);
		return data;
	}

	private JsonElement parse(StubServer.Request r) {
		parsed.add(r.str("code"));
		JsonObject shared = codes.get(r.str("code"));
		JsonObject data = new JsonObject();
		int type = shared == null ? 0 : shared.get("type").getAsInt();
		JsonObject p = type == 1 ? server.area(ProductServices.class).find(StubServer.str(shared, "product_id")) : null;
		data.addProperty("ok", type == 2 || p != null);
		if (p != null) {
			JsonObject info = new JsonObject();
			info.addProperty("product_id", StubServer.str(p, "product_id"));
			info.addProperty("product_type_id", p.get("product_type_id").getAsInt());
			info.addProperty("title", StubServer.str(p, "title"));
			JsonArray images = p.has("images") ? p.getAsJsonArray("images") : new JsonArray();
			info.addProperty("icon", images.size() > 0 ? server.url(images.get(0).getAsString()) : "");
			info.addProperty("price", p.get("price").getAsDouble());
			data.addProperty("type", 1);
			data.add("product_info", info);
		} else if (type == 2) {
			JsonObject info = new JsonObject();
			info.addProperty("title", StubServer.str(shared, "title"));
			info.addProperty("icon", StubServer.str(shared, "icon"));
			info.addProperty("url", StubServer.str(shared, "url"));
			data.addProperty("type", 2);
			data.add("activities_info", info);
		}
		return data;
	}
}
