/*
 * Buying one product inside the float view. initContent lets the subclass build its layout, wires
 * the exit and pay buttons, and requests the product. onSuccess then binds it, fixes or offers the
 * server choice, and waits for a tap on a pay button. That tap checks the server and the required
 * inputs, creates the order, and pays it if it is still unpaid. A server reply with pay status 10
 * or 20, or an order that is already paid, starts a countdown on PaySuccessHandler. Alipay and
 * WeChat replies open the matching transparent payment activity with the game's package name. The
 * server choice comes back through serverHandler.
 */
package cn.fendedex.assistant.floatview.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.pay.AlipayTransparentActivity;
import cn.fendedex.assistant.activity.buy.pay.WeixinPayTransparentActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.product.ServerSelectAlert;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel.ProductAttr;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 在浮窗中购买一件商品: 加载商品, 填写区服和商品要求的信息, 下单, 然后付款.
 * 支付宝、微信在透明的支付页中付款, 付完回到游戏; 余额和红包付清时倒计时后打开订单详情.
 * 子类在 initView 中给出布局(含 fv_attrs_layout 与两个支付按钮), 在 bindData 中显示商品.
 */
public abstract class ProductBaseAlert extends FvBaseAlert implements ResultListener,
		View.OnClickListener, Handler.Callback {

	/**
	 * Request codes shared by onSuccess and onError; they only have to differ from one another.
	 */
	private static final int REQ_PRODUCT = 1;
	private static final int REQ_CREATE_ORDER = 2;
	private static final int REQ_PAY = 3;
	/** 支付方式: 支付宝、微信(现在支付) */
	private static final int PAY_TYPE_ALIPAY = 2;
	private static final int PAY_TYPE_NOWPAY = 3;
	/** 付清后几秒打开订单详情 */
	private static final int COUNTDOWN_SECONDS = 3;

	protected String productId;
	protected String productTypeId;
	protected ProductInfoModel productInfo;
	/** 商品要求买家填写的信息 */
	protected List<ProductAttr> attrs;
	/** 区服选择, 子类的布局没有时为null */
	protected TextView gameServerView;
	/**
	 * Set when the order is created; payOrder reads its order_id, so payment can only follow a
	 * successful order.
	 */
	CreateOrderModel orderInfo;
	/**
	 * Null until a server is chosen or taken from the product. onClick refuses to order while it
	 * is null and a server view exists.
	 */
	String serverId;
	/**
	 * Defaults to one; showAttrs overwrites it, and createOrder sends it as buy_count.
	 */
	int buyCount = 1;
	/**
	 * onClick sets this from the button pressed before any checks, so the last button tapped
	 * decides the type sent by payOrder.
	 */
	private int payType = PAY_TYPE_ALIPAY;
	/**
	 * Insertion order is kept, so validation walks the inputs in display order and reports the
	 * first missing required one.
	 */
	private final Map<ProductAttr, View> attrInputs = new LinkedHashMap<ProductAttr, View>();
	private final HttpRequester requester = new HttpRequester(this);
	/** 付清后的倒计时 */
	final Handler payHandler = new PaySuccessHandler(this);
	/** 收区服选择的结果 */
	final Handler serverHandler = new Handler(this);

	protected ProductBaseAlert(Context context, String productId, String productTypeId) {
		super(context);
		this.productId = productId;
		this.productTypeId = productTypeId;
	}

	@Override
	public abstract void initView();

	/** 商品加载后显示它 */
	public abstract void bindData();

	@Override
	public void initContent() {
		// The base chain runs the subclass initView first, so the layout exists before the buttons
		// below are looked up.
		super.initContent();
		// 子类没有另给关闭按钮的处理时, 关闭本弹层
		View exitButton = findViewById(R.id.fv_exit_button);
		if (exitButton != null && !exitButton.hasOnClickListeners()) {
			exitButton.setOnClickListener(this);
		}
		// The subclass layout must contain both pay buttons; findViewById returns null for a
		// missing one.
		findViewById(R.id.fv_btn_alipay).setOnClickListener(this);
		findViewById(R.id.fv_btn_weixin).setOnClickListener(this);

		showLoading("努力加载中...");
		ProductInfoRequestParam param = new ProductInfoRequestParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_type_id(productTypeId);
		param.setProduct_id(productId);
		// The reply arrives in onSuccess under REQ_PRODUCT; until then productInfo is null.
		requester.request(REQ_PRODUCT, "product.get_product_detail", param, ProductInfoModel.class);
	}

	/** 为每项要求建立输入框, 购买 count 件 */
	protected void showAttrs(int count) {
		buyCount = count;
		LinearLayout layout = (LinearLayout) findViewById(R.id.fv_attrs_layout);
		// Clearing both the layout and the map lets showAttrs run again, for another count,
		// without leaving duplicate inputs.
		layout.removeAllViews();
		attrInputs.clear();
		if (attrs == null) {
			return;
		}
		for (ProductAttr attr : attrs) {
			TextView keyView = new TextView(getContext());
			keyView.setText(attr.key);
			layout.addView(keyView);
			View input;
			if ("radio".equals(attr.type)) {
				// 可选项以 ` 分隔
				Spinner spinner = new Spinner(getContext());
				spinner.setAdapter(new ArrayAdapter<String>(getContext(),
						android.R.layout.simple_spinner_item, attr.value.split("`")));
				spinner.setOnItemSelectedListener(new ItemSelectedStyler(this));
				input = spinner;
			} else if ("checkbox".equals(attr.type)) {
				LinearLayout boxes = new LinearLayout(getContext());
				for (String item : attr.value.split("`")) {
					CheckBox box = new CheckBox(getContext());
					box.setText(item);
					boxes.addView(box);
				}
				input = boxes;
			} else {
				EditText edit = new EditText(getContext());
				edit.setHint(StringUtils.isNotEmpty(attr.value) ? attr.value : "请输入" + attr.key);
				if ("password".equals(attr.type)) {
					edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else if ("number".equals(attr.type)) {
					edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
				input = edit;
			}
			layout.addView(input);
			attrInputs.put(attr, input);
		}
	}

	/** 在本弹层之上打开 */
	public void openAlert(FvBaseView view) {
		openView(view);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fv_exit_button) {
			close();
			return;
		}
		// Only reachable when the product has no fixed server, since onSuccess attaches this
		// listener only in that case.
		if (v == gameServerView) {
			showAlert(new ServerSelectAlert(getContext(), "", productInfo.game_id,
					productInfo.channel_id, serverHandler));
			return;
		}
		// Any click that is neither exit nor server is treated as a pay button; everything other
		// than the WeChat button means Alipay.
		payType = v.getId() == R.id.fv_btn_weixin ? PAY_TYPE_NOWPAY : PAY_TYPE_ALIPAY;
		if (productInfo == null) {
			AppHelper.showToast("获取商品详情失败");
			return;
		}
		if (gameServerView != null && serverId == null) {
			AppHelper.showToast("请选择区服");
			return;
		}
		Map<String, String> values = new HashMap<String, String>();
		for (Map.Entry<ProductAttr, View> e : attrInputs.entrySet()) {
			String value = inputValue(e.getValue());
			// A required input that is empty or only whitespace stops the order and names the
			// missing field.
			if (e.getKey().necessary && StringUtils.isEmpty(value)) {
				AppHelper.showToast("请输入" + e.getKey().key);
				return;
			}
			// Values are keyed by attribute id, not by the label shown.
			values.put(e.getKey().id, value);
		}
		createOrder(values);
	}

	/** 输入的值; 多选的各项以 ` 连接 */
	private String inputValue(View input) {
		if (input instanceof EditText) {
			return ((EditText) input).getText().toString().trim();
		}
		if (input instanceof Spinner) {
			return String.valueOf(((Spinner) input).getSelectedItem());
		}
		// Checked boxes are joined with a trailing backtick: checking A and C gives "A`C`". With
		// none checked the result is empty, which fails a required check.
		String value = "";
		LinearLayout boxes = (LinearLayout) input;
		for (int i = 0; i < boxes.getChildCount(); i++) {
			CheckBox box = (CheckBox) boxes.getChildAt(i);
			if (box.isChecked()) {
				value += box.getText() + "`";
			}
		}
		return value;
	}

	private void createOrder(Map<String, String> values) {
		showLoading("正在提交订单");
		CreateOrderParam param = new CreateOrderParam();
		param.order_entrance = CreateOrderParam.ORDER_ENTRANCE_APP_FV;
		param.uid = AppPrefs.getMemberInfo().getUid();
		param.product_id = productInfo.product_id;
		param.product_type_id = productInfo.product_type_id;
		// "0" is sent when the product needs no server choice.
		param.game_server_id = serverId == null ? "0" : serverId;
		param.buy_count = buyCount;
		param.contact_mobile = AppPrefs.getMemberInfo().getMobile();
		param.contact_qq = AppPrefs.getMemberInfo().getQq();
		param.attrs = values;
		requester.request(REQ_CREATE_ORDER, "order.create_order", param, CreateOrderModel.class);
	}

	private void payOrder() {
		showLoading("正在支付");
		OrderPayParam param = new OrderPayParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setOrder_id(orderInfo.order_id);
		param.setPay_type(payType);
		// Only the third-party payment is requested here: no balance, no red envelopes, and an
		// empty red-envelope list.
		param.setUse_balance(0);
		param.setUse_redenvelop(0);
		param.setRedenvelop(new ArrayList<String>());
		requester.request(REQ_PAY, "order.pay_order", param, PayModel.class);
	}

	/** 付清: 倒计时后由 PaySuccessHandler 打开订单详情 */
	private void startCountdown() {
		for (int i = 0; i < COUNTDOWN_SECONDS; i++) {
			// Trace with 3 seconds: messages with what 1 carry 3, 2 and 1 in arg1 at 0, 1000 and
			// 2000 ms, and what 2 follows at 3000 ms.
			payHandler.sendMessageDelayed(Message.obtain(payHandler, 1, COUNTDOWN_SECONDS - i, 0), i * 1000);
		}
		payHandler.sendEmptyMessageDelayed(2, COUNTDOWN_SECONDS * 1000);
	}

	/** 在透明的支付页中付款, 付完回到当前游戏 */
	private void startPayPage(Class<?> page, PayModel payModel) {
		Intent intent = new Intent(getContext(), page);
		intent.putExtra("pay_model", payModel);
		intent.putExtra("running_package", gamePackage());
		// Needed because the activity is started from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	/** 商品所属游戏的包名(白名单中), 没有时为null */
	private String gamePackage() {
		if (AppState.gameWhiteMap != null) {
			for (GameWhite white : AppState.gameWhiteMap.values()) {
				// The first whitelist entry whose game id matches wins. productInfo is always
				// loaded by the time payment starts.
				if (productInfo.game_id.equals(white.gameId)) {
					return white.packageName;
				}
			}
		}
		return null;
	}

	/** 区服选择的结果: what 3, obj 为 {区服ID, 区服名} */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 3) {
			String[] server = (String[]) msg.obj;
			serverId = server[0];
			// gameServerView is non-null here, because the server dialog can only be opened by
			// clicking it.
			gameServerView.setText(server[1]);
		}
		// Returning true marks every message on serverHandler as handled, whatever its code.
		return true;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		hideLoading();
		switch (requestCode) {
		case REQ_PRODUCT:
			productInfo = (ProductInfoModel) result;
			// bindData runs first, so a gameServerView assigned there is already set when the
			// server check below runs.
			bindData();
			// 商品本身在某区服时不再选择
			if (gameServerView != null) {
				if (StringUtils.isNotEmpty(productInfo.server_id)) {
					serverId = productInfo.server_id;
					gameServerView.setText(productInfo.server_name);
				} else {
					// The product has no server of its own, so tapping the view opens the server
					// choice.
					gameServerView.setOnClickListener(this);
				}
			}
			break;
		case REQ_CREATE_ORDER:
			orderInfo = (CreateOrderModel) result;
			// 0 待付款, 2 已付款
			if (orderInfo.order_status == 0) {
				payOrder();
			} else if (orderInfo.order_status == 2) {
				startCountdown();
			}
			break;
		case REQ_PAY:
			PayModel payModel = (PayModel) result;
			// 10、20 为以余额、红包付清
			if (payModel.getPay_status() == 10 || payModel.getPay_status() == 20) {
				startCountdown();
			} else if (payModel.getPay_type() == PAY_TYPE_ALIPAY) {
				startPayPage(AlipayTransparentActivity.class, payModel);
			} else if (payModel.getPay_type() == PAY_TYPE_NOWPAY) {
				startPayPage(WeixinPayTransparentActivity.class, payModel);
			} else {
				AppHelper.showToast(payModel.getMsg());
			}
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		hideLoading();
		AppHelper.showToast(e.getMessage());
		// 没有商品无法购买
		if (requestCode == REQ_PRODUCT) {
			// Other failed requests leave the alert open so the user can retry.
			close();
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		hideLoading();
	}
}
