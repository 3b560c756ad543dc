package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stub server area: gift packages (礼包). Seed "gifts": {gift_id, game_id, package_code, name, pic,
 * content, use_desc, source ("8868" for the platform's own packages), remind_time,
 * get_start_time, get_end_time, valid_start_time, valid_end_time, codes, taken}. Times are
 * "yyyy-MM-dd HH:mm:ss"; a package with "opens_in_minutes": n opens n minutes after the server
 * starts, for a week, with reminders from an hour before the server started. "taken" lists the codes handed out:
 * {code, uid, time, tao} (tao: re-handed by gift.tao_gift).
 *
 * gift.get_gift hands the user one code not yet handed out, within the get time, once per user
 * and package; gift.tao_gift re-hands a code already handed out, only for a package with none
 * left. Lists page by page_start (from 1) and page_limit; the user's codes page after lastId (the
 * gift id of the last one shown), newest first.
 */
public class GiftServices {

	private final StubServer server;

	GiftServices(StubServer server) {
		this.server = server;
		long now = System.currentTimeMillis();
		for (JsonElement e : gifts()) {
			JsonObject g = e.getAsJsonObject();
			if (g.has("opens_in_minutes")) {
				long start = now + g.remove("opens_in_minutes").getAsLong() * 60000L;
				g.addProperty("remind_time", format(now - 3600000L));
				g.addProperty("get_start_time", format(start));
				g.addProperty("get_end_time", format(start + 7 * 86400000L));
			}
			if (!g.has("taken")) {
				g.add("taken", new JsonArray());
			}
		}
		server.register("gift.get_gift_list", r -> page(r, "package_code", r.str("package_code")));
		server.register("gift.get_game_gift_list", r -> page(r, "game_id", r.str("game_id")));
		server.register("gift.filter_gift_game_list", this::filterGames);
		server.register("gift.get_gift_detail", r -> detail(find(r.num("gift_id"))));
		server.register("gift.get_gift", this::getGift);
		server.register("gift.tao_gift", this::taoGift);
		server.register("gift.get_user_gift_list", this::userGifts);
	}

	private JsonArray gifts() {
		return server.seed().getAsJsonArray("gifts");
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private static long millis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(time);
		}
	}

	private JsonObject find(int giftId) throws StubServer.Fail {
		for (JsonElement e : gifts()) {
			if (e.getAsJsonObject().get("gift_id").getAsInt() == giftId) {
				return e.getAsJsonObject();
			}
		}
		throw new StubServer.Fail(1, "礼包不存在");
	}

	/** Codes not yet handed out. */
	private List<String> left(JsonObject g) {
		List<String> left = new ArrayList<String>();
		for (JsonElement c : g.getAsJsonArray("codes")) {
			left.add(c.getAsString());
		}
		for (JsonElement t : g.getAsJsonArray("taken")) {
			left.remove(StubServer.str(t.getAsJsonObject(), "code"));
		}
		return left;
	}

	private JsonObject detail(JsonObject g) {
		int total = g.getAsJsonArray("codes").size();
		int left = left(g).size();
		JsonObject o = new JsonObject();
		o.addProperty("id", g.get("gift_id").getAsInt());
		o.addProperty("name", StubServer.str(g, "name"));
		o.addProperty("pic", server.url(StubServer.str(g, "pic")));
		o.addProperty("source", StubServer.str(g, "source"));
		o.addProperty("gift_total_count", total);
		o.addProperty("gift_left_count", left);
		o.addProperty("left_percent", (total == 0 ? 0 : left * 100 / total) + "%");
		o.addProperty("remind_time", StubServer.str(g, "remind_time"));
		o.addProperty("get_start_time", StubServer.str(g, "get_start_time"));
		o.addProperty("get_end_time", StubServer.str(g, "get_end_time"));
		o.addProperty("gift_desc", StubServer.str(g, "content"));
		o.addProperty("use_desc", StubServer.str(g, "use_desc"));
		o.addProperty("gift_url", server.url(StubServer.str(g, "gift_url")));
		return o;
	}

	/** The packages whose key field equals value, newest first, one page. */
	private JsonElement page(StubServer.Request r, String key, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : gifts()) {
			if (value.equals(StubServer.str(e.getAsJsonObject(), key))) {
				found.add(0, detail(e.getAsJsonObject()));
			}
		}
		return content(slice(found, r.num("page_start"), r.num("page_limit")));
	}

	private static List<JsonObject> slice(List<JsonObject> all, int page, int limit) {
		int size = limit > 0 ? limit : 16;
		int from = Math.max(page - 1, 0) * size;
		return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}

	private static JsonObject content(List<JsonObject> list) {
		JsonArray content = new JsonArray();
		for (JsonObject o : list) {
			content.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("content", content);
		return data;
	}

	/** The games that have packages, whose name holds the keyword (all for none). */
	private JsonElement filterGames(StubServer.Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			JsonObject game = e.getAsJsonObject();
			int count = 0;
			for (JsonElement g : gifts()) {
				count += StubServer.str(game, "game_id").equals(StubServer.str(g.getAsJsonObject(), "game_id")) ? 1 : 0;
			}
			if (count > 0 && StubServer.str(game, "game_name").contains(r.str("keyword"))) {
				JsonObject o = new JsonObject();
				o.addProperty("game_id", StubServer.str(game, "game_id"));
				o.addProperty("game_name", StubServer.str(game, "game_name"));
				o.addProperty("game_pic", server.url(StubServer.str(game, "game_pic")));
				o.addProperty("package_code", StubServer.str(game, "package_code"));
				o.addProperty("gift_count", count);
				found.add(o);
			}
		}
		return content(slice(found, r.num("page_start"), r.num("page_limit")));
	}

	/** A handed-out code as the app reads it: key and its valid time in ms. */
	private JsonObject code(JsonObject g, String code) {
		JsonObject o = new JsonObject();
		o.addProperty("key", code);
		o.addProperty("valid_start_time", millis(StubServer.str(g, "valid_start_time")));
		o.addProperty("valid_end_time", millis(StubServer.str(g, "valid_end_time")));
		return o;
	}

	private void hand(JsonObject g, String code, int uid, boolean tao) {
		JsonObject t = new JsonObject();
		t.addProperty("code", code);
		t.addProperty("uid", uid);
		t.addProperty("time", format(System.currentTimeMillis()));
		t.addProperty("tao", tao);
		g.getAsJsonArray("taken").add(t);
	}

	private JsonElement getGift(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		JsonObject g = find(r.num("gift_id"));
		String now = format(System.currentTimeMillis());
		if (now.compareTo(StubServer.str(g, "get_start_time")) < 0) {
			throw new StubServer.Fail(1, "礼包还未开始领取");
		}
		if (now.compareTo(StubServer.str(g, "get_end_time")) >= 0) {
			throw new StubServer.Fail(1, "礼包领取已结束");
		}
		for (JsonElement t : g.getAsJsonArray("taken")) {
			JsonObject taken = t.getAsJsonObject();
			if (taken.get("uid").getAsInt() == user.uid && !(taken.has("tao") && taken.get("tao").getAsBoolean())) {
				throw new StubServer.Fail(1, "您已领取过该礼包");
			}
		}
		List<String> left = left(g);
		if (left.isEmpty()) {
			throw new StubServer.Fail(1, "礼包已领完，请淘号");
		}
		hand(g, left.get(0), user.uid, false);
		return code(g, left.get(0));
	}

	private JsonElement taoGift(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		JsonObject g = find(r.num("gift_id"));
		if (!left(g).isEmpty()) {
			throw new StubServer.Fail(1, "礼包还有剩余，请直接领取");
		}
		// the code handed out the fewest times, first the earliest of them
		JsonArray taken = g.getAsJsonArray("taken");
		String code = null;
		int fewest = Integer.MAX_VALUE;
		for (JsonElement c : g.getAsJsonArray("codes")) {
			int times = 0;
			for (JsonElement t : taken) {
				times += c.getAsString().equals(StubServer.str(t.getAsJsonObject(), "code")) ? 1 : 0;
			}
			if (times < fewest) {
				fewest = times;
				code = c.getAsString();
			}
		}
		if (code == null) {
			throw new StubServer.Fail(1, "该礼包没有可淘的号");
		}
		hand(g, code, user.uid, true);
		JsonArray content = new JsonArray();
		content.add(code(g, code));
		JsonObject data = new JsonObject();
		data.add("content", content);
		return data;
	}

	/** The user's codes (got and re-handed), newest first, after the one of gift lastId. */
	private JsonElement userGifts(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : gifts()) {
			JsonObject g = e.getAsJsonObject();
			for (JsonElement t : g.getAsJsonArray("taken")) {
				JsonObject taken = t.getAsJsonObject();
				if (taken.get("uid").getAsInt() == user.uid) {
					JsonObject o = new JsonObject();
					o.addProperty("id", g.get("gift_id").getAsInt());
					o.addProperty("name", StubServer.str(g, "name"));
					o.addProperty("pic", server.url(StubServer.str(g, "pic")));
					o.addProperty("key", StubServer.str(taken, "code"));
					o.addProperty("valid_start_time", StubServer.str(g, "valid_start_time"));
					o.addProperty("valid_end_time", StubServer.str(g, "valid_end_time"));
					o.addProperty("time", StubServer.str(taken, "time"));
					mine.add(0, o);
				}
			}
		}
		mine.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
		int from = 0;
		if (r.num("lastId") > 0) {
			while (from < mine.size() && mine.get(from).get("id").getAsInt() != r.num("lastId")) {
				from++;
			}
			from++;
		}
		int size = r.num("pageLimit") > 0 ? r.num("pageLimit") : 16;
		return content(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
	}
}
