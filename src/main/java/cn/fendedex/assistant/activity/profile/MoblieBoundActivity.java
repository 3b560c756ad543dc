/*
 * Shows the number from the "mobile" intent extra with its middle five digits masked. A modify
 * button opens MoblieBindActivity and closes this screen.
 */
package cn.fendedex.assistant.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

// 绑定手机
public class MoblieBoundActivity extends BaseProfileActivity implements OnClickListener {
	private ImageButton backButton;
	private Button modifyButton;
	private TextView boundMobileText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_bound_mobile;
	}
	
	@Override
	protected void initViews() {
		String mobile = getIntent().getStringExtra("mobile");
		
		//顶部导航
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		
		modifyButton = (Button) findViewById(R.id.modify_button);
		modifyButton.setOnClickListener(this);
		
		boundMobileText = (TextView) findViewById(R.id.bound_mobile_text);
		if (!StringUtils.isEmpty(mobile)) {//旧手机号码不为空，显示原有
			//中间5位星星显示
			mobile = mobile.substring(0, 3) + "*****" + mobile.substring(8, mobile.length());
			boundMobileText.setText(mobile);
		}
		setTitleText("绑定手机号");
	}

	@Override
	protected void registerListeners() {}
	
	@Override
	protected void initData() {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_back_btn:
				goBack();
				break;
			case R.id.modify_button:
				// Starts the bind screen with no state extra, so it opens in its default mode.
				startActivity(new Intent(this, MoblieBindActivity.class));
				// Finishing removes this screen from the back stack, so going back from the bind
				// screen skips it.
				finish();
				break;
		}
	}
}
