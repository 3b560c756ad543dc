/*
 * Builds the account page header: it sets the title and wires the back button to close the page.
 * It also shows a help button that opens a web page about the account buying process. Both buttons
 * go through the one onClick switch. The base class hooks for listeners and data loading are left
 * empty, so this page loads nothing itself.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

/**
 * 账号页面Activity
 * 
 * @see GoodsInfoActivity
 * 
 */
public class AccountActivity extends BaseProductActivity implements
		View.OnClickListener {
	private TextView activity_title;
	private ImageButton activity_back_btn;
	private ImageButton image_ask;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account;
	}

	@Override
	protected void initViews() {
		activity_title = (TextView) findViewById(R.id.activity_title);
		activity_title.setText(R.string.account);
		activity_back_btn = (ImageButton) findViewById(R.id.activity_back_btn);
		(activity_back_btn).setOnClickListener(this);
		image_ask = (ImageButton) findViewById(R.id.image_ask);
		image_ask.setOnClickListener(this);
		// The help button is made visible here, because attaching its click listener alone does
		// not show it.
		image_ask.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finishActivity();
			break;
		case R.id.image_ask:
			// The page address is the base URL from AppPrefs.getAppWebUrl() plus a fixed relative
			// path, so it changes whenever that base changes.
			UILoader.openTitledPage(
					this,
					AppPrefs.getAppWebUrl()
							+ "public/help_buy_process_zh.html",
					getString(R.string.zhanghaogoumailiucheng));
			break;
		default:
			break;
		}
	}

}
