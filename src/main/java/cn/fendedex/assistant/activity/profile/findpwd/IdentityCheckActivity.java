/*
 * Resets a forgotten login password using two requests. The code button sends a find-password SMS
 * to the entered mobile through AccountRequester, and confirm posts the mobile, code and new
 * password to user.find_password through HttpRequester. Both requesters report to this activity,
 * so the result handlers tell them apart by request code. The code button is disabled while its
 * SMS request runs and is re-enabled on success, error or cancel.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.entity.constant.SmsReasonConst;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.KeyboardUtil;
import cn.fendedex.assistant.util.ValidateUtil;

// 找回密码: 用手机验证码验证身份后设置新的登录密码
public class IdentityCheckActivity extends BaseProfileActivity implements OnClickListener, ResultListener {
	/**
	 * This must differ from AccountRequester.SMS_CODE, because both are case labels in the same
	 * switch in onSuccess.
	 */
	private static final int REQUEST_FIND_PWD = 1015;

	private EditText phoneEdit;
	private EditText authCodeEdit;
	private EditText passwordEdit;
	private Button getAuthCodeButton;

	private AccountRequester userApi = new AccountRequester(this);
	private HttpRequester requester = new HttpRequester(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_identity_check;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
		passwordEdit = (EditText) findViewById(R.id.new_password_edit);
		getAuthCodeButton = (Button) findViewById(R.id.get_auth_code_button);
		getAuthCodeButton.setOnClickListener(this);
		findViewById(R.id.confirm_button).setOnClickListener(this);

		// Limits the mobile to 11 characters, the code to 6 and the new password to 16; format
		// checks happen only on click.
		InputLimiter.setMaxLength(phoneEdit, 11);
		InputLimiter.setMaxLength(authCodeEdit, 6);
		InputLimiter.setMaxLength(passwordEdit, 16);
		// 已记住的手机号
		phoneEdit.setText(AppPrefs.getMobile());
		setTitleText("找回密码");
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// The phone is read once for both buttons, and validateMobile applies the same checks
		// before either request is sent.
		String phone = phoneEdit.getText().toString();
		switch (v.getId()) {
			case R.id.activity_back_btn:
				goBack();
				break;
			case R.id.get_auth_code_button:// 获取验证码
				KeyboardUtil.hideKeyboard(this);
				if (validateMobile(phone)) {
					// The button is disabled and greyed before sending so no second code can be
					// requested until this request ends; resetCodeButton undoes both changes.
					getAuthCodeButton.setEnabled(false);
					getAuthCodeButton.setTextColor(Color.LTGRAY);
					userApi.sendSmsCode(phone, SmsReasonConst.SMS_REASON_FIND_PWD);
				}
				break;
			case R.id.confirm_button:// 重置密码
				String code = authCodeEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				// An invalid mobile has already shown its toast inside validateMobile, so the
				// handler just stops.
				if (!validateMobile(phone))
					break;
				// The checks run in this order: code present, password present, then password
				// format. Only the first failure is shown.
				if (TextUtils.isEmpty(code))
					AppHelper.showToastResource(R.string.tip_input_auth_code);
				else if (TextUtils.isEmpty(password))
					AppHelper.showToastResource(R.string.tip_input_new_password);
				else if (!ValidateUtil.isValidPassword(password))
					AppHelper.showToastResource(R.string.tip_error_password_format);
				else {
					showLoading();
					FindPasswordParam param = new FindPasswordParam();
					param.mobile = phone;
					param.vcode = code;
					param.password = password;
					requester.request(REQUEST_FIND_PWD, "user.find_password", param, BooleanModel.class);
				}
				break;
		}
	}

	/**
	 * Returns true only for a valid number. An empty value shows the input hint, and a non-empty
	 * value that fails isValidMobile shows the format error; both return false.
	 */
	private boolean validateMobile(String phone) {
		if (TextUtils.isEmpty(phone))
			AppHelper.showToastResource(R.string.hint_input_mobile);
		else if (!ValidateUtil.isValidMobile(phone))
			AppHelper.showToastResource(R.string.tip_error_account_format);
		else
			return true;
		return false;
	}

	private void resetCodeButton() {
		getAuthCodeButton.setEnabled(true);
		getAuthCodeButton.setTextColor(getResources().getColor(R.color.blue_text));
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object... params) throws Exception {
		switch (requestCode) {
			case AccountRequester.SMS_CODE:
				// The button comes back as soon as the SMS request answers, whatever the reply;
				// the server's message is shown when a response exists.
				resetCodeButton();
				if (response != null)
					AppHelper.showToast(((SendSmsCodeModel) response).getMsg());
				break;
			case REQUEST_FIND_PWD:
				destroyLoading();
				// Only an ok reply closes the page; otherwise the user can correct the input and
				// try again.
				if (response != null && ((BooleanModel) response).getOk()) {
					AppHelper.showToast("密码已重置, 请用新密码登录");
					finish();
				}
				break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		destroyLoading();
		// The code button is re-enabled only for the SMS request, since the reset request never
		// disabled it.
		if (requestCode == AccountRequester.SMS_CODE)
			resetCodeButton();
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		// A cancel resets both the loading dialog and the code button, whichever request was
		// cancelled.
		destroyLoading();
		resetCodeButton();
	}

	/**
	 * The body for user.find_password, with the SMS code carried as vcode.
	 */
	static class FindPasswordParam extends BaseParam {
		String mobile;
		String vcode;
		String password;
	}
}
