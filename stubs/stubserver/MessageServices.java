package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Stub server area: the message centre. The user's messages by page (newest first), marking them
 * read, deleting them, and the count of unread ones for the badge.
 *
 * Messages live in seed "messages" (changed in memory): id, uid, type (text, html, url, order),
 * title, brief, content (a url for "url", an order id for "order"), create_time, is_readed. A seed
 * message with "copies": n stands for n messages: ids counting up, titles numbered, times one
 * minute earlier each. Other areas add messages with add().
 */
public class MessageServices {

	private final StubServer server;

	MessageServices(StubServer server) {
		this.server = server;
		if (!server.seed().has("messages")) {
			server.seed().add("messages", new JsonArray());
		}
		JsonArray messages = all();
		for (int i = messages.size() - 1; i >= 0; i--) {
			JsonObject m = messages.get(i).getAsJsonObject();
			for (int n = m.has("copies") ? m.remove("copies").getAsInt() : 1, k = 1; k < n; k++) {
				JsonObject copy = m.deepCopy();
				copy.addProperty("id", m.get("id").getAsInt() + k);
				copy.addProperty("title", StubServer.str(m, "title") + " " + (k + 1));
				copy.addProperty("create_time", minutesBefore(StubServer.str(m, "create_time"), k));
				messages.add(copy);
			}
		}
		server.register("msg.get_msg_by_page", this::page);
		server.register("msg.set_msg_status", r -> flag("set_ok", change(r, "readed_list", false)));
		server.register("msg.del_msg", r -> flag("del_ok", change(r, "id_list", true)));
		server.register("msg.get_unread_msg_count", this::unread);
	}

	/** Adds a message for the user (unread, now) and returns its id. */
	public int add(int uid, String type, String title, String brief, String content) {
		JsonObject m = new JsonObject();
		int id = server.nextId();
		m.addProperty("id", id);
		m.addProperty("uid", uid);
		m.addProperty("type", type);
		m.addProperty("title", title);
		m.addProperty("brief", brief);
		m.addProperty("content", content);
		m.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		m.addProperty("is_readed", 0);
		all().add(m);
		return id;
	}

	/** The user's messages, newest first. */
	public List<JsonObject> of(int uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : all()) {
			if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
				list.add(e.getAsJsonObject());
			}
		}
		list.sort((a, b) -> StubServer.str(b, "create_time").compareTo(StubServer.str(a, "create_time")));
		return list;
	}

	private JsonArray all() {
		return server.seed().getAsJsonArray("messages");
	}

	/** start_no is the page number counted from 1. */
	private JsonElement page(StubServer.Request r) throws StubServer.Fail {
		List<JsonObject> list = of(r.user().uid);
		int size = r.num("page_size") > 0 ? r.num("page_size") : 20;
		int from = Math.max(r.num("start_no") - 1, 0) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < list.size() && i < from + size; i++) {
			JsonObject m = list.get(i).deepCopy();
			m.remove("uid");
			if ("url".equals(StubServer.str(m, "type"))) {
				m.addProperty("content", server.url(StubServer.str(m, "content")));
			}
			page.add(m);
		}
		JsonObject data = new JsonObject();
		data.add("msg_list", page);
		return data;
	}

	/** Marks read or deletes the user's messages of the id list; false when none of them is the user's. */
	private boolean change(StubServer.Request r, String key, boolean delete) throws StubServer.Fail {
		int uid = r.user().uid;
		Set<Integer> ids = new HashSet<Integer>();
		if (r.data.has(key) && r.data.get(key).isJsonArray()) {
			for (JsonElement e : r.data.getAsJsonArray(key)) {
				ids.add(e.getAsInt());
			}
		}
		boolean changed = false;
		for (Iterator<JsonElement> it = all().iterator(); it.hasNext();) {
			JsonObject m = it.next().getAsJsonObject();
			if (m.get("uid").getAsInt() == uid && ids.contains(m.get("id").getAsInt())) {
				if (delete) {
					it.remove();
				} else {
					m.addProperty("is_readed", 1);
				}
				changed = true;
			}
		}
		return changed;
	}

	private JsonElement unread(StubServer.Request r) throws StubServer.Fail {
		int count = 0;
		for (JsonObject m : of(r.user().uid)) {
			if (m.get("is_readed").getAsInt() != 1) {
				count++;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("count", count);
		return data;
	}

	private static JsonObject flag(String key, boolean value) {
		JsonObject data = new JsonObject();
		data.addProperty(key, value);
		return data;
	}

	private static String minutesBefore(String time, int minutes) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return format.format(new Date(format.parse(time).getTime() - minutes * 60000L));
		} catch (java.text.ParseException e) {
			return time;
		}
	}
}
