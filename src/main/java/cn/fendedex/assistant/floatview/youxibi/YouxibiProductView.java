/*
 * Fills the game-coin hooks of the shared product edit view. It hides the image and description
 * inputs, shows stock and a server/coin summary, and on save sends a modify request for product
 * type "1". Only title, price and stock come from the form; every other field is resent as held in
 * product. isSaved and needVerify read the reply as a ProductPublishModel.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.MyProductBaseView;
import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 自己发布的游戏币商品: 查看, 或修改标题、价格和库存.
 */
public class YouxibiProductView extends MyProductBaseView {

	private EditText stockEdit;
	private TextView infoView;

	public YouxibiProductView(Context context, String gameId, String gameName, int mode, String productId) {
		super(context, "1", gameId, gameName, mode, productId);
	}

	@Override
	protected void initTypeViews(boolean editable) {
		stockEdit = (EditText) findViewById(R.id.fv_stock_edit);
		infoView = (TextView) findViewById(R.id.fv_product_info);
		// 游戏币没有截图和描述
		findViewById(R.id.fv_product_img).setVisibility(View.GONE);
		findViewById(R.id.fv_info_edit).setVisibility(View.GONE);
		// Stock follows the same editable flag as the base inputs, so a read-only mode leaves it
		// locked.
		stockEdit.setEnabled(editable);
	}

	@Override
	protected void save() {
		String title = titleEdit.getText().toString().trim();
		double price;
		int stock;
		try {
			// A blank field parses as 0, which then fails the greater-than-zero checks below. So
			// "abc" hits the catch and its toast, while "" reaches the price check instead.
			price = StringUtils.isEmpty(priceEdit.getText().toString().trim()) ? 0
					: Double.parseDouble(priceEdit.getText().toString().trim());
			stock = StringUtils.isEmpty(stockEdit.getText().toString().trim()) ? 0
					: Integer.parseInt(stockEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			AppHelper.showToast("请输入正确的价格和库存");
			return;
		}
		// The title is checked only after both numbers parse, so an unparsable price is reported
		// before a missing title.
		if (StringUtils.isEmpty(title)) {
			AppHelper.showToast("请输入商品标题");
			return;
		}
		if (price <= 0) {
			AppHelper.showToast("出售价格必须大于0");
			return;
		}
		if (stock <= 0) {
			AppHelper.showToast("游戏币数量和库存须大于0");
			return;
		}
		// 其余内容照旧
		CoinPublishParam param = new CoinPublishParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setGame_id(gameId);
		param.setProduct_type_id("1");
		param.setProduct_subtype_id(product.product_subtype_id);
		param.setServer_id(product.server_id);
		param.setProduct_title(title);
		param.setCoin_count(product.coin_count);
		param.setProduct_price(price);
		param.setProduct_count(stock);
		param.setValidity_day(product.validity_day);
		param.setTrade_mode(product.trade_mode);
		param.setGame_account_name(product.game_account_name);
		param.setGame_account_passwd(product.game_account_passwd);
		param.setGame_role_name(product.game_role_name);
		param.setQq(product.qq);
		param.setMobile(product.mobile);
		showLoading("正在保存...");
		requester.request(REQ_SAVE, "product.modify_product", param, ProductPublishModel.class);
	}

	@Override
	protected void showProduct() {
		stockEdit.setText(String.valueOf(product.product_count));
		// For example, server "S1", coin_count 500 and subtype "金币" give "S1  500金币"; no separator
		// sits between count and subtype name.
		infoView.setText(product.server_name + "  " + product.coin_count + product.product_subtype_name);
	}

	@Override
	protected boolean isSaved(BaseModel model) {
		// Casts without checking, so it expects the reply of the modify request made in save.
		return ((ProductPublishModel) model).isOk();
	}

	@Override
	protected boolean needVerify(BaseModel model) {
		return ((ProductPublishModel) model).isNeed_verify();
	}
}
