/*
 * Purchase-confirmation alert for one product, built by BuyClickListener from a
 * ProductDetailAlert. The base class gets the product id and type "4", the same type the detail
 * alert requests. initView sets the layout and the exit button. bindData fills the price and
 * attributes from the productInfo the base class holds.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductBaseAlert;

public class BuyConfirmAlert extends ProductBaseAlert {


	public BuyConfirmAlert(Context context,String product_id) {
		super(context,product_id,"4");
	}

	@Override
	public void initView() {
		
		setLayout(R.layout.fv_alert_product_sc_buy);
		((ImageButton) findViewById(R.id.fv_exit_button)).setOnClickListener(new ExitClickListener(this));
	}
	
	@Override
	public void bindData(){
		((TextView) findViewById(R.id.fv_product_price)).setText("￥" + productInfo.product_price);
		gameServerView =(TextView) findViewById(R.id.game_server_view);
		attrs = productInfo.attrs;
		showAttrs(1);
		
	}

}
