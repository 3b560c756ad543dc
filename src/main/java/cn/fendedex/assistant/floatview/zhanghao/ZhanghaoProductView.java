/*
 * Shows one of the user's own account listings, product type "3", and lets the title, description
 * and price be changed. The methods here are overrides called through MyProductBaseView, which
 * also supplies product, titleEdit, priceEdit, requester and REQ_SAVE. initTypeViews sets up the
 * image and the description field and hides the stock field. showProduct fills in the description
 * and the subtype and server line. save builds a modify request from the edited text plus the
 * loaded product's other fields, and isSaved reads the modify response.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.MyProductBaseView;
import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;

/**
 * 自己发布的账号商品: 查看, 或修改标题、描述和价格(截图、区服等照旧).
 */
public class ZhanghaoProductView extends MyProductBaseView {

	private String imageUrl;
	private EditText infoEdit;

	public ZhanghaoProductView(Context context, String packageCode, String gameId, int gridWidth,
			String imageUrl, String gameName, int mode, String productId) {
		// The type id "3" passed here must match the product_type_id that save sends.
		super(context, "3", gameId, gameName, mode, productId);
		this.imageUrl = imageUrl;
	}

	@Override
	protected void initTypeViews(boolean editable) {
		SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.fv_product_img);
		imageView.setImageURI(Uri.parse(imageUrl));
		infoEdit = (EditText) findViewById(R.id.fv_info_edit);
		// 账号只有一件, 没有库存可改
		findViewById(R.id.fv_stock_edit).setVisibility(View.GONE);
		// Only the description is enabled or disabled here; the title and price fields are not
		// touched in this class.
		infoEdit.setEnabled(editable);
	}

	@Override
	protected void save() {
		// Only title and price are required. An empty description is sent as an empty string.
		String title = titleEdit.getText().toString().trim();
		String price = priceEdit.getText().toString().trim();
		if (StringUtils.isEmpty(title)) {
			AppHelper.showToast("请输入商品标题");
			return;
		}
		if (StringUtils.isEmpty(price)) {
			AppHelper.showToast("请输入出售价格");
			return;
		}
		ProductModifyParam param = new ProductModifyParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setGame_id(gameId);
		param.setProduct_type_id("3");
		// Fields that cannot be edited here are copied unchanged from the loaded product and sent
		// with the edited ones.
		param.setProduct_subtype_id(product.product_subtype_id);
		param.setServer_id(product.server_id);
		param.setProduct_title(title);
		param.setProduct_info(infoEdit.getText().toString().trim());
		param.setProduct_price(price);
		param.setGame_account_name(product.game_account_name);
		param.setGame_account_passwd(product.game_account_passwd);
		param.setMobile(product.mobile);
		param.setQq(product.qq);
		param.setTrade_mode(product.trade_mode);
		param.setValidity_day(product.validity_day);
		param.setFilter_list(product.filter_list);
		// When the product has no images, image_list is left unset rather than sent as an empty
		// list.
		if (product.img != null) {
			param.setImage_list(Arrays.asList(product.img));
		}
		showLoading("正在保存...");
		requester.request(REQ_SAVE, "product.modify_product", param, ProductModifyModel.class);
	}

	@Override
	protected void showProduct() {
		// Relies on infoEdit, so initTypeViews must already have run.
		infoEdit.setText(product.product_info);
		((TextView) findViewById(R.id.fv_product_info)).setText(product.product_subtype_name + "  " + product.server_name);
	}

	@Override
	protected boolean isSaved(BaseModel model) {
		return ((ProductModifyModel) model).isOk();
	}
}
