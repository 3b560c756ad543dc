/*
 * Shows a no-product notice with a back button and three navigation handlers. The public methods
 * that take a View match the signature that onClick handlers declared in a layout must have.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.common.AppState;

/**
 * 无商品提示界面，提供转到订单列表、主页和游戏信息的入口
 */
public class NoProductActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_product);
		((TextView)this.findViewById(R.id.activity_title)).setText(R.string.product_detail);
		/// 后退
		((ImageButton) findViewById(R.id.activity_back_btn))
				.setOnClickListener(new FinishActivityListener(NoProductActivity.this));
	}


	/**
	 * 转到订单列表界面
	 */
	public void toOrderList(View v){
		startActivity(new Intent(this, OrderActivity.class));
	}

	/**
	 * 转到主页
	 */
	public void goHome(View v){
		// The shared AppState.isPaused flag is set before MainActivity starts.
		AppState.isPaused = true;
		startActivity(new Intent(this, MainActivity.class));
	}

	/**
	 * 转到游戏信息界面
	 */
	public void toGameInfo(View v){
		Intent i = new Intent(this, GameInfoActivity.class);
		// Every extra from the intent that opened this screen is copied over, so GameInfoActivity
		// receives the same arguments.
		i.putExtras(this.getIntent());
		startActivity(i);
	}
}
