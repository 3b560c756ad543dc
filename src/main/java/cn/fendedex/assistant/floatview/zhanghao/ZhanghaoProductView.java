package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;

/**
 * 自己发布的账号商品: 查看, 或修改标题、描述和价格(截图、区服等照旧).
 */
public class ZhanghaoProductView extends FvBaseView implements View.OnClickListener, ResultListener {

	public static final int MODE_DETAIL = 0;
	public static final int MODE_MODIFY = 1;

	private static final int REQ_DETAIL = 0;
	private static final int REQ_SAVE = 1;

	private String gameId;
	private String imageUrl;
	private String gameName;
	private int mode;
	private String productId;
	private ProductActionListener resultCallback;
	private MyProductDetailModel product;
	private EditText titleEdit;
	private EditText priceEdit;
	private EditText infoEdit;
	private HttpRequester requester = new HttpRequester(this);

	public ZhanghaoProductView(Context context, String packageCode, String gameId, int gridWidth,
			String imageUrl, String gameName, int mode, String productId) {
		super(context);
		this.gameId = gameId;
		this.imageUrl = imageUrl;
		this.gameName = gameName;
		this.mode = mode;
		this.productId = productId;
	}

	public void setResultCallback(ProductActionListener callback) {
		this.resultCallback = callback;
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_view_my_product);
		findViewById(R.id.fv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.fv_game_name)).setText(gameName);
		SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.fv_product_img);
		imageView.setImageURI(Uri.parse(imageUrl));
		titleEdit = (EditText) findViewById(R.id.fv_title_edit);
		priceEdit = (EditText) findViewById(R.id.fv_price_edit);
		infoEdit = (EditText) findViewById(R.id.fv_info_edit);
		// 账号只有一件, 没有库存可改
		findViewById(R.id.fv_stock_edit).setVisibility(View.GONE);
		View saveButton = findViewById(R.id.fv_btn_save);
		saveButton.setOnClickListener(this);
		boolean editable = mode == MODE_MODIFY;
		titleEdit.setEnabled(editable);
		priceEdit.setEnabled(editable);
		infoEdit.setEnabled(editable);
		saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);

		showLoading("正在加载数据");
		GoodsModifyParam param = new GoodsModifyParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setType("3");
		requester.request(REQ_DETAIL, "product.get_my_product_detail", param, MyProductDetailModel.class);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fv_back) {
			closeView();
		} else if (product != null) {
			save();
		}
	}

	private void save() {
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
		if (product.img != null) {
			param.setImage_list(Arrays.asList(product.img));
		}
		showLoading("正在保存...");
		requester.request(REQ_SAVE, "product.modify_product", param, ProductModifyModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		hideLoading();
		switch (requestCode) {
		case REQ_DETAIL:
			product = (MyProductDetailModel) result;
			titleEdit.setText(product.product_title);
			priceEdit.setText(String.valueOf(product.product_price));
			infoEdit.setText(product.product_info);
			((TextView) findViewById(R.id.fv_product_info)).setText(product.product_subtype_name + "  " + product.server_name);
			break;
		case REQ_SAVE:
			ProductModifyModel model = (ProductModifyModel) result;
			if (!model.isOk()) {
				AppHelper.showToast(model.getMsg());
				return;
			}
			AppHelper.showToast("修改成功");
			if (resultCallback != null) {
				resultCallback.onPublishWithoutVerify();
			}
			closeView();
			break;
		}
	}

	@Override
	public void onError2(int requestCode, Exception e, Object... obj) {
		hideLoading();
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		hideLoading();
	}
}
