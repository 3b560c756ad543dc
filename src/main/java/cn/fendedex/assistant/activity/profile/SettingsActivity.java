/*
 * Shows the account-security entries, five download and notification switches, and logout. Each
 * checkbox is loaded from AppPrefs, and every toggle writes straight back through
 * onCheckedChanged, so there is no save step. The targets for the mobile and security-question
 * entries are chosen from stored state. Logout ends any QQ session, clears stored user data and
 * closes the page.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.NewMyGameFragment;
import cn.fendedex.assistant.activity.profile.security.HasSetSafeQuestionActivity;
import cn.fendedex.assistant.activity.profile.security.SetSafeQuestionActivity;
import cn.fendedex.assistant.util.AppPrefs;

import com.tencent.tauth.Tencent;

// 设置: 账号安全(登录密码, 手机, 密保问题), 下载与消息提醒开关(保存在AppPrefs), 退出登录
public class SettingsActivity extends BaseProfileActivity implements OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox wifiDownloadBox;
	private CheckBox giftRemindBox;
	private CheckBox customerRemindBox;
	private CheckBox systemRemindBox;
	private CheckBox noDisturbBox;
	private View logoutButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		wifiDownloadBox = (CheckBox) findViewById(R.id.cb_wifi_download);
		giftRemindBox = (CheckBox) findViewById(R.id.cb_gift_remind);
		customerRemindBox = (CheckBox) findViewById(R.id.cb_customer_remind);
		systemRemindBox = (CheckBox) findViewById(R.id.cb_system_remind);
		noDisturbBox = (CheckBox) findViewById(R.id.cb_no_disturb);
		logoutButton = findViewById(R.id.logout_button);
		setTitleText(getString(R.string.setting));
	}

	@Override
	protected void initData() {
		// Listeners are already attached because onCreate calls registerListeners first. So a
		// setChecked that changes a box fires onCheckedChanged and writes the loaded value back to
		// AppPrefs unchanged.
		wifiDownloadBox.setChecked(AppPrefs.isWifiDownloadSwitch());
		giftRemindBox.setChecked(AppPrefs.isGiftMsgRemind());
		customerRemindBox.setChecked(AppPrefs.isCustomerMsgRemind());
		systemRemindBox.setChecked(AppPrefs.isSystemMsgRemind());
		noDisturbBox.setChecked(AppPrefs.isNoDisturb());
		// 未登录时不显示退出按钮
		logoutButton.setVisibility(TextUtils.isEmpty(AppPrefs.getToken()) ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void registerListeners() {
		wifiDownloadBox.setOnCheckedChangeListener(this);
		giftRemindBox.setOnCheckedChangeListener(this);
		customerRemindBox.setOnCheckedChangeListener(this);
		systemRemindBox.setOnCheckedChangeListener(this);
		noDisturbBox.setOnCheckedChangeListener(this);
		logoutButton.setOnClickListener(this);
		findViewById(R.id.modify_pwd_button).setOnClickListener(this);
		findViewById(R.id.mobile_button).setOnClickListener(this);
		findViewById(R.id.safe_question_button).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Each box id maps to its own AppPrefs setter; any id not listed is ignored.
		switch (button.getId()) {
			case R.id.cb_wifi_download:
				AppPrefs.setWifiDownloadSwitch(checked);
				break;
			case R.id.cb_gift_remind:
				AppPrefs.setGiftMsgRemind(checked);
				break;
			case R.id.cb_customer_remind:
				AppPrefs.setCustomerMsgRemind(checked);
				break;
			case R.id.cb_system_remind:
				AppPrefs.setSystemMsgRemind(checked);
				break;
			case R.id.cb_no_disturb:
				AppPrefs.setNoDisturb(checked);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_back_btn:
				goBack();
				break;
			case R.id.modify_pwd_button:// 修改登录密码
				startActivity(new Intent(this, ModifyLoginPwdActivity.class));
				break;
			case R.id.mobile_button:// 已绑定时显示手机号, 否则从安全设置去绑定
				if (TextUtils.isEmpty(AppPrefs.getMobile())) {
					// An empty stored mobile opens the bind screen in STATE_SECURITY mode; a
					// non-empty one is passed as the "mobile" extra to the bound-mobile screen.
					startActivity(new Intent(this, MoblieBindActivity.class).putExtra(MoblieBindActivity.EXTRA_STATE, MoblieBindActivity.STATE_SECURITY));
				} else {
					startActivity(new Intent(this, MoblieBoundActivity.class).putExtra("mobile", AppPrefs.getMobile()));
				}
				break;
			case R.id.safe_question_button:// 密保问题
				// The flag comes from the stored MemberInfo, so it reflects the last saved member
				// data rather than a fresh server check.
				startActivity(new Intent(this, AppPrefs.getMemberInfo().is_set_password_question() ? HasSetSafeQuestionActivity.class : SetSafeQuestionActivity.class));
				break;
			case R.id.logout_button:// 退出登录
				// The SDK instance is created with the app id from resources, and its logout is
				// called only when its session is valid.
				Tencent tencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
				if (tencent.isSessionValid()) {
					tencent.logout(this);
				}
				// Stored user data is cleared before the toast and finish, so whatever screen
				// resumes next already sees the logged-out state.
				AppPrefs.clearUserInfo();
				NewMyGameFragment.needRefresh = true;
				AppHelper.showToast("已退出登录");
				finish();
				break;
		}
	}
}
