/*
 * Drives phone-number registration. The user requests a voice or SMS verification code, enters the
 * code, a password and an optional invite code, and submits once the agreement box is ticked. A QQ
 * login is offered as an alternative. Requests go through AccountRequester and return to
 * onSuccess, onError or onCancelled keyed by request code; these update the UI, save the member,
 * sync it and open the main screen. The SMS receiver registered in initData is unregistered in
 * onDestroy, and a game package passed in is relaunched when the screen goes away.
 */
package cn.fendedex.assistant.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.api.MemberSyncRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.LoginModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.KeyboardUtil;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.ValidateUtil;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class RegisterActivity extends BaseLoginActivity implements
		View.OnClickListener, ResultListener {

	/**
	 * Static so onActivityResult can hand the QQ SDK its result. A new instance replaces it on
	 * each QQ button tap.
	 */
	public static Tencent qqApi; 

	/**
	 * Values of AppPrefs.getSmsValiWay() that decide which code buttons appear. Any other value
	 * leaves the layout's defaults untouched.
	 */
	public static final int CODE_MODE_BOTH = 0; // 语音/短信两种获取验证码的方式
	public static final int CODE_MODE_VOICE_ONLY = 1; // 只能用语音验证码
	public static final int CODE_MODE_SMS_ONLY = 2; // 只能用短信验证码
	private static final int CODE_SUCCESS = 0;
	private static final int CODE_FAILURE = 1;
	private static final int CODE_CANCEL = 2;
	private static final int CODE_TIMEOUT = 3;
	private static final int CODE_RETRY = 4;
	private static final int REQUEST_FAILURE_CODE = 2000;
	final static String TAG = RegisterActivity.class.getSimpleName();
	/**
	 * Constructed with this activity as its callback target.
	 */
	AccountRequester requester = new AccountRequester(this);

	private TextView titleView; // 顶栏标题文本
	private ImageButton backButton; // 顶栏返回按钮
	private EditText phoneEdit; // 手机号编辑框
	Button getAuthCodeButton; // 获取验证码按钮
	TextView voiceTipsView; // 语音获取提示文字
	EditText authCodeEdit; // 验证码编辑框
	private EditText passwordEdit; // 密码编辑框
	private EditText inviteCodeEdit; // 邀请码编辑框
	private ImageView showPwdView; // 是否显示密码按钮
	private ImageView helpInviteCodeView; // 帮助邀请码按钮
	private CheckBox agreeCheckBox;// 同意注册协议的复选框
	private TextView protocolButton; // 注册协议按钮
	private Button registerButton; // 注册按钮
	private LinearLayout qqLoginLayout; // 用QQ直接登录并注册
	RelativeLayout inviteTextLayout; // 邀请码文字布局

	private RadioGroup codeChoiceGroup;
	private RadioButton voiceCodeButton; // 用语音验证码
	private RadioButton smsCodeButton; // 用短信验证码

	/**
	 * Package name passed in by the caller. onBackPressed clears it after relaunching, so
	 * onDestroy does not launch it a second time.
	 */
	private String runningPackage;

	/**
	 * True means the next toggle shows the password as plain text.
	 */
	private boolean passwordVisible = true; // 切换时是否改为显示密码
	Handler handler = new RegisterHandler(this);
	private SmsReceiver smsReceiver; // 监听短信验证码

	IUiListener qqListener = new RegisterQqLoginListener(this);

	/**
	 * Copied from the fields when registration is submitted.
	 */
	private String phoneNumber; // 需要注册的手机号
	private String password; // 需要注册的密码
	private String inviteCode; // 邀请码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invisit_register;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a QQ login started from this screen creates qqApi; without it the result is not
		// forwarded.
		if (qqApi != null) {
			qqApi.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initViews() {
		// 记下原本在运行的游戏, 当从注册界面退出的时候恢复
		runningPackage = getIntent().getStringExtra("running_package");

		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.register);

		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
		passwordEdit = (EditText) findViewById(R.id.pwd_edit);
		inviteCodeEdit = (EditText) findViewById(R.id.invisit_edit);
		helpInviteCodeView = (ImageView) findViewById(R.id.help_invite_code);
		helpInviteCodeView.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.protocal_checkbox);
		agreeCheckBox.setOnClickListener(this);
		protocolButton = (TextView) findViewById(R.id.protocal_button);
		protocolButton.setOnClickListener(this);
		protocolButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
		getAuthCodeButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
		qqLoginLayout = (LinearLayout) findViewById(R.id.qq_login_layout);
		qqLoginLayout.setOnClickListener(this);
		LinearLayout layout_third_part = (LinearLayout) findViewById(R.id.thirdpart_login);
		// When the fromLogin extra is true, INVISIBLE rather than GONE hides the third-party
		// section but keeps its space in the layout.
		if(getIntent().getBooleanExtra("fromLogin", false)){
			 layout_third_part.setVisibility(Button.INVISIBLE);
		}

		inviteTextLayout = (RelativeLayout) findViewById(R.id.invisit_text_layout);
		showPwdView = (ImageView) findViewById(R.id.show_pwd);
		showPwdView.setOnClickListener(this);

		voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
		String str1 = getResources().getString(R.string.voice_code_tip_start);
		String serverPhone = AppPrefs.getVoiceVcodePhone();
		String str2 = getResources().getString(R.string.voice_code_tip_end);
		// The voice tip is built from two string resources around the service number stored in
		// AppPrefs.
		String tipStr = str1 + serverPhone + str2;
		voiceTipsView.setText(tipStr);

		codeChoiceGroup = (RadioGroup) findViewById(R.id.rg_code_choice);
		codeChoiceGroup.setOnCheckedChangeListener(new RegisterCodeTypeListener(this));

		voiceCodeButton = (RadioButton) findViewById(R.id.rb_voice_code);
		smsCodeButton = (RadioButton) findViewById(R.id.rb_sms_code);

		// Both-mode and voice-only mode pre-check the voice button, and SMS-only mode pre-checks
		// the SMS button, so in these three modes a code request has a type.
		switch (AppPrefs.getSmsValiWay()) {
		case CODE_MODE_BOTH:
			voiceCodeButton.setVisibility(View.VISIBLE);
			smsCodeButton.setVisibility(View.VISIBLE);
			voiceCodeButton.setChecked(true);
			break;
		case CODE_MODE_VOICE_ONLY:
			voiceCodeButton.setVisibility(View.VISIBLE);
			smsCodeButton.setVisibility(View.GONE);
			voiceCodeButton.setChecked(true);
			break;
		case CODE_MODE_SMS_ONLY:
			voiceCodeButton.setVisibility(View.GONE);
			smsCodeButton.setVisibility(View.VISIBLE);
			smsCodeButton.setChecked(true);
			break;
		default:
			break;
		}

		// Caps input at 11 characters for the mobile number, 6 for the code and 16 for the
		// password.
		InputLimiter.setMaxLength(phoneEdit, 11);
		InputLimiter.setMaxLength(authCodeEdit, 6);
		InputLimiter.setMaxLength(passwordEdit, 16);
	}

	@Override
	protected void initData() {
		smsReceiver = new SmsReceiver(new RegisterCallbackListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Incoming SMS are delivered to smsReceiver, which was built around
		// RegisterCallbackListener; onDestroy unregisters it.
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_auth_code_button:
			KeyboardUtil.hideKeyboard(this);

			// 获取验证码, 先验证手机号码是否合法, 通过后请求验证码
			String phoneText = phoneEdit.getText().toString();
			// The phone number is checked for emptiness first, then for format, and a request is
			// sent only when both checks pass.
			if (TextUtils.isEmpty(phoneText)) {

				AppHelper.showToastResource(R.string.hint_input_mobile);
			} else if (!ValidateUtil.isValidMobile(phoneText)) {
				// 手机号码输入错误
				AppHelper.showToastResource(R.string.tip_error_account_format);
			} else {
				// 暂时把获取验证码的按钮置为不可点击
				getAuthCodeButton.setEnabled(false);
				// The button is disabled before the request is sent. onError re-enables it for
				// codes 1006 and 1012; on success the countdown thread takes over.
				getAuthCodeButton.setTextColor(Color.LTGRAY);

				// The checked radio button picks the channel: voice calls sendVoiceCode, and SMS
				// calls sendSmsCode with the register purpose.
				switch (codeChoiceGroup.getCheckedRadioButtonId()) {
				case R.id.rb_voice_code:
					requester.sendVoiceCode(phoneText);
					break;
				case R.id.rb_sms_code:
					requester.sendSmsCode(phoneText, "register");
					break;
				}

			}
			break;
		case R.id.show_pwd:
			// 点击"显示字符"按钮
			togglePasswordVisibility();
			break;
		case R.id.help_invite_code:
			// 点击"帮助"按钮
			UILoader.openTitledPage(this, AppPrefs.getAppWebUrl() + "user/invite_code_help.html", getString(R.string.yaoqingma));
			break;
		case R.id.protocal_checkbox:
			// 点击复选框, 检测是否有勾选
			if (agreeCheckBox.isChecked()) {
				// The register button's enabled state follows the checkbox, and validateInput
				// checks the box again on submit.
				registerButton.setEnabled(true);
				registerButton.setBackgroundResource(R.drawable.btn_blue_selector);
			} else {
				registerButton.setEnabled(false);
				registerButton.setBackgroundResource(R.drawable.btn_dark_gray_pressed_shape);
			}
			break;
		case R.id.protocal_button:
			UILoader.openTitledPage(this, AppPrefs.getAppWebUrl() + "user/user_register_treaty.html", getString(R.string.zhucexieyi));
			break;
		case R.id.register_button:
			// 点击"注册"按钮
			String phoneString = phoneEdit.getText().toString();
			String authCodeString = authCodeEdit.getText().toString();
			String passwordString = passwordEdit.getText().toString();
			String inviteCodeString = inviteCodeEdit.getText().toString();

			// validateInput shows a toast for the first failing check and returns false, and then
			// nothing is saved or sent.
			if (validateInput(phoneString, authCodeString, passwordString,
					agreeCheckBox.isChecked())) {
				showLoading();

				phoneNumber = phoneString;
				password = passwordString;
				inviteCode = inviteCodeString;
				// Maps the checked channel to the code type sent with registration: voice gives 1,
				// SMS gives 0, and -1 stays when neither is checked.
				int codeType = -1;
				switch (codeChoiceGroup.getCheckedRadioButtonId()) {
				case R.id.rb_voice_code:
					codeType = 1;
					break;
				case R.id.rb_sms_code:
					codeType = 0;
					break;
				}
				requester.register(phoneString, passwordString, authCodeString, inviteCodeString, codeType);
			}

			break;
		case R.id.qq_login_layout:
			// 通过QQ直接登录
			qqApi = Tencent.createInstance(getString(R.string.qq_app_id), this);
			// A still-valid session skips the login and just shows the already-logged-in message.
			if (!qqApi.isSessionValid()) {
				qqApi.login(this, "all", qqListener);
			} else {
				AppHelper.showToastResource(R.string.logined);
			}
			break;
		case R.id.activity_back_btn:
			// 点击"返回"按钮
			exit();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initData.
		unregisterReceiver(smsReceiver);

		// Relaunches the game only when the remembered package differs from this app's own.
		if (runningPackage != null && !getPackageName().equals(runningPackage)) {
			// 正在运行的包名与注册界面所在包名不同, 即从游戏切换到注册界面, 则恢复原来的游戏
			Logger.debug(TAG, "onDestroy", "即将跳转回游戏: " + runningPackage);
			GameLauncher.launchGame(this, runningPackage);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (runningPackage != null && !getPackageName().equals(runningPackage)) {
			// 正在运行的包名与注册界面所在包名不同, 即从游戏切换到注册界面, 则恢复原来的游戏
			Logger.debug(TAG, "onBackPressed", "跳转回游戏: " + runningPackage);
			GameLauncher.launchGame(this, runningPackage);
			// Cleared so the onDestroy that follows does not launch the game again.
			runningPackage = null;
		}
	}

	/**
	 * 校验注册界面的输入
	 * 
	 * @param phoneString
	 * @param authCodeString
	 * @param passwordString
	 * @param checked
	 * @return 输入是否有效
	 */
	public boolean validateInput(String phoneString, String authCodeString,
			String passwordString, boolean checked) {
		// 手机号码, 验证码, 密码校验不通过都提示出错
		if (TextUtils.isEmpty(phoneString)) {
			// Checks run in order and stop at the first failure. For example, a valid phone with
			// an empty code shows tip_input_auth_code and the password is never checked.
			AppHelper.showToastResource(R.string.hint_input_mobile);
		} else if (!ValidateUtil.isValidMobile(phoneString)) {
			// 手机号码输入错误
			AppHelper.showToastResource(R.string.tip_error_account_format);
		} else if (TextUtils.isEmpty(authCodeString)) {
			AppHelper.showToastResource(R.string.tip_input_auth_code);
		} else if (TextUtils.isEmpty(passwordString)) {
			AppHelper.showToastResource(R.string.tip_input_password);
		} else if (!ValidateUtil.isValidPassword(passwordString)) {
			AppHelper.showToastResource(R.string.tip_error_password_format);
		} else if (!checked) {
			// 没有同意协议
			AppHelper.showToastResource(R.string.tip_check_agree_protocal);
		} else {
			// Reached only when every check passes, the agreement box included.
			return true;
		}
		return false;
	}

	/**
	 * 切换密码的可见性
	 */
	private void togglePasswordVisibility() {
		if (passwordVisible) {
			// 显示密码
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showPwdView.setImageResource(R.drawable.password_visible);
		} else {
			// 设置密码不可见
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showPwdView.setImageResource(R.drawable.password_invisible);
		}
		// Flipped after the change is applied, so each call alternates between plain and masked
		// text.
		passwordVisible = !passwordVisible;
		passwordEdit.postInvalidate(); // call UI thread to draw
		// Keeps the caret at the end after the transformation is swapped.
		InputLimiter.moveCursorToEnd(passwordEdit);
	}

	@Override
	public void onCancelled(int reqCode, Object... objs) {
		switch (reqCode) {
		// A cancelled QQ login also logs out any valid QQ session before the failure toast.
		case 1002: // QQ登录
			if (qqApi != null && qqApi.isSessionValid())
				qqApi.logout(this);
			AppHelper.showToastResource(R.string.login_failure);
			break;
		// Only dismisses the loading indicator.
		case 1008:
			destroyLoading();
			break;
		}
	}

	@Override
	public void onSuccess(int reqCode, Object resData, Object... objs) throws Exception {
		switch (reqCode) {
		case 1000: // 注册
			destroyLoading();
			// Null result data is ignored for each code; registration still dismisses the loading
			// indicator first.
			if (resData != null) {
				handleRegisterResult((RegisterModel) resData);
			}
			break;
		case 1002: // QQ登录
			if (resData != null) {
				handleLoginResult((LoginModel) resData);
			}
			break;
		// SMS and voice code responses take the same path into the countdown.
		case 1006: // 短信验证码
			if (resData != null) {
				handleSmsCodeModel((SendSmsCodeModel) resData);
			}
			break;
		case 1012: // 语音验证码
			if (resData != null) {
				handleSmsCodeModel((SendSmsCodeModel) resData);
			}
			break;

		}
	}

	/**
	 * 处理发送短信或语音验证码返回的数据
	 * 
	 * @param model
	 */
	private void handleSmsCodeModel(SendSmsCodeModel model) {
		// 在新的线程中进行计时, 避免堵塞主线程
		new Thread(new CountdownRunnable(this, model)).start();
	}

	/**
	 * 处理返回结果中的错误消息
	 * 
	 * @param reqCode
	 * @param e
	 */
	@Override
	public void onError(int reqCode, Exception e, Object... objs) {
		// Registration, QQ login and verification code errors reach the user. Other request codes
		// are not handled here.
		switch (reqCode) {
		case 1000: // 注册
			destroyLoading();
			AppHelper.showToast(e.getMessage());
			break;
		case 1002: // QQ登录
			destroyLoading();
			// A failed QQ login logs out the session, so the next tap starts a fresh login instead
			// of reaching the already-logged-in branch.
			if (qqApi != null && qqApi.isSessionValid()) {
				qqApi.logout(this);
			}
			AppHelper.showToast(e.getMessage());
			break;
		case 1006: // 短信验证码
		case 1012: // 语音验证码
			getAuthCodeButton.setEnabled(true);
			// Restores the button from the light gray set in onClick so another code can be
			// requested.
			getAuthCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
			AppHelper.showToast(e.getMessage());
			break;
		}
	}

	private void handleRegisterResult(RegisterModel model) {

		// 处理注册成功
		AppPrefs.saveMemberFromRegister(model);

		// 获得红包的提示
		String red_envelope_msg = model.getRed_envelope_msg();

		// 给出注册成功的提示
		AppHelper.showToast(getString(R.string.register_success));

		// The red-envelope message is a second toast, shown only when the server sent one.
		if (!TextUtils.isEmpty(red_envelope_msg)) {
			AppHelper.showToast(red_envelope_msg);
		}

		// 同步信息
		MemberSyncRequest syncRequest = new MemberSyncRequest(this);
		syncRequest.sync(true);

		// Sets the static refresh flag of NewMyGameFragment before the main screen opens.
		NewMyGameFragment.needRefresh = true;
		// 注册成功, 跳转回主页
		startActivity(new Intent(this, MainActivity.class));
		// finish leads to onDestroy, which relaunches the remembered game if runningPackage is
		// still set.
		finish();
	}

	private void handleLoginResult(LoginModel loginModel) {
		// Copies the uid, token, nickname, mobile and pay-password flag from the login result into
		// a MemberInfo for AppPrefs.
		MemberInfo info = new MemberInfo();
		info.setUid(loginModel.getUid());
		info.setToken(loginModel.getToken());
		info.setNickname(loginModel.getNickname());
		info.setMobile(loginModel.getMobile());
		info.setSetPayPassword(loginModel.isIs_set_pay_passwd());

		AppPrefs.saveMemberInfo(info);

		// 同步信息
		MemberSyncRequest syncRequest = new MemberSyncRequest(this);
		syncRequest.sync(true);

		NewMyGameFragment.needRefresh = true;
		// 登录成功
		AppHelper.showToast(getString(R.string.login_success));
		// Unlike registration, a QQ login only closes this screen and does not start MainActivity.
		finish();
	}

}
