/*
 * Account requests. Each public method fills a small parameter object and queues it under its own
 * request code, and invoke makes the call. The result class passed along decides the shape of the
 * result: Boolean.class returns data.ok, JSONObject.class returns data with an added tab value,
 * and any other class is mapped by Gson. A response that fails validation gives null in every
 * case.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.CheckTokenModel;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.http.vo.param.user.LoginByQqParam;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 帐户相关请求: 注册、登录、验证码、token检测、用户信息、密码与手机绑定.
 * 每个请求以下面的请求码回调.
 */
public class AccountRequester extends BaseHttpService {
	/**
	 * Request codes echoed to the listener. BIND_MOBILE is shared by binding and changing the
	 * bound mobile, and OLD_MOBILE_VOICE_CODE is shared by both old-mobile code methods.
	 */
	public static final int REGISTER = 1000;
	public static final int LOGIN = 1001;
	public static final int QQ_LOGIN = 1002;
	public static final int CHANGE_PASSWORD = 1004;
	public static final int SMS_CODE = 1006;
	public static final int USER_INFO = 1007;
	public static final int BIND_MOBILE = 1009;
	public static final int CHECK_TOKEN = 1010;
	/** 语音验证码 */
	public static final int VOICE_CODE = 1012;
	public static final int VERIFY_SMS_CODE = 1014;
	/** 旧手机的语音或短信验证码, 结果为 JSONObject: is_send, msg, tab */
	public static final int OLD_MOBILE_VOICE_CODE = 1018;

	public AccountRequester(ResultListener listener) {
		super(listener);
	}

	/**
	 * @param codeType 验证码类型, 1为语音验证码, 0为短信验证码
	 */
	public void register(String mobile, String password, String vcode, String inviteCode, int codeType) {
		RegisterParam param = new RegisterParam();
		param.mobile = mobile;
		param.password = password;
		param.vcode = vcode;
		param.invite_code = inviteCode;
		// codeType is sent as given, without any check.
		param.vcode_type = codeType;
		send(REGISTER, "user.register", param, RegisterModel.class);
	}

	public void login(String username, String password) {
		LoginParam param = new LoginParam();
		param.username = username;
		param.password = password;
		send(LOGIN, "user.login", param, LoginModel.class);
	}

	public void loginWithQqToken(String accessToken) {
		LoginByQqParam param = new LoginByQqParam();
		param.setQq_access_token(accessToken);
		param.setType("qq");
		send(QQ_LOGIN, "user.login_by_qq", param, LoginModel.class);
	}

	public void requestQqLogin(String accessToken) {
		loginWithQqToken(accessToken);
	}

	/**
	 * @param reason 用途, 如 "register"、"bindmobile"
	 */
	public void sendSmsCode(String mobile, String reason) {
		// Every reason uses SMS_CODE, so the listener cannot tell the reasons apart by request
		// code.
		send(SMS_CODE, "user.send_sms_code", new CodeParam(mobile, reason), SendSmsCodeModel.class);
	}

	/**
	 * 发送用于安全验证的短信验证码
	 */
	public void sendSmsCode(String mobile) {
		sendSmsCode(mobile, "security");
	}

	public void sendVoiceCode(String mobile) {
		// The reason is fixed to "register", and the result is mapped to the same model as SMS
		// codes.
		send(VOICE_CODE, "user.send_voice_code", new CodeParam(mobile, "register"), SendSmsCodeModel.class);
	}

	/**
	 * 向已绑定的旧手机发送短信验证码, 回调结果的tab为codeType
	 */
	public void sendOldMobileSmsCode(String mobile, String reason, int codeType) {
		// codeType becomes args[3], and invoke copies it into the result as tab. The caller's
		// reason is sent as given.
		pendingTasks.put(OLD_MOBILE_VOICE_CODE, dispatcher.run(OLD_MOBILE_VOICE_CODE, "user.send_sms_code",
				new CodeParam(mobile, reason), JSONObject.class, codeType));
	}

	/**
	 * 向已绑定的旧手机发送语音验证码, 回调结果的tab为codeType
	 */
	public void sendOldMobileVoiceCode(String mobile, int codeType) {
		// The reason is fixed to "bindmobile". This shares its request code with the SMS variant,
		// so in the result only the echoed tab can differ, and only when callers pass different
		// codeType values.
		pendingTasks.put(OLD_MOBILE_VOICE_CODE, dispatcher.run(OLD_MOBILE_VOICE_CODE, "user.send_voice_code",
				new CodeParam(mobile, "bindmobile"), JSONObject.class, codeType));
	}

	public void verifySmsCode(String mobile, String vcode) {
		// The reason is "security", the same as in sendSmsCode(mobile). vcode is set only by this
		// method.
		CodeParam param = new CodeParam(mobile, "security");
		param.vcode = vcode;
		send(VERIFY_SMS_CODE, "user.verify_sms_code", param, BooleanModel.class);
	}

	/**
	 * 检测本地token是否仍然有效(token随请求的extInfo发送)
	 */
	public void checkToken() {
		// A bare BaseParam is sent, with no fields of its own.
		send(CHECK_TOKEN, "user.check_token", new BaseParam(), CheckTokenModel.class);
	}

	public void requestUserInfo(int uid) {
		UidParam param = new UidParam();
		param.uid = uid;
		send(USER_INFO, "user.get_user_info", param, UserInfoModel.class);
	}

	public void changePassword(int uid, String oldPassword, String newPassword) {
		PasswordParam param = new PasswordParam();
		param.uid = uid;
		param.old_password = oldPassword;
		param.password = newPassword;
		// Passing Boolean.class makes invoke return data.ok, which is false when the key is
		// absent.
		send(CHANGE_PASSWORD, "user.modify_password", param, Boolean.class);
	}

	/**
	 * @param codeType 1为语音验证码, 其他为短信验证码
	 */
	public void bindMobile(int uid, String mobile, String vcode, int codeType) {
		BindMobileParam param = new BindMobileParam();
		param.uid = uid;
		param.mobile = mobile;
		param.vcode = vcode;
		param.vcode_type = codeType;
		send(BIND_MOBILE, "user.bind_mobile", param, Boolean.class);
	}

	/**
	 * 更换绑定手机: 需要新手机和旧手机的验证码
	 */
	public void changeBindMobile(int uid, String mobile, String vcode, String oldVcode, int oldCodeType, int codeType) {
		BindMobileParam param = new BindMobileParam();
		param.uid = uid;
		param.mobile = mobile;
		param.vcode = vcode;
		param.vcode_type = codeType;
		param.old_vcode = oldVcode;
		param.old_vcode_type = oldCodeType;
		// Uses the same code as bindMobile, so the listener cannot tell the two apart by request
		// code.
		send(BIND_MOBILE, "user.change_bind_mobile", param, Boolean.class);
	}

	private void send(int requestCode, String service, BaseParam param, Class<?> resultClass) {
		// Puts service, param and class into args[0..2] for invoke. There is no args[3], so a
		// JSONObject result class is used only through the two old-mobile methods.
		pendingTasks.put(requestCode, dispatcher.run(requestCode, service, param, resultClass));
	}

	/**
	 * 结果为模型类的映射; Boolean 取 data 的 ok; JSONObject 为 data 加上 tab
	 */
	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		Class<?> resultClass = (Class<?>) args[2];
		Gson gson = new GsonBuilder().serializeNulls().create();
		String response = ApiRequester.postEncrypted(gson.toJson(new RequestParam((String) args[0], (BaseParam) args[1])));
		if (!validateResponse(response)) {
			return null;
		}
		// getJSONObject throws when data is missing or is not an object, and that exception
		// propagates out of invoke.
		JSONObject data = new JSONObject(response).getJSONObject("data");
		if (resultClass == Boolean.class) {
			return data.optBoolean("ok");
		}
		if (resultClass == JSONObject.class) {
			// args[3] is the codeType from the old-mobile methods; for example, passing 1 puts tab
			// 1 into the returned object.
			data.put("tab", args[3]);
			return data;
		}
		return gson.fromJson(data.toString(), resultClass);
	}

	/**
	 * Gson sends the field names as JSON keys, so renaming a field changes the request.
	 */
	static class RegisterParam extends BaseParam {
		String mobile;
		String password;
		String vcode;
		String invite_code;
		int vcode_type;
	}

	static class LoginParam extends BaseParam {
		String username;
		String password;
	}

	/**
	 * vcode stays null unless verifySmsCode sets it, and serializeNulls still sends it, as null.
	 */
	static class CodeParam extends BaseParam {
		String mobile;
		String reason;
		String vcode;

		CodeParam(String mobile, String reason) {
			this.mobile = mobile;
			this.reason = reason;
		}
	}

	static class UidParam extends BaseParam {
		int uid;
	}

	static class PasswordParam extends BaseParam {
		int uid;
		String old_password;
		String password;
	}

	/**
	 * For plain bindMobile, old_vcode stays null and old_vcode_type stays 0.
	 */
	static class BindMobileParam extends BaseParam {
		int uid;
		String mobile;
		String vcode;
		int vcode_type;
		String old_vcode;
		int old_vcode_type;
	}
}
