package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stub server area: what AccountServices leaves out of the account jobs. Find password by a code
 * this server sent to the user's mobile (checked through user.verify_sms_code), profile change
 * (nickname and QQ) and user feedback (other.shop_feedback), kept in memory.
 */
public class ProfileServices {

	private final StubServer server;
	/** Feedback received: {uid, content, contact}, oldest first. */
	private final JsonArray feedback = new JsonArray();

	ProfileServices(StubServer server) {
		this.server = server;
		server.register("user.find_password", this::findPassword);
		server.register("user.modify_user_info", this::modifyUserInfo);
		server.register("other.shop_feedback", this::feedback);
	}

	public synchronized JsonArray feedback() {
		return feedback;
	}

	private JsonElement findPassword(StubServer.Request r) throws StubServer.Fail {
		Users.User user = server.users.byName(r.str("mobile"));
		if (user == null || !r.str("mobile").equals(user.mobile)) {
			throw new StubServer.Fail(1, "该手机号未注册");
		}
		String password = r.str("password");
		if (password.length() < 6 || password.length() > 16) {
			throw new StubServer.Fail(1, "密码长度应为6-16位");
		}
		JsonObject checked = server.service("user.verify_sms_code").handle(r).getAsJsonObject();
		if (!checked.get("ok").getAsBoolean()) {
			throw new StubServer.Fail(1, "验证码错误或已失效");
		}
		user.password = password;
		return ok();
	}

	private JsonElement modifyUserInfo(StubServer.Request r) throws StubServer.Fail {
		Users.User user = r.user();
		if (r.num("uid") != user.uid) {
			throw new StubServer.Fail(1, "无权操作该帐户");
		}
		String nickname = r.str("nickname").trim();
		String qq = r.str("qq").trim();
		Users.User owner = nickname.equals("") ? null : server.users.byName(nickname);
		if (nickname.equals("") || (owner != null && owner != user)) {
			throw new StubServer.Fail(1, "昵称为空或已被使用");
		}
		if (!qq.matches("(\\d{5,11})?")) {
			throw new StubServer.Fail(1, "QQ号格式不正确");
		}
		user.nickname = nickname;
		user.qq = qq;
		return ok();
	}

	private JsonElement feedback(StubServer.Request r) throws StubServer.Fail {
		String content = r.str("content").trim();
		if (content.equals("")) {
			throw new StubServer.Fail(1, "反馈内容不能为空");
		}
		Users.User user = r.optUser();
		JsonObject item = new JsonObject();
		item.addProperty("uid", user == null ? 0 : user.uid);
		item.addProperty("content", content);
		item.addProperty("contact", r.str("contact"));
		feedback.add(item);
		return ok();
	}

	private static JsonObject ok() {
		JsonObject data = new JsonObject();
		data.addProperty("ok", true);
		return data;
	}
}
