/*
 * Confirms by SMS that the user owns the bound mobile before letting them change security
 * questions. Tapping the code button disables it and asks AccountRequester to send a code.
 * onSuccess for request code 1006 or 1012 starts SmsCountdownTask on a new thread, and that task
 * drives the button label through countdownHandler. The code is typed in, or filled in by
 * SmsCodeListener when an SMS arrives. Next sends it for verification, and a result with ok set
 * opens SetSafeQuestionActivity and finishes this screen.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.service.SmsReceiver;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.KeyboardUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.ValidateUtil;

public class ModifyQuestionCheckActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	private static final String TAG = RegisterActivity.class.getSimpleName();

	private static final int MSG_REQUEST_FAILED = 2000;
	private static final int MSG_COUNTDOWN = 0;
	private static final int MSG_SMS_SENT = 1;
	private static final int MSG_SEND_FAILED = 2;
	private static final int MSG_SMS_NOT_SENT = 3;
	private static final int MSG_VERIFY_FAILED = 4;

	private SmsReceiver smsReceiver;

	/**
	 * Given this activity at construction. The ResultListener methods below switch on the request
	 * code of each reply.
	 */
	private AccountRequester requestHelper = new AccountRequester(this);
	private int requestState = 1;

	private String savedMobile; 
	// 手机
	private TextView phoneText;
	// 验证码
	EditText authCodeEdit;
	// 验证码
	Button getCodeButton;
	// 下一步
	private Button nextButton;
	// 语音验证码提示
	private TextView voiceTipsView;

	/**
	 * Package-private so SmsCountdownTask can post countdown messages to it from its worker
	 * thread.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_change_check);

		initViews();
		// Registered once here and unregistered in onDestroy, so the screen listens for SMS for
		// its whole life.
		registerSmsReceiver();
	}

	protected void initViews() {
		setTitle("修改密保问题");

		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		
		// 手机号
		phoneText = (TextView) findViewById(R.id.tv_phone);
		String mobile = AppPrefs.getMemberInfo().getMobile();
		// Masks the middle digits of the number. substring(8) needs at least 8 characters, and an
		// 11-digit number keeps its first three and last three digits around five asterisks.
		if (!StringUtils.isEmpty(mobile)) {
			mobile = mobile.substring(0, 3) + "*****"
					+ mobile.substring(8, mobile.length());
			this.phoneText.setText(mobile);
		}

		// 验证码
		this.authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
		this.getCodeButton = (Button) findViewById(R.id.get_auth_code_button);
		getCodeButton.setOnClickListener(this);
		// 设置下一步
		nextButton = (Button) findViewById(R.id.bt_next);
		nextButton.setOnClickListener(this);

		// 语音提示
		this.voiceTipsView = (TextView) findViewById(R.id.voice_tips_view);
		// The tip is built from two string resources placed around the voice-code phone number
		// kept in AppPrefs.
		String voiceTip = getResources().getString(
				R.string.voice_code_tip_start)
				+ AppPrefs.getVoiceVcodePhone()
				+ getResources().getString(R.string.voice_code_tip_end);
		this.voiceTipsView.setText(voiceTip);

		InputLimiter.limitLength(authCodeEdit, 6);
	}

	protected void registerSmsReceiver() {
		smsReceiver = new SmsReceiver(new SmsCodeListener(this));
		// Matches the system SMS_RECEIVED broadcast. The SmsCodeListener given to SmsReceiver
		// fills in the code field from incoming messages.
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");

		this.registerReceiver(this.smsReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_auth_code_button:
			KeyboardUtil.hideKeyboard(this);
			// The code goes to the mobile stored in the member info, not to typed text. An empty
			// or malformed value stops here, before any request.
			String mobile = AppPrefs.getMemberInfo().getMobile();
			if (TextUtils.isEmpty(mobile)) {
				AppHelper.showToastResource(R.string.hint_input_mobile);
				return;
			}

			if (!ValidateUtil.isValidMobile(mobile)) {
				AppHelper.showToastResource(R.string.tip_error_account_format);
				return;
			}
			
			// Disabled and grayed before the request so it can't be tapped twice. onError or a
			// failed send re-enables it, and a successful send hands it to the countdown.
			getCodeButton.setEnabled(false);
			getCodeButton.setTextColor(Color.LTGRAY);
			
			requestHelper.sendSmsCode(mobile);
			break;
		case R.id.activity_back_btn:
			finish();
			break;
		case R.id.bt_next:
			checkAuthCode();
			break;

		}
	}

	/**
	 * 验证手机验证码
	 */
	protected void checkAuthCode() {
		String authCode = this.authCodeEdit.getText().toString();
		if (TextUtils.isEmpty(authCode)) {
			AppHelper.showToastResource(R.string.tip_input_auth_code);
			return;
		}

		// Read again from AppPrefs, so it matches the number the code was sent to.
		String mobile = AppPrefs.getMemberInfo().getMobile();
		if (TextUtils.isEmpty(mobile)) {
			AppHelper.showToastResource(R.string.hint_input_mobile);
			return;
		}

		showLoading();
		verifyAuthCode(mobile, authCode);
	}

	private void verifyAuthCode(String mobile, String authCode) {
		showLoading();
		requestHelper.verifySmsCode(mobile, authCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made from onCreate.
		this.unregisterReceiver(this.smsReceiver);
	}

	@Override
	public void onCancelled(int requestCode, Object... extras) {
		destroyLoading();
	}

	@Override
	public void onSuccess(int requestCode, Object resultObj, Object... extras)
			throws Exception {
		switch (requestCode) {
		// Both request codes return a SendSmsCodeModel and start the same countdown. A null result
		// starts nothing, so the button stays disabled.
		case 1006:
			if (resultObj != null) {
				startCountdown((SendSmsCodeModel) resultObj);
			}
			break;
		case 1012:
			if (resultObj != null) {
				startCountdown((SendSmsCodeModel) resultObj);
			}
			break;
		case 1014: // 验证短信验证码

			destroyLoading();
			if (resultObj != null) {
				BooleanModel b = (BooleanModel) resultObj;
				// Only an ok result moves on. A false result keeps the user here with a toast so
				// they can retry, and a null result only hides the loading dialog.
				if (b.getOk()) {
					openSetSafeQuestion();
				} else {
					AppHelper.showToast("验证码错误");
				}
			}
			break;
		}
	}

	private void openSetSafeQuestion() {
		Intent intent = new Intent(this, SetSafeQuestionActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Uses a new thread because the task sleeps a second between ticks. Each call starts its own
	 * thread.
	 */
	private void startCountdown(SendSmsCodeModel data) {
		new Thread(new SmsCountdownTask(this, data)).start();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... extras) {
		destroyLoading();
		// Only the SMS-sending requests restore the button, undoing the gray disabled state set in
		// onClick. A failed verification leaves the button as the countdown left it.
		if (requestCode == 1006 || requestCode == 1012) {
			getCodeButton.setEnabled(true);
			getCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
		}
		AppHelper.showToast(e.getMessage());
	}

}
