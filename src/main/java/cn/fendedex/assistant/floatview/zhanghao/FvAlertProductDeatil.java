/*
 * Fills the detail alert for an account listing (product type "3"). bindData shows the title,
 * price and first screenshot, builds a list of info lines for ItemListAdapter, then hands attrs
 * and the server view to the base alert for buying.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.ItemListAdapter;
import cn.fendedex.assistant.floatview.base.ProductBaseAlert;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号商品(类型3)的详情: 截图、标题、区服、描述, 在账号所在区服直接购买.
 */
public class FvAlertProductDeatil extends ProductBaseAlert {

	public FvAlertProductDeatil(Context context, String productId) {
		super(context, productId, "3");
	}

	@Override
	public void initView() {
		setLayout(R.layout.fv_alert_product_zh_detail);
	}

	@Override
	public void bindData() {
		((TextView) findViewById(R.id.fv_product_title)).setText(productInfo.product_title);
		((TextView) findViewById(R.id.fv_product_price)).setText("￥" + productInfo.product_price);
		// Only img[0] is shown; a null or empty array leaves the image view unset.
		if (productInfo.img != null && productInfo.img.length > 0) {
			((SimpleDraweeView) findViewById(R.id.fv_product_img)).setImageURI(Uri.parse(productInfo.img[0]));
		}
		List<String> lines = new ArrayList<String>();
		lines.add("游戏: " + productInfo.game_name);
		lines.add("类型: " + productInfo.product_subtype_name);
		lines.add("区服: " + productInfo.server_name);
		// Counts all screenshots even though one is shown; a null array reads as "截图: 0张".
		lines.add("截图: " + (productInfo.img == null ? 0 : productInfo.img.length) + "张");
		// Html.fromHtml parses the HTML description and toString drops the styling, so markup tags
		// do not appear in the line.
		lines.add(Html.fromHtml(productInfo.product_info).toString());
		((ListView) findViewById(R.id.fv_info_list)).setAdapter(new ItemListAdapter(getContext(), lines));
		gameServerView = (TextView) findViewById(R.id.game_server_view);
		attrs = productInfo.attrs;
		showAttrs(1);
	}
}
