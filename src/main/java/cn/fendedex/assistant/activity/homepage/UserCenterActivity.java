/*
 * Activity shell for the user center: it shows activity_usercenter, wires the back button to
 * UserCenterFinishClickListener and sets a fixed title string.
 */
package cn.fendedex.assistant.activity.homepage;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;

public class UserCenterActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.activity_usercenter);
		
		ImageButton backButton = (ImageButton)findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(new UserCenterFinishClickListener(this));
		
		TextView titleTextView = (TextView)findViewById(R.id.activity_title);
		titleTextView.setText("个人中心");
	}
}
