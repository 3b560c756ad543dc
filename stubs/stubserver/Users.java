package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's users (sellers of the seed and whoever registers), shared by all areas.
 * Each user holds one token at a time: a new login replaces it, so the old one is unknown.
 */
public class Users {

	public static class User {
		public int uid;
		public String mobile = "";
		public String password = "";
		public String nickname = "";
		public String qq = "";
		public String qqOpenId = "";
		public String payPassword = "";
		public String token;
		public double balance;
		public double nocashBalance;
		/** Safe question id -> answer. */
		public Map<Integer, String> answers = new LinkedHashMap<Integer, String>();
	}

	private final StubServer server;
	private final Map<Integer, User> byUid = new LinkedHashMap<Integer, User>();
	private final Map<String, User> byToken = new HashMap<String, User>();

	Users(StubServer server) {
		this.server = server;
		if (server.seed().has("users")) {
			for (JsonElement e : server.seed().getAsJsonArray("users")) {
				JsonObject o = e.getAsJsonObject();
				User user = new User();
				user.uid = o.get("uid").getAsInt();
				user.mobile = StubServer.str(o, "mobile");
				user.password = StubServer.str(o, "password");
				user.nickname = StubServer.str(o, "nickname");
				user.qq = StubServer.str(o, "qq");
				user.balance = o.has("balance") ? o.get("balance").getAsDouble() : 0;
				byUid.put(user.uid, user);
			}
		}
	}

	public synchronized User byUid(int uid) {
		return byUid.get(uid);
	}

	public synchronized User byToken(String token) {
		return token == null ? null : byToken.get(token);
	}

	/** By mobile or nickname. */
	public synchronized User byName(String name) {
		for (User user : byUid.values()) {
			if (name.equals(user.mobile) || name.equals(user.nickname)) {
				return user;
			}
		}
		return null;
	}

	public synchronized User byQqOpenId(String openId) {
		for (User user : byUid.values()) {
			if (openId.equals(user.qqOpenId)) {
				return user;
			}
		}
		return null;
	}

	public synchronized List<User> all() {
		return new ArrayList<User>(byUid.values());
	}

	public synchronized User create(String mobile, String password, String nickname) {
		User user = new User();
		user.uid = server.nextId();
		user.mobile = mobile;
		user.password = password;
		user.nickname = nickname;
		byUid.put(user.uid, user);
		return user;
	}

	/** Gives the user a new token; the old one is no longer known. */
	public synchronized String login(User user) {
		if (user.token != null) {
			byToken.remove(user.token);
		}
		user.token = UUID.randomUUID().toString().replace("-", "");
		byToken.put(user.token, user);
		return user.token;
	}
}
