package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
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
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 自己发布的游戏币商品: 查看, 或修改标题、价格和库存.
 */
public class YouxibiProductView extends FvBaseView implements View.OnClickListener, ResultListener {

	public static final int MODE_DETAIL = 0;
	public static final int MODE_MODIFY = 1;

	private static final int REQ_DETAIL = 0;
	private static final int REQ_SAVE = 1;

	private String gameId;
	private String gameName;
	private int mode;
	private String productId;
	private ProductActionListener resultCallback;
	private MyProductDetailModel product;
	private EditText titleEdit;
	private EditText priceEdit;
	private EditText stockEdit;
	private TextView infoView;
	private HttpRequester requester = new HttpRequester(this);

	public YouxibiProductView(Context context, String gameId, String gameName, int mode, String productId) {
		super(context);
		this.gameId = gameId;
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
		titleEdit = (EditText) findViewById(R.id.fv_title_edit);
		priceEdit = (EditText) findViewById(R.id.fv_price_edit);
		stockEdit = (EditText) findViewById(R.id.fv_stock_edit);
		infoView = (TextView) findViewById(R.id.fv_product_info);
		// 游戏币没有截图和描述
		findViewById(R.id.fv_product_img).setVisibility(View.GONE);
		findViewById(R.id.fv_info_edit).setVisibility(View.GONE);
		View saveButton = findViewById(R.id.fv_btn_save);
		saveButton.setOnClickListener(this);
		// 查看时不能修改
		boolean editable = mode == MODE_MODIFY;
		titleEdit.setEnabled(editable);
		priceEdit.setEnabled(editable);
		stockEdit.setEnabled(editable);
		saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);

		showLoading("正在加载数据");
		GoodsModifyParam param = new GoodsModifyParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setType("1");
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
		double price = StringUtils.isEmpty(priceEdit.getText().toString().trim()) ? 0
				: Double.parseDouble(priceEdit.getText().toString().trim());
		int stock = StringUtils.isEmpty(stockEdit.getText().toString().trim()) ? 0
				: Integer.parseInt(stockEdit.getText().toString().trim());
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
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		hideLoading();
		switch (requestCode) {
		case REQ_DETAIL:
			product = (MyProductDetailModel) result;
			titleEdit.setText(product.product_title);
			priceEdit.setText(String.valueOf(product.product_price));
			stockEdit.setText(String.valueOf(product.product_count));
			infoView.setText(product.server_name + "  " + product.coin_count + product.product_subtype_name);
			break;
		case REQ_SAVE:
			ProductPublishModel model = (ProductPublishModel) result;
			if (!model.isOk()) {
				AppHelper.showToast(model.getMsg());
				return;
			}
			AppHelper.showToast("修改成功");
			if (resultCallback != null) {
				if (model.isNeed_verify()) {
					resultCallback.onPublishWithVerify();
				} else {
					resultCallback.onPublishWithoutVerify();
				}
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
