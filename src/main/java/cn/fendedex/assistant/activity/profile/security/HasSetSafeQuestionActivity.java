/*
 * Screen with a back button and a set action that sends the user on. A member with a stored mobile
 * number goes to SMS verification in ModifyQuestionCheckActivity before changing security
 * questions. A member without one goes to MoblieBindActivity instead. Both routes finish this
 * activity, so pressing back on the next screen does not come back here.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 已经设置密保问题
 */
public class HasSetSafeQuestionActivity extends BaseActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_set_safe_question);

		bindListeners();
	}

	private void bindListeners() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		findViewById(R.id.tv_set).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;
		case R.id.tv_set:
			// The next screen sends its code to the stored mobile, so an empty mobile leads to
			// binding one first.
			if(StringUtils.isNotEmpty(AppPrefs.getMemberInfo().getMobile()))
				openModifyQuestion();
			else {
				openMobileBind();
			}
			break;
		}
	}
	
	private void openMobileBind(){
		Intent intent = new Intent(this, MoblieBindActivity.class);
		intent.putExtra("state", 100);
		startActivity(intent);
		finish();
	}

	private void openModifyQuestion() {
		Intent intent = new Intent(this, ModifyQuestionCheckActivity.class);
		startActivity(intent);
		finish();
	}
}
