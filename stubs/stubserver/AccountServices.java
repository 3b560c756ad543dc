package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stub server area: accounts. Register with an SMS or voice code that this server issues and
 * checks (each code once, for ten minutes), login by mobile or nickname and password, QQ login by
 * an access token of the seed's qq_accounts (what the QQ stand-in would hand out), token check,
 * user info, password, mobile binding and safe questions.
 */
public class AccountServices {

	private static final long CODE_LIFETIME = 10 * 60 * 1000L;

	private static class Code {
		String code;
		long expires;
	}

	private final StubServer server;
	private final Random random = new Random();
	/** mobile -> the code last sent to it; a code is removed once used. */
	private final Map<String, Code> codes = new HashMap<String, Code>();

	AccountServices(StubServer server) {
		this.server = server;
		server.register("user.send_sms_code", r -> sendCode(r, "验证码已发送至" + r.str("mobile")));
		server.register("user.send_voice_code", r -> sendCode(r, "请注意接听语音来电"));
		server.register("user.verify_sms_code", r -> ok(useCode(r.str("mobile"), r.str("vcode"))));
		server.register("user.register", this::register);
		server.register("user.login", this::login);
		server.register("user.login_by_qq", this::loginByQq);
		server.register("user.check_token", r -> {
			r.user();
			return ok(true);
		});
		server.register("user.get_user_info", this::userInfo);
		server.register("user.modify_password", this::modifyPassword);
		server.register("user.bind_mobile", this::bindMobile);
		server.register("user.change_bind_mobile", this::bindMobile);
		server.register("security.get_security_questions", r -> questions());
		server.register("security.add_security_question", this::setQuestions);
	}

	/** The code last sent to the mobile and not yet used (the "SMS" a tester reads), or null. */
	public synchronized String lastCode(String mobile) {
		Code code = codes.get(mobile);
		return code == null ? null : code.code;
	}

	private JsonElement sendCode(StubServer.Request r, String msg) throws StubServer.Fail {
		String mobile = r.str("mobile");
		checkMobile(mobile);
		if ("register".equals(r.str("reason")) && server.users.byName(mobile) != null) {
			throw new StubServer.Fail(1, "该手机号已注册");
		}
		Code code = new Code();
		code.code = String.format("%06d", random.nextInt(1000000));
		code.expires = System.currentTimeMillis() + CODE_LIFETIME;
		synchronized (this) {
			codes.put(mobile, code);
		}
		// No SMS or voice call is placed: the six-digit code only goes to standard output and into
		// the codes map, so a tester reads it there or through lastCode.
		System.out.println("[stub sms] " + mobile + ": " + code.code);
		JsonObject data = new JsonObject();
		data.addProperty("is_send", true);
		data.addProperty("msg", msg);
		return data;
	}

	/** True and spends the code when it is the one sent to the mobile and still valid. */
	private synchronized boolean useCode(String mobile, String value) {
		Code code = codes.get(mobile);
		if (code == null || !code.code.equals(value) || System.currentTimeMillis() > code.expires) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	private static void checkMobile(String mobile) throws StubServer.Fail {
		if (!mobile.matches("1\\d{10}")) {
			throw new StubServer.Fail(1, "手机号码格式不正确");
		}
	}

	private JsonElement register(StubServer.Request r) throws StubServer.Fail {
		String mobile = r.str("mobile");
		String password = r.str("password");
		checkMobile(mobile);
		if (password.length() < 6 || password.length() > 16) {
			throw new StubServer.Fail(1, "密码长度应为6-16位");
		}
		if (server.users.byName(mobile) != null) {
			throw new StubServer.Fail(1, "该手机号已注册");
		}
		if (!useCode(mobile, r.str("vcode"))) {
			throw new StubServer.Fail(1, "验证码错误或已失效");
		}
		Users.User user = server.users.create(mobile, password, "用户" + mobile.substring(7));
		server.users.login(user);
		JsonObject data = member(user);
		data.addProperty("red_envelope_msg", "");
		return data;
	}

	private JsonElement login(StubServer.Request r) throws StubServer.Fail {
		Users.User user = server.users.byName(r.str("username"));
		if (user == null || user.password.equals("") || !user.password.equals(r.str("password"))) {
			throw new StubServer.Fail(1, "用户名或密码错误");
		}
		server.users.login(user);
		return member(user);
	}

	/** The token must be one of the seed's qq_accounts; its openid finds (or makes) the user. */
	private JsonElement loginByQq(StubServer.Request r) throws StubServer.Fail {
		JsonObject account = null;
		for (JsonElement e : server.seed().getAsJsonArray("qq_accounts")) {
			if (StubServer.str(e.getAsJsonObject(), "access_token").equals(r.str("qq_access_token"))) {
				account = e.getAsJsonObject();
			}
		}
		if (account == null) {
			throw new StubServer.Fail(1, "QQ授权已失效，请重新授权");
		}
		String openId = StubServer.str(account, "openid");
		Users.User user = server.users.byQqOpenId(openId);
		if (user == null) {
			user = server.users.create("", "", StubServer.str(account, "nickname"));
			user.qqOpenId = openId;
			user.qq = StubServer.str(account, "qq");
		}
		server.users.login(user);
		return member(user);
	}

	private JsonObject member(Users.User user) {
		JsonObject data = new JsonObject();
		data.addProperty("uid", user.uid);
		data.addProperty("token", user.token);
		data.addProperty("nickname", user.nickname);
		data.addProperty("mobile", user.mobile);
		data.addProperty("qq", user.qq);
		data.addProperty("balance", user.balance);
		data.addProperty("nocash_balance", user.nocashBalance);
		data.addProperty("is_set_pay_passwd", !user.payPassword.equals(""));
		data.addProperty("is_set_pwd_question", !user.answers.isEmpty());
		return data;
	}

	private Users.User self(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		if (r.data.has("uid") && r.num("uid") != user.uid) {
			throw new StubServer.Fail(1, "无权操作该帐户");
		}
		return user;
	}

	private JsonElement userInfo(StubServer.Request r) throws StubServer.Fail {
		JsonObject data = member(self(r));
		data.remove("token");
		return data;
	}

	private JsonElement modifyPassword(StubServer.Request r) throws StubServer.Fail {
		Users.User user = self(r);
		String password = r.str("password");
		if (!user.password.equals(r.str("old_password"))) {
			throw new StubServer.Fail(1, "原密码错误");
		}
		if (password.length() < 6 || password.length() > 16) {
			throw new StubServer.Fail(1, "密码长度应为6-16位");
		}
		user.password = password;
		return ok(true);
	}

	/** user.bind_mobile, and user.change_bind_mobile which also needs the old mobile's code. */
	private JsonElement bindMobile(StubServer.Request r) throws StubServer.Fail {
		Users.User user = self(r);
		String mobile = r.str("mobile");
		checkMobile(mobile);
		Users.User owner = server.users.byName(mobile);
		if (owner != null && owner != user) {
			throw new StubServer.Fail(1, "该手机号已绑定其他帐户");
		}
		boolean change = "user.change_bind_mobile".equals(r.service);
		if (change && (user.mobile.equals("") || !useCode(user.mobile, r.str("old_vcode")))) {
			throw new StubServer.Fail(1, "原手机验证码错误或已失效");
		}
		if (!change && !user.mobile.equals("")) {
			throw new StubServer.Fail(1, "已绑定手机，请使用更换手机");
		}
		if (!useCode(mobile, r.str("vcode"))) {
			throw new StubServer.Fail(1, "验证码错误或已失效");
		}
		user.mobile = mobile;
		return ok(true);
	}

	private JsonElement questions() {
		JsonObject data = new JsonObject();
		data.add("questions", server.seed().getAsJsonArray("safe_questions"));
		return data;
	}

	/** Three answers to three different questions of the seed, none empty. */
	private JsonElement setQuestions(StubServer.Request r) throws StubServer.Fail {
		Users.User user = self(r);
		Set<Integer> known = new HashSet<Integer>();
		for (JsonElement e : server.seed().getAsJsonArray("safe_questions")) {
			known.add(e.getAsJsonObject().get("id").getAsInt());
		}
		JsonArray answers = r.data.has("answers") ? r.data.getAsJsonArray("answers") : new JsonArray();
		Map<Integer, String> set = new HashMap<Integer, String>();
		for (JsonElement e : answers) {
			JsonObject a = e.getAsJsonObject();
			int id = a.get("id").getAsInt();
			String answer = StubServer.str(a, "answer").trim();
			if (!known.contains(id) || answer.equals("") || set.containsKey(id)) {
				throw new StubServer.Fail(1, "密保问题或答案不正确");
			}
			set.put(id, answer);
		}
		if (set.size() != 3) {
			throw new StubServer.Fail(1, "请设置三个密保问题");
		}
		user.answers.clear();
		user.answers.putAll(set);
		return ok(true);
	}

	private static JsonObject ok(boolean ok) {
		JsonObject data = new JsonObject();
		data.addProperty("ok", ok);
		return data;
	}
}
