/*
 * Changes the login password. The confirm button validates the old and new passwords and calls
 * AccountRequester.changePassword, whose result returns as request code 1004 in onSuccess or
 * onError. Two eye icons flip each field between plain and masked text. The forgot-password link
 * opens IdentityCheckActivity with state 2 and closes this screen. A main-thread handler shows
 * password tips for messages 1 and 2.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.profile.findpwd.IdentityCheckActivity;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.ValidateUtil;

// 修改登录密码
public class ModifyLoginPwdActivity extends BaseProfileActivity implements OnClickListener, ResultListener {
	/**
	 * Message what values handled by handler.
	 */
	private static final int STATE_OLD_PWD = 1;
	private static final int STATE_NEW_PWD = 2;
	
	private ImageButton backButton;
	
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private Button confirmButton;//确认按钮
    private TextView forgetPwdText;//忘记密码控件

	/**
	 * True means the next tap reveals the text; each toggle flips the flag after switching the
	 * field's display.
	 */
	private boolean oldPwdVisible = true, newPwdVisible = true;
	private ImageView showOldPwdButton, showNewPwdButton;

	private AccountRequester userApi = new AccountRequester(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_login_password;
	}
	
	@Override
	protected void initViews() {
		//顶部导航
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
		forgetPwdText.setOnClickListener(this);
		
		InputLimiter.setMaxLength(oldPasswordEdit, 16);
		InputLimiter.setMaxLength(newPasswordEdit, 16);

		//眼睛显示
		showOldPwdButton = (ImageView) findViewById(R.id.show_old_pwd);
		showOldPwdButton.setOnClickListener(this);
		showNewPwdButton = (ImageView) findViewById(R.id.show_new_pwd);
		showNewPwdButton.setOnClickListener(this);

		setTitleText( "修改密码");
	}
	
	@Override
	protected void registerListeners() {}
	
	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_back_btn:
				goBack();
				break;
			case R.id.confirm_button:
				String oldPassword = oldPasswordEdit.getText().toString();
				String newPassword = newPasswordEdit.getText().toString();
				if (validateInput(oldPassword, newPassword)) {
					showLoading();
					// The showLoading here is ended by destroyLoading in onSuccess or onError.
					userApi.changePassword(AppPrefs.getMemberInfo().getUid(), oldPassword, newPassword);
				}
				break;
			case R.id.show_old_pwd://隐藏或显示旧密码
				toggleOldPwdVisibility();
				break;
			case R.id.show_new_pwd://隐藏或显示新密码
				toggleNewPwdVisibility();
				break;
			case R.id.forget_pwd_text://忘记密码
				Intent intent = new Intent(this, IdentityCheckActivity.class);
				// Passes extra state = 2 to IdentityCheckActivity; finish removes this screen from
				// the back stack.
				intent.putExtra("state", 2);
				startActivity(intent);
				finish();
				break;
		}
	}
	
	/**
	 * Checks run in order: old password non-empty, old format, new non-empty, new format, and new
	 * different from old. The first failure shows its toast and returns false. Identical passwords
	 * that pass both format checks still fail the last test.
	 */
	public boolean validateInput(String oldPassword, String newPassword) {
		boolean result = false;
		if (TextUtils.isEmpty(oldPassword))
			AppHelper.showToast(R.string.tip_input_old_password);
		else if (!ValidateUtil.isPassword(oldPassword))
			AppHelper.showToast(R.string.tip_error_password_format);
		else if (TextUtils.isEmpty(newPassword))
			AppHelper.showToast(R.string.tip_input_new_password);
		else if (!ValidateUtil.isPassword(newPassword))
			AppHelper.showToast(R.string.tip_error_password_format);
		else if (newPassword.equals(oldPassword))
			AppHelper.showToast(R.string.tip_input_different_password);
		else
			result = true;
		return result;
	}

	/**
	 * 切换旧密码的隐藏或显示
	 */
	private void toggleOldPwdVisibility() {
		if (oldPwdVisible) {// 显示密码
			// HideReturnsTransformationMethod shows the characters as plain text, while
			// PasswordTransformationMethod in the else branch masks them again.
			oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showOldPwdButton.setImageResource(R.drawable.password_visible);
		} else {// 隐藏密码
			oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showOldPwdButton.setImageResource(R.drawable.password_invisible);
		}
		// Flipped after the switch so the next tap does the opposite.
		oldPwdVisible = !oldPwdVisible;
		// 输入框光标
		oldPasswordEdit.postInvalidate();
		// Runs after the transformation change and the redraw request, so it acts on the field's
		// new display.
		InputLimiter.moveCursorToEnd(oldPasswordEdit);
	}

	/**
	 * 切换新密码的隐藏或显示
	 */
	private void toggleNewPwdVisibility() {
		// Same steps as toggleOldPwdVisibility, applied to the new-password field, its flag and
		// its icon.
		if (newPwdVisible) {// 显示密码
			newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showNewPwdButton.setImageResource(R.drawable.password_visible);
		} else {// 隐藏密码
			newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showNewPwdButton.setImageResource(R.drawable.password_invisible);
		}
		newPwdVisible = !newPwdVisible;
		// 输入框光标
		newPasswordEdit.postInvalidate();
		InputLimiter.moveCursorToEnd(newPasswordEdit);
	}

	/**
	 * Loading is not dismissed here, unlike in onSuccess and onError.
	 */
	@Override
	public void onCancelled(int requestCode, Object... params) {
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object... params) throws Exception {
		destroyLoading();
		switch (requestCode) {
			case 1004:
				// A false result only dismisses loading; no toast is shown and the screen stays
				// open.
				boolean isOK = (Boolean) response;
				if (isOK) {
					AppHelper.showToast("修改密码成功");
					finish();
				}
				break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		destroyLoading();
		switch (requestCode) {
			case 1004:
				// Prefixes the exception message with the failure text.
				AppHelper.showToast("修改密码失败: " + e.getMessage());
				break;
		}
	}
	
	/**
	 * The default constructor binds it to the main looper. It shows
	 * R.string.tip_error_old_password for what 1 and R.string.tip_input_different_password for
	 * what 2.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case STATE_OLD_PWD:
					AppHelper.showToast(R.string.tip_error_old_password);
					break;
				case STATE_NEW_PWD:
					AppHelper.showToast(R.string.tip_input_different_password);
					break;
			}
		};
	};
}
