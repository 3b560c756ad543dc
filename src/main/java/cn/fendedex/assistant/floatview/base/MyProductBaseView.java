/*
 * Screen for one product the user has published, opened either to view it or to edit it. initView
 * builds the shared layout, sets editing on or off from the mode, lets the subclass add its own
 * inputs, then requests the product detail. When the detail arrives, onSuccess fills the title and
 * price and calls showProduct. The save button calls the subclass's save; its REQ_SAVE result
 * either shows the server's message or reports success to the callback and closes the view.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 自己发布的商品: 查看, 或修改标题、价格等. 加载详情、返回和保存结果的处理在此;
 * 子类给出各类商品自己的输入框(initTypeViews, showProduct)和保存(save).
 */
public abstract class MyProductBaseView extends FvBaseView implements View.OnClickListener, ResultListener {

	/**
	 * Only MODE_MODIFY enables the inputs and the save button; any other value gives the read-only
	 * view.
	 */
	public static final int MODE_DETAIL = 0;
	public static final int MODE_MODIFY = 1;

	/**
	 * Request codes handled in onSuccess; a subclass's save must submit with REQ_SAVE for the
	 * result to be handled.
	 */
	protected static final int REQ_DETAIL = 0;
	protected static final int REQ_SAVE = 1;

	protected String gameId;
	private String gameName;
	private int mode;
	protected String productId;
	/** 商品类型, 加载详情时带上 */
	private String productType;
	private ProductActionListener resultCallback;
	/**
	 * Null until the detail request succeeds; onClick checks it so saving cannot start before the
	 * data is shown.
	 */
	protected MyProductDetailModel product;
	protected EditText titleEdit;
	protected EditText priceEdit;
	/**
	 * Built with this view as its listener, so every response comes back to onSuccess, onError or
	 * onCancelled in this class.
	 */
	protected HttpRequester requester = new HttpRequester(this);

	protected MyProductBaseView(Context context, String productType, String gameId, String gameName, int mode,
			String productId) {
		super(context);
		this.productType = productType;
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
		View saveButton = findViewById(R.id.fv_btn_save);
		saveButton.setOnClickListener(this);
		// 查看时不能修改
		boolean editable = mode == MODE_MODIFY;
		titleEdit.setEnabled(editable);
		priceEdit.setEnabled(editable);
		saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
		// Runs before the request so the subclass's views exist by the time showProduct fills
		// them.
		initTypeViews(editable);

		showLoading("正在加载数据");
		GoodsModifyParam param = new GoodsModifyParam();
		// The uid comes from the stored member info, so a member must be logged in when this view
		// opens.
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setType(productType);
		requester.request(REQ_DETAIL, "product.get_my_product_detail", param, MyProductDetailModel.class);
	}

	/** 找出并设置这类商品自己的视图, 不可修改时禁用其输入框 */
	protected abstract void initTypeViews(boolean editable);

	/** 详情加载后显示标题、价格以外的内容 */
	protected abstract void showProduct();

	/** 检查输入并提交修改, 结果以 REQ_SAVE 返回 */
	protected abstract void save();

	/** 保存的结果是否成功 */
	protected abstract boolean isSaved(BaseModel model);

	/** 保存成功后是否需要审核 */
	protected boolean needVerify(BaseModel model) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Any other click that reaches this listener, normally the save button, saves, but only
		// once the product has loaded.
		if (v.getId() == R.id.fv_back) {
			closeView();
		} else if (product != null) {
			save();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		hideLoading();
		switch (requestCode) {
		case REQ_DETAIL:
			product = (MyProductDetailModel) result;
			titleEdit.setText(product.product_title);
			priceEdit.setText(String.valueOf(product.product_price));
			showProduct();
			break;
		case REQ_SAVE:
			BaseModel model = (BaseModel) result;
			// A rejected save shows the server's message and returns before closeView, so the user
			// can correct the input and try again.
			if (!isSaved(model)) {
				AppHelper.showToast(model.getMsg());
				return;
			}
			AppHelper.showToast("修改成功");
			if (resultCallback != null) {
				// needVerify defaults to false, so unless a subclass overrides it, the callback is
				// told that no review is needed.
				if (needVerify(model)) {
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
	public void onError(int requestCode, Exception e, Object... obj) {
		hideLoading();
		// A failure of either request only shows the message; the view stays open.
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		hideLoading();
	}
}
