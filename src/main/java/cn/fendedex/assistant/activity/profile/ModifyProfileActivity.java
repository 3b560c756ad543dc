/*
 * Edits the nickname and QQ. The fields start from the stored MemberInfo, and submit validates
 * them and posts user.modify_user_info. On an ok reply, the same trimmed values are written back
 * to AppPrefs so the local member data matches the server.
 */
package cn.fendedex.assistant.activity.profile;

import android.text.TextUtils;
import android.widget.EditText;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;

// 修改个人资料: 昵称与QQ
public class ModifyProfileActivity extends BaseProfileFormActivity {
	private static final int REQUEST_MODIFY = 1;

	private EditText nicknameEdit;
	private EditText qqEdit;
	/**
	 * Results come back under REQUEST_MODIFY to this activity's onSuccess or to the base form
	 * handlers.
	 */
	private HttpRequester requester = new HttpRequester(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_profile;
	}

	@Override
	protected void initViews() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		findViewById(R.id.confirm_button).setOnClickListener(this);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		qqEdit = (EditText) findViewById(R.id.qq_edit);
		// Limits the nickname to 16 characters and the QQ to 11, which matches the 11-digit upper
		// bound checked on submit.
		InputLimiter.setMaxLength(nicknameEdit, 16);
		InputLimiter.setMaxLength(qqEdit, 11);
		setTitleText("个人资料");
	}

	@Override
	protected void initData() {
		MemberInfo info = AppPrefs.getMemberInfo();
		nicknameEdit.setText(info.getNickname());
		qqEdit.setText(info.getQq());
	}

	@Override
	protected void onSubmit() {
		String nickname = nicknameEdit.getText().toString().trim();
		String qq = qqEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname))
			AppHelper.showToast("请输入昵称");
		else if (!qq.matches("(\\d{5,11})?"))
			AppHelper.showToast("QQ号格式不正确");
		else {
			showLoading();
			ProfileParam param = new ProfileParam();
			param.uid = AppPrefs.getMemberInfo().getUid();
			param.nickname = nickname;
			param.qq = qq;
			requester.request(REQUEST_MODIFY, "user.modify_user_info", param, BooleanModel.class);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object... params) throws Exception {
		destroyLoading();
		// A null response or ok false only closes the loading dialog and leaves the form open.
		if (response != null && ((BooleanModel) response).getOk()) {
			MemberInfo info = AppPrefs.getMemberInfo();
			// The values are re-read from the fields and trimmed as on submit, rather than taken
			// from the request param.
			info.setNickname(nicknameEdit.getText().toString().trim());
			info.setQq(qqEdit.getText().toString().trim());
			AppPrefs.saveMemberInfo(info);
			AppHelper.showToast("资料修改成功");
			finish();
		}
	}

	/**
	 * Holds the uid, nickname and qq sent to user.modify_user_info.
	 */
	static class ProfileParam extends BaseParam {
		int uid;
		String nickname;
		String qq;
	}
}
