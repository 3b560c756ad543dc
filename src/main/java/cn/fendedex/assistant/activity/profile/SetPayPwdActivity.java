/*
 * Sets the payment password. The login password confirms identity, and the new password must be
 * six digits entered the same way twice. An ok reply from user.set_pay_password marks the password
 * as set in AppPrefs before the page closes.
 */
package cn.fendedex.assistant.activity.profile;

import android.widget.EditText;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

// 设置支付密码: 用登录密码验证身份, 支付密码为6位数字
public class SetPayPwdActivity extends BaseProfileFormActivity {
	private static final int REQUEST_SET_PAY_PWD = 1;

	private EditText loginPasswordEdit;
	private EditText payPasswordEdit;
	private EditText confirmEdit;
	private HttpRequester requester = new HttpRequester(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_pay_pwd;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		findViewById(R.id.confirm_button).setOnClickListener(this);
		loginPasswordEdit = (EditText) findViewById(R.id.edt_login_psw);
		payPasswordEdit = (EditText) findViewById(R.id.edt_pay_psw);
		confirmEdit = (EditText) findViewById(R.id.edt_pay_psw_confirm);
		setTitleText(getString(R.string.set_pay_password));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onSubmit() {
		// Passwords are read untrimmed, so spaces count as characters. Locally, only an empty
		// login password is rejected, and whether it is correct is left to the server.
		String loginPassword = loginPasswordEdit.getText().toString();
		String payPassword = payPasswordEdit.getText().toString();
		if (StringUtils.isEmpty(loginPassword))
			AppHelper.showToastResource(R.string.please_input_login_password);
		else if (!payPassword.matches("\\d{6}"))
			AppHelper.showToastResource(R.string.pay_password_six_digits);
		else if (!payPassword.equals(confirmEdit.getText().toString()))
			AppHelper.showToastResource(R.string.pay_password_not_same);
		else {
			showLoading();
			PayPasswordParam param = new PayPasswordParam();
			param.uid = AppPrefs.getMemberInfo().getUid();
			param.password = loginPassword;
			param.pay_passwd = payPassword;
			requester.request(REQUEST_SET_PAY_PWD, "user.set_pay_password", param, BooleanModel.class);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object... params) throws Exception {
		destroyLoading();
		if (response != null && ((BooleanModel) response).getOk()) {
			// Records locally that a pay password now exists; nothing is stored on a null or
			// not-ok reply.
			AppPrefs.setSetPayPwd(true);
			AppHelper.showToastResource(R.string.pay_password_set_success);
			finish();
		}
	}

	/**
	 * Sends the login password as password and the new one as pay_passwd, along with the uid.
	 */
	static class PayPasswordParam extends BaseParam {
		int uid;
		String password;
		String pay_passwd;
	}
}
