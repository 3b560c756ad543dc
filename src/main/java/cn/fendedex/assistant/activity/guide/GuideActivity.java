/*
 * Shows the first-run guide and, on its start button, hands over to the main screen.
 */
package cn.fendedex.assistant.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.MainActivity;

/**
 * 首次启动的引导页，点击按钮进入首页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		findViewById(R.id.btn_guide_start).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 启动页传来的数据和参数交给首页处理
		Intent intent = new Intent(this, MainActivity.class);
		intent.setData(getIntent().getData());
		// putExtras(Intent) copies every extra of the launching intent, so links and parameters
		// pass through this extra screen.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing means back does not return to the guide.
		finish();
	}
}
