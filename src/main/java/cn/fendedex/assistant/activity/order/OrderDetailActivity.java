/*
 * Shows one order's details and the actions allowed on it. The order id comes from the launching
 * intent, and the order is requested again on every resume. onSuccess routes each response by its
 * request code: code 0 from loadOrderInfo fills the screen and sets which buttons show for the
 * order status and product type id, code 2 confirms receipt, and two larger codes handle the
 * remind and cancel results and then reload. onClick sends taps to clipboard copies, remind,
 * cancel, payment, chat and the product screens, reading the shared orderModel. showFollowInfo,
 * addPendingViews and bindPendingItem build the pending-history rows, and bindDownloadButton
 * chooses between launching and downloading the game.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.activity.profile.BaseProfileActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GameAccountModel;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.CancelOrderParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseProfileActivity implements View.OnClickListener, ResultListener {

	private Button handlerButton;
	private Button buyAgainButton;

	private Button exchangeButton;
	private TextView yygDescView;
	private TextView yygCodeView;
	private LinearLayout yygLayout;

	private LinearLayout gameAccountInfoLayout;
	private TextView gameAccountInfoView;
	private LinearLayout gameScAccountInfoView;
	private LinearLayout gameSafekeyLayout;

	private TextView gameNameView;
	private TextView channelNameView;
	private TextView gameServerNameView;

	private LinearLayout productInfoLayout;

	private TextView copyOrderIdButton;
	private TextView zhongcaiView;

	private TextView tipsView;
	private TextView orderExtraView;
	private GameAccountModel gameAccount;

	// 撤\催\闪
	private LinearLayout followOrderLayout;
	private LinearLayout followTypeLayout;

	private Button reminderButton; // 催单
	private Button cancelOrderButton; // 取消订单
	private TextView flashDocButton;

	/**
	 * Read from the "order_id" intent extra in initData and sent with every order, remind and
	 * cancel request. It stays null when the activity is started without extras.
	 */
	String orderId;
	/**
	 * Replaced by each code-0 response, including with null. Until a non-null model arrives,
	 * onClick ignores every tap except back.
	 */
	OrderModel orderModel;
	private HttpRequester requestSender;

	private ClipboardManager clipboardManager;
	private long reminderTimestamp;

	private LinearLayout errorLayout;
	private TextView errorView;

	private ImageButton backButton;

	private TextView titleView;
	private TextView orderIdView;
	private TextView orderStatusView;
	private TextView orderGoodNameView;
	private TextView priceView;
	private TextView goodsTotalPriceView;
	private TextView channelView;
	private TextView timeView;
	private TextView productCountView;
	private TextView productDetailView;

	private SimpleDraweeView productImageView;

	private TextView gameAccountView;
	private TextView copyAccountButton;

	private TextView gamePasswordView;
	private TextView copyPasswordButton;

	private TextView gameSafekeyView;
	private TextView copyGameSafekeyButton;
	private Button downloadButton;
	private Button arbitrationButton;

	public final int statusNone = 0;
	public final int statusDefault = 2;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_myorder_detail;
	}

	@Override
	protected void initViews() {
		// Uses the android.text ClipboardManager. The four copy branches in onClick call setText
		// on it.
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.order_detail);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorView = (TextView) findViewById(R.id.error_view);
		orderIdView = (TextView) findViewById(R.id.order_id_view);
		orderStatusView = (TextView) findViewById(R.id.order_status_view);
		orderGoodNameView = (TextView) findViewById(R.id.order_good_name_view);
		priceView = (TextView) findViewById(R.id.order_price_view);
		goodsTotalPriceView = (TextView) findViewById(R.id.goods_total_price_view);
		channelView = (TextView) findViewById(R.id.channel);
		productDetailView = (TextView) findViewById(R.id.product_detail_view);
		timeView = (TextView) findViewById(R.id.time);
		productCountView = (TextView) findViewById(R.id.product_count_view);
		productImageView = (SimpleDraweeView) findViewById(R.id.imageView);
		downloadButton = (Button) findViewById(R.id.download_button);
		arbitrationButton = (Button) findViewById(R.id.arbitration_button);
		arbitrationButton.setOnClickListener(this);
		handlerButton = (Button) findViewById(R.id.handler_button);
		handlerButton.setOnClickListener(this);
		buyAgainButton = (Button) findViewById(R.id.buy_again_button);
		buyAgainButton.setOnClickListener(this);

		orderExtraView = (TextView) findViewById(R.id.order_extra_view);
		tipsView = (TextView) findViewById(R.id.tips_view);

		productInfoLayout = (LinearLayout) findViewById(R.id.product_info_layout);
		productInfoLayout.setOnClickListener(this);

		copyOrderIdButton = (TextView) findViewById(R.id.copy_order_id_button);
		copyOrderIdButton.setOnClickListener(this);

		zhongcaiView = (TextView) findViewById(R.id.txt_zhongcai);

		exchangeButton = (Button) findViewById(R.id.btn_go_exchange);
		yygDescView = (TextView) findViewById(R.id.txt_yyg_desc);
		yygCodeView = (TextView) findViewById(R.id.txt_yyg_code);
		yygLayout = (LinearLayout) findViewById(R.id.layout_yyg);

		gameAccountInfoLayout = (LinearLayout) findViewById(R.id.game_account_info_layout);
		gameAccountInfoView = (TextView) findViewById(R.id.game_account_info_view);
		gameScAccountInfoView = (LinearLayout) findViewById(R.id.game_sc_account_info_view);
		gameNameView = (TextView) findViewById(R.id.game_name_view);
		channelNameView = (TextView) findViewById(R.id.channel_name_view);
		gameServerNameView = (TextView) findViewById(R.id.game_server_name_view);

		gameAccountView = (TextView) findViewById(R.id.game_account_view);
		copyAccountButton = (TextView) findViewById(R.id.copy_account_button);
		copyAccountButton.setOnClickListener(this);

		gamePasswordView = (TextView) findViewById(R.id.game_password_view);
		copyPasswordButton = (TextView) findViewById(R.id.copy_password_button);
		copyPasswordButton.setOnClickListener(this);

		gameSafekeyLayout = (LinearLayout) findViewById(R.id.game_safekey_layout);
		gameSafekeyView = (TextView) findViewById(R.id.game_safekey_view);
		copyGameSafekeyButton = (TextView) findViewById(R.id.copy_game_safekey_btn);
		copyGameSafekeyButton.setOnClickListener(this);

		followOrderLayout = (LinearLayout) findViewById(R.id.layout_follow_order);
		followTypeLayout = (LinearLayout) findViewById(R.id.layout_follow_type_view);

		reminderButton = (Button) findViewById(R.id.btn_cuidan);
		cancelOrderButton = (Button) findViewById(R.id.btn_quxiaodingdan);
		flashDocButton = (TextView) findViewById(R.id.txt_shandianfahuo);
		flashDocButton.setOnClickListener(this);

		reminderButton.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// loadOrderInfo and the confirm-receipt request both send through this requester, so
		// initData must run before the first onResume.
		requestSender = new HttpRequester(this);
		// Clears the shared static orderPushActive flag on PushMessageHandler each time this
		// screen initializes its data.
		PushMessageHandler.orderPushActive = false;
		// Without extras, orderId keeps its null value and is passed as-is to every later request.
		if (getIntent().getExtras() != null) {
			orderId = getIntent().getExtras().getString("order_id");
		}
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from payment, chat or product screens refreshes
		// the status. Each reload shows loading and replaces orderModel when the response arrives.
		loadOrderInfo(orderId);
	}

	@Override
	public void onClick(View v) {
		// Every click except back is ignored until the first order response has set orderModel.
		// The branches below dereference it without checking.
		if (orderModel == null && v.getId() != R.id.activity_back_btn) {
			return;
		}
		switch (v.getId()) {
			case R.id.copy_account_button:
				// The four copy cases work the same way: the trimmed text now shown in the
				// matching view goes to the clipboard, followed by a success toast. Below API
				// level Honeycomb, only an unsupported-version toast is shown.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					clipboardManager.setText(gameAccountView.getText().toString().trim());
					AppHelper.showToastResource(R.string.copy_success);
				} else {
					AppHelper.showToastResource(R.string.version_unsupport);
				}
				break;
			case R.id.copy_password_button:
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					clipboardManager.setText(gamePasswordView.getText().toString().trim());
					AppHelper.showToastResource(R.string.copy_success);
				} else {
					AppHelper.showToastResource(R.string.version_unsupport);
				}
				break;
			case R.id.copy_game_safekey_btn:
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					clipboardManager.setText(gameSafekeyView.getText().toString().trim());
					AppHelper.showToastResource(R.string.copy_success);
				} else {
					AppHelper.showToastResource(R.string.version_unsupport);
				}
				break;
			case R.id.copy_order_id_button:
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					clipboardManager.setText(orderIdView.getText().toString().trim());
					AppHelper.showToastResource(R.string.copy_success);
				} else {
					AppHelper.showToastResource(R.string.version_unsupport);
				}
				break;
			case R.id.btn_cuidan:
				// 5 * 60 * 1000 = 300000 ms. A reminder sent 120000 ms ago gives a difference
				// below 300000, so only the toast appears. The getter takes no order id, so one
				// stored time applies to every order. It is written only when a remind response
				// returns true.
				if (System.currentTimeMillis() - AppPrefs.getReminderOrderTime() < 5 * 60 * 1000) {
					AppHelper.showToast(getString(R.string.wufenzhongzhineibunengchongfucuidan));
				} else {
					showLoading();
					// The remind request reuses CancelOrderParam with the order id and the uid
					// from AppPrefs.getUid(). The activity is passed as listener, and the Boolean
					// result is handled in onSuccess.
					CancelOrderParam cancelOrderParam = new CancelOrderParam();
					cancelOrderParam.setOrder_id(orderId);
					cancelOrderParam.setUid(AppPrefs.getUid());
					new CancelOrderRequest(this).remindOrder(cancelOrderParam);
				}
				break;
			case R.id.btn_quxiaodingdan:
				showCancelOrderDialog();
				break;
			case R.id.txt_shandianfahuo:
				if (orderModel != null) {
					// Opens GameInfoActivity with type 1 and the order's game picture, id and
					// name.
					Intent intent22 = new Intent(OrderDetailActivity.this, GameInfoActivity.class);
					Bundle bundle22 = new Bundle();
					bundle22.putString("game_image_url", orderModel.getGame_pic());
					bundle22.putInt("type", 1);
					bundle22.putString("gameId", orderModel.getGame_id());
					bundle22.putString("gameName", orderModel.getGame_name());
					intent22.putExtras(bundle22);
					startActivity(intent22);
				}
				break;
			case R.id.product_info_layout:
			// Tapping the product block and tapping buy again lead to the same navigation.
			case R.id.buy_again_button:
				openProductDetail();
				break;
			case R.id.arbitration_button:
				// Needs a non-empty order id. Status 6 opens the order chat with the flag false.
				// Any other status first asks CustomerServiceApi for the online count, and
				// OrderDetailCallback receives the answer while loading stays shown.
				if (!TextUtils.isEmpty(orderModel.getOrder_id())) {
					if (orderModel.getOrder_status() == 6) {
						UILoader.openOrderChat(this, orderModel.getOrder_id(), orderModel.getProduct_name(), false);

					} else {

						showLoading();
						new CustomerServiceApi(new OrderDetailCallback(this)).requestOnlineNum();

					}
				}
				break;
			case R.id.handler_button:
				// Acts by status: 0 opens NewPayActivity with the order id, and 2 opens the order
				// chat with the flag true. Status 4 sends order.confirm_product under request code
				// 2, whose result onSuccess or onError handles. Any other status does nothing.
				int status = orderModel.getOrder_status();
				// 待支付
				if (status == 0) {
					Intent nextIntent = new Intent();
					nextIntent.setClass(OrderDetailActivity.this, NewPayActivity.class);
					nextIntent.putExtra("order_id", orderModel.getOrder_id());
					startActivity(nextIntent);
				} else if (status == 2) {
					UILoader.openOrderChat(this, orderModel.getOrder_id(), orderModel.getProduct_name(), true);
				}
				// 待收货
				else if (status == 4) {
					showLoading();
					OrderInfoRequestParam confirmGoodsParam = new OrderInfoRequestParam();
					// This uid comes from AppPrefs.getMemberInfo(), while the remind request uses
					// AppPrefs.getUid().
					confirmGoodsParam.setUid(AppPrefs.getMemberInfo().getUid());
					confirmGoodsParam.setOrder_id(orderModel.getOrder_id());
					requestSender.request(2, "order.confirm_product",
							confirmGoodsParam, GeneralModel.class);
				}
				break;
			case R.id.activity_back_btn:
				goBack();
				break;
		}
	}

	private void showCancelOrderDialog() {
		// A cancelable confirmation dialog built from dialog_ok_cancel. The left button closes it
		// through CloseDialogListener. The right button gets both this activity and the dialog
		// through CancelOrderClickListener, so that listener can dismiss the dialog and start the
		// cancel.
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_ok_cancel, null);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.quedingyaoquxiaocibidingdanma);
		Button btn_left = (Button) view.findViewById(R.id.btn_left);
		btn_left.setText(R.string.zaidengdeng);
		btn_left.setOnClickListener(new CloseDialogListener(this, dialog));

		Button btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_right.setText(R.string.quxiaodingdan);
		btn_right.setOnClickListener(new CancelOrderClickListener(this, dialog));
	}

	private void openProductDetail() {
		// The product counts as still purchasable only when product_status is 7 and stock is above
		// 0. For example, status 7 with stock 0 goes to NoProductActivity.
		if (orderModel != null) {
			String product_id = orderModel.getProduct_id();
			String product_type_id = orderModel.getProduct_type_id();
			int product_stock = orderModel.getProduct_stock();
			if (orderModel.getProduct_status() == 7 && product_stock > 0) {
				// Chooses the detail screen by product type id: "4" Sc, "6" Dc, "5"
				// GameInfoActivity with type 2 plus the game account, "3" Goods, "1" Coin, "2"
				// Equip. Any other id starts nothing.
				if ("4".equals(product_type_id)) {
					Intent intent = new Intent(this, ScDetailActivity.class);
					intent.putExtra("product_id", product_id);
					startActivity(intent);
				} else if ("6".equals(product_type_id)) {
					Intent intent = new Intent(this, DcDetailActivity.class);
					intent.putExtra("product_id", product_id);
					startActivity(intent);
				} else if ("5".equals(product_type_id)) {
					Intent intent2 = new Intent(this, GameInfoActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("packageName", orderModel.getPackage_code());
					bundle2.putString("gameId", orderModel.getGame_id());
					bundle2.putString("gameName", orderModel.getGame_name());
					bundle2.putString("game_image_url", orderModel.getGame_pic());
					bundle2.putInt("type", 2);
					bundle2.putString("game_account", orderModel.getGame_account());
					intent2.putExtras(bundle2);
					startActivity(intent2);
				} else if ("3".equals(product_type_id)) {
					Intent intent = new Intent(this, GoodsInfoActivity.class);
					intent.putExtra("product_id", product_id);
					startActivity(intent);
				} else if ("1".equals(product_type_id)) {
					Intent intent = new Intent(this, CoinDetailActivity.class);
					intent.putExtra("product_id", product_id);
					startActivity(intent);
				} else if ("2".equals(product_type_id)) {
					Intent intent = new Intent(this, EquipDetailActivity.class);
					intent.putExtra("product_id", product_id);
					startActivity(intent);
				}
			} else {
				// Fallback when the product can't be bought. NoProductActivity gets the game
				// package, id, name and picture plus a type derived from the product type id.
				Intent intent21 = new Intent(this, NoProductActivity.class);
				Bundle bundle21 = new Bundle();
				bundle21.putString("packageName", orderModel.getPackage_code());
				bundle21.putString("gameId", orderModel.getGame_id());
				bundle21.putString("gameName", orderModel.getGame_name());
				bundle21.putString("game_image_url", orderModel.getGame_pic());
				// The type id is mapped to a new number: "4"→1, "5"→2, "6"→3, "3"→4, "1"→5, "2"→6.
				// For example, type id "3" sends type 4. Because type21 starts at 1, an unlisted
				// id is sent the same as "4".
				int type21 = 1;
				if ("4".equals(orderModel.getProduct_type_id())) {
					type21 = 1;
				} else if ("5".equals(orderModel.getProduct_type_id())) {
					type21 = 2;
				} else if ("6".equals(orderModel.getProduct_type_id())) {
					type21 = 3;
				} else if ("3".equals(orderModel.getProduct_type_id())) {
					type21 = 4;
				} else if ("1".equals(orderModel.getProduct_type_id())) {
					type21 = 5;
				} else if ("2".equals(orderModel.getProduct_type_id())) {
					type21 = 6;
				}
				bundle21.putInt("type", type21);
				intent21.putExtras(bundle21);
				startActivity(intent21);
			}
		}
	}

	/**
	 * Sent with request code 0 so its response lands in the first branch of onSuccess. Loading
	 * stays shown until onSuccess, onError or onCancelled dismisses it.
	 */
	private void loadOrderInfo(final String orderId) {
		showLoading();
		OrderInfoRequestParam getOrderInfoParam = new OrderInfoRequestParam();
		getOrderInfoParam.setUid(AppPrefs.getMemberInfo().getUid());
		getOrderInfoParam.setOrder_id(orderId);
		requestSender.request(0, "order.get_order_info",
				getOrderInfoParam, OrderModel.class);
	}

	private Intent intent = null;

	@Override
	public void onSuccess(int requestCode, Object responseObj, Object... parseJsonArray)
			throws Exception {
		// Loading is dismissed before dispatch, for every request code.
		destroyLoading();
		switch (requestCode) {
			case 0:
				// If the response is null, every view update below is skipped, and onClick keeps
				// ignoring taps other than back.
				orderModel = (OrderModel) responseObj;
				if (orderModel != null) {
					// The yyg block shows only when yyg_info exists and isClick_yyg is true. The
					// exchange button and code text appear only for a non-empty value. Otherwise
					// the block shows the description and a no-code message.
					if (orderModel.getYyg_info() != null && orderModel.isClick_yyg()) {
						yygLayout.setVisibility(View.VISIBLE);
						if (orderModel.getYyg_info().getValue() != null && !orderModel.getYyg_info().getValue().equals("")) {
							exchangeButton.setVisibility(View.VISIBLE);
							exchangeButton.setOnClickListener(new YygUrlClickListener(this));
							yygDescView.setText(orderModel.getYyg_info().getDesc());
							yygCodeView.setText(getString(R.string.duihuanma) + ":"
									+ orderModel.getYyg_info().getValue());
						} else {
							yygDescView.setText(orderModel.getYyg_info().getDesc());
							exchangeButton.setVisibility(View.GONE);
							yygCodeView.setText(R.string.duihuanmameiyouhuoqudao);
						}
					} else {
						yygLayout.setVisibility(View.GONE);
					}
					orderIdView.setText(orderModel.getOrder_id());
					String goodsName = orderModel.getProduct_name();
					orderGoodNameView.setText(goodsName);
					// Both price views show the same order_amount with a ￥ prefix.
					priceView.setText("￥" + String.valueOf(orderModel.getOrder_amount()));
					goodsTotalPriceView.setText("￥" + String.valueOf(orderModel.getOrder_amount()));
					timeView.setText(orderModel.getCreate_time());
					productDetailView.setText(orderModel.getProduct_info());
					// Prefixes the count with x, so a count of 3 shows as x3.
					productCountView.setText("x" + orderModel.getProduct_count());

					// Builds game/subtype/server and drops empty parts. With game A, subtype B and
					// empty server, the result is A/B. With empty subtype and server S, it is A/S.
					// When both are empty, the middle check first makes "A/", and the last check
					// turns it into A.
					String ccccc = "";
					ccccc = orderModel.getGame_name() + "/" + orderModel.getProduct_subtype_name() + "/"
							+ orderModel.getGame_server_name();
					if (TextUtils.isEmpty(orderModel.getGame_server_name())) {
						ccccc = orderModel.getGame_name() + "/" + orderModel.getProduct_subtype_name();
					}
					if (TextUtils.isEmpty(orderModel.getProduct_subtype_name())) {
						ccccc = orderModel.getGame_name() + "/" + orderModel.getGame_server_name();
					}
					if (TextUtils.isEmpty(orderModel.getGame_server_name())
							&& TextUtils.isEmpty(orderModel.getProduct_subtype_name())) {
						ccccc = orderModel.getGame_name();
					}
					channelView.setText(ccccc);

					gameNameView.setText(orderModel.getGame_name());
					channelNameView.setText(orderModel.getChannel_name());
					gameAccountInfoView.setText(orderModel.getGame_account_info());
					// The server row is hidden when the name is empty. Otherwise it shows the area
					// label, a full-width colon, then the name.
					if (TextUtils.isEmpty(orderModel.getGame_server_name())) {
						gameServerNameView.setVisibility(View.GONE);
					} else {
						gameServerNameView.setText(getString(R.string.area) + "：" + orderModel.getGame_server_name());
					}
					// 账号密码
					gameAccountView.setText(orderModel.getGame_account());
					gamePasswordView.setText(orderModel.getGame_password());
					// 支持安全码显示
					String game_safe_key = orderModel.getGame_safekey();
					// The safe key row appears only for a non-empty key. The copy button in
					// onClick reads whatever text this view holds.
					if (TextUtils.isEmpty(game_safe_key)) {
						gameSafekeyLayout.setVisibility(View.GONE);
					} else {
						gameSafekeyLayout.setVisibility(View.VISIBLE);
						gameSafekeyView.setText(game_safe_key);
					}

					String errorMsg = orderModel.getPay_error_msg();
					// The payment error row is shown only when the model carries a non-empty error
					// message.
					if (TextUtils.isEmpty(errorMsg)) {
						errorLayout.setVisibility(View.GONE);
					} else {
						errorLayout.setVisibility(View.VISIBLE);
						errorView.setText(errorMsg);
					}

					// The image is set only for a non-empty URL. Otherwise the view keeps whatever
					// it showed before.
					if (StringUtils.isNotEmpty(orderModel.getGame_pic())) {
						Uri uri = Uri.parse(orderModel.getGame_pic());
						productImageView.setImageURI(uri);
					}
					// Each status branch sets the status text and only the views it names. Views
					// it doesn't touch keep their layout default or the state from an earlier
					// response on reload. In statuses 4, 5, 6 and 7, type "3" shows the account
					// text view, type "4" shows the Sc account view, and other types hide the
					// whole account block.
					int orderStatus = orderModel.getOrder_status();
					String productTypeId = orderModel.getProduct_type_id();
					switch (orderStatus) {
						// 已删除
						case -1:
							orderStatusView.setText(R.string.order_state_delete);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						// 待收货
						case 4:
							orderStatusView.setText(R.string.order_state_confim_goods);
							// In status 4, only type "3" gets a visible arbitration button with
							// the apply-for-arbitration text. Other types make it INVISIBLE, which
							// keeps its space.
							if ("3".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
								arbitrationButton.setVisibility(View.VISIBLE);
								arbitrationButton.setText(R.string.shenqingzhongcai);

								handlerButton.setVisibility(View.GONE);
							} else if ("4".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameScAccountInfoView.setVisibility(View.VISIBLE);
								arbitrationButton.setVisibility(View.INVISIBLE);

								handlerButton.setVisibility(View.GONE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
								arbitrationButton.setVisibility(View.INVISIBLE);

								handlerButton.setVisibility(View.GONE);
							}
							break;
						case 7:
							orderStatusView.setText(R.string.order_state_tansfer_sell_account);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							if ("3".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
							} else if ("4".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameScAccountInfoView.setVisibility(View.VISIBLE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
							}
							break;
						// 成功
						case 6:
							orderStatusView.setText(R.string.order_state_success);
							handlerButton.setVisibility(View.GONE);
							// The download or launch button is bound only for status 6.
							bindDownloadButton(orderModel, downloadButton);
							// The arbitration button shows only when the order is neither a second
							// charge nor trade mode 22 and chat is allowed. Tapping it in status 6
							// opens the order chat directly.
							if (!(orderModel.isSecond_charge() || orderModel.getTrade_mode() == 22)) {
								if (orderModel.isCan_kefu_chat()) {
									arbitrationButton.setVisibility(View.VISIBLE);
									arbitrationButton.setText(R.string.chakanliaotianjilu);
								} else {
									arbitrationButton.setVisibility(View.GONE);
								}
							} else {
								arbitrationButton.setVisibility(View.GONE);
							}
							if ("3".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
							} else if ("4".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameScAccountInfoView.setVisibility(View.VISIBLE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
							}
							break;
						// 取消
						case 8:
							orderStatusView.setText(R.string.order_state_cancel);
							// Shows the cancel reason and makes buy again visible. Tapping buy
							// again runs openProductDetail.
							zhongcaiView.setVisibility(View.VISIBLE);
							zhongcaiView.setText(orderModel.getCancel_reason());
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							buyAgainButton.setVisibility(View.VISIBLE);
							break;
						// 退款
						case 10:
							orderStatusView.setText(R.string.order_state_refund);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						// 等待付款
						case 0:
							orderStatusView.setText(R.string.order_state_not_pay);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setText(R.string.order_state_continue_pay);
							handlerButton.setVisibility(View.VISIBLE);
							break;
						case 2:
							// The status 2 text depends on can_cancel_order. The handler button
							// shows the contact text only for non-second-charge orders that allow
							// chat, and tapping it opens the chat with the flag true.
							if (orderModel.isCan_cancel_order()) {
								orderStatusView.setText(R.string.order_state_handling);
							} else {
								orderStatusView.setText(R.string.dengdaifahuo);
							}
							arbitrationButton.setVisibility(View.GONE);
							if (!orderModel.isSecond_charge()
									&& orderModel.isCan_kefu_chat()) {
								handlerButton.setText(R.string.lianxikefu);
								handlerButton.setVisibility(View.VISIBLE);
							} else {
								handlerButton.setVisibility(View.GONE);
							}
							break;
						case 100:
							orderStatusView.setText(R.string.order_state_paying);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						case 110:
							orderStatusView.setText(R.string.order_state_pay_fail);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
							break;
						case 5:
							orderStatusView.setText(R.string.order_state_arbitration);
							zhongcaiView.setVisibility(View.VISIBLE);
							arbitrationButton.setVisibility(View.GONE);
							tipsView.setText(R.string.shenqingzhongcai48xiaoshi);
							if ("3".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameAccountInfoView.setVisibility(View.VISIBLE);
							} else if ("4".equals(productTypeId)) {
								gameAccountInfoLayout.setVisibility(View.VISIBLE);
								gameScAccountInfoView.setVisibility(View.VISIBLE);
							} else {
								gameAccountInfoLayout.setVisibility(View.GONE);
							}
							handlerButton.setVisibility(View.GONE);
							break;
						// 状态未知
						default:
							orderStatusView.setText(R.string.order_state_unknown);
							arbitrationButton.setVisibility(View.GONE);
							handlerButton.setVisibility(View.GONE);
					}

					// 动态属性
					LinearLayout attrsLayout = (LinearLayout) findViewById(R.id.attrs_layout);
					LayoutInflater att_inflater = LayoutInflater.from(this);
					List<OrderModel.OrderAttr> attrs = orderModel.getAttrs();
					if (attrs.size() > 0) {
						attrsLayout.removeAllViews();
						attrsLayout.setVisibility(View.VISIBLE);
						for (OrderModel.OrderAttr attr : attrs) {
							View attrView = att_inflater.inflate(R.layout.dynamic_order_attr_txt,
									null);
							TextView attrNameTxt = (TextView) attrView.findViewById(R.id.attr_name);
							EditText attrValTxt = (EditText) attrView.findViewById(R.id.attr_value);
							attrNameTxt.setText(attr.key);
							attrValTxt.setText(attr.value);
							attrValTxt.setEnabled(false);
							attrsLayout.addView(attrView);
						}
					} else {
						attrsLayout.setVisibility(View.GONE);
					}

					// Shows the follow section only for a non-empty pending list. Otherwise it
					// removes old rows and hides the section and both action buttons.
					if (orderModel.getOrder_pending_list() != null
							&& orderModel.getOrder_pending_list().size() > 0) {
						showFollowInfo(orderModel);
					} else {
						followTypeLayout.removeAllViews();
						followOrderLayout.setVisibility(View.GONE);
						cancelOrderButton.setVisibility(View.GONE);
						reminderButton.setVisibility(View.GONE);
					}
				}
				break;
			case 2:
				// A confirm-receipt success only hides the handler button. The status text keeps
				// its old value until the next reload.
				AppHelper.showToastResource(R.string.querenshouhuochenggong);
				if (handlerButton.getVisibility() == View.VISIBLE) {
					handlerButton.setVisibility(View.GONE);
				}
				break;
			// 催单
			case 575235734:
				// The response must be a Boolean. true stores the current time that the
				// five-minute check in onClick reads, and false reloads the order.
				if ((Boolean) responseObj) {
					AppHelper.showToast(getString(R.string.yixiangmaijiafasongcuidan));
					AppPrefs.setReminderOrderTime(System.currentTimeMillis());
				} else {
					loadOrderInfo(orderId);
				}
				break;
			// 取消订单
			case 354645445:
				// The order is reloaded whether or not cancelling succeeded, so buttons and status
				// follow the server.
				if ((Boolean) responseObj) {
					AppHelper.showToast(getString(R.string.quxiaodingdanchenggong));
				}
				loadOrderInfo(orderId);
				break;
		}

	}

	/**
	 * Called only with a non-empty pending list. Rows are cleared before adding, and each action
	 * button's visibility follows its own flag.
	 */
	private void showFollowInfo(OrderModel orderModel) {
		// 撤催闪
		followOrderLayout.setVisibility(View.VISIBLE);
		followTypeLayout.removeAllViews();
		addPendingViews(orderModel.getOrder_pending_list());
		if (orderModel.isCan_cancel_order()) {
			cancelOrderButton.setVisibility(View.VISIBLE);
		} else {
			cancelOrderButton.setVisibility(View.GONE);
		}
		if (orderModel.isCan_reminder()) {
			reminderButton.setVisibility(View.VISIBLE);
		} else {
			reminderButton.setVisibility(View.GONE);
		}
		if (orderModel.isShow_flash_doc()) {
			flashDocButton.setVisibility(View.VISIBLE);
		} else {
			flashDocButton.setVisibility(View.GONE);
		}
	}

	private void addPendingViews(List<OrderModel.Pendding> pendding_list) {
		// Picks row layouts so the list has distinct ends. One item uses the only layout, and two
		// items use begin and end. Four items give begin, middle, middle, end.
		if (pendding_list.size() == 1) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_follow_order_only, null);
			bindPendingItem(view, pendding_list.get(0));
			followTypeLayout.addView(view);
		} else if (pendding_list.size() == 2) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_follow_order_begin, null);
			bindPendingItem(view, pendding_list.get(0));
			View view2 = LayoutInflater.from(this).inflate(R.layout.item_follow_order_end, null);
			bindPendingItem(view2, pendding_list.get(1));
			followTypeLayout.addView(view);
			followTypeLayout.addView(view2);
		} else {
			for (int i = 0; i < pendding_list.size(); i++) {
				View view = null;
				if (i == 0) {
					view = LayoutInflater.from(this).inflate(R.layout.item_follow_order_begin, null);
				} else if (i == pendding_list.size() - 1) {
					view = LayoutInflater.from(this).inflate(R.layout.item_follow_order_end, null);
				} else {
					view = LayoutInflater.from(this).inflate(R.layout.item_follow_order_middle, null);
				}
				bindPendingItem(view, pendding_list.get(i));
				followTypeLayout.addView(view);
			}
		}
	}

	private void bindPendingItem(View view, OrderModel.Pendding item) {
		TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
		TextView txt_oprator = (TextView) view.findViewById(R.id.txt_oprator);
		TextView txt_create_time = (TextView) view.findViewById(R.id.txt_create_time);
		txt_type.setText(item.getContent());
		// Every literal %s in the operator label is replaced with the real name. No format call is
		// used.
		txt_oprator.setText(getString(R.string.caozuoren).replace("%s", item.getReal_name()));
		txt_create_time.setText(item.getCreate_time());
	}

	@Override
	public void onError(int requestCode, Exception exception, Object... parseJsonArray) {
		// Every failure dismisses loading, but only request code 2 shows a toast. A failed order
		// load leaves the previous content in place.
		destroyLoading();
		switch (requestCode) {
			case 2:
				AppHelper.showToastResource(R.string.shouhuoshibai);
				break;
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... args) {
		// A cancelled request only dismisses loading, with no message.
		destroyLoading();
	}

	/**
	 * 设置下载的点击和文本
	 */
	private void bindDownloadButton(OrderModel orderModel, Button downloadButton) {
		// getPackageInfo throws NameNotFoundException when the package isn't installed. An
		// installed game gets a launch listener. A missing game with a download URL gets
		// DownloadGameClickListener, and one with no URL has the button hidden.
		String packageName = orderModel.getPackage_code();
		if (StringUtils.isNotEmpty(packageName)) {
			try {
				getPackageManager().getPackageInfo(packageName, 0);
				downloadButton.setText(R.string.login_game_check_goods);
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setOnClickListener(new LaunchGameClickListener(this,
						orderModel, packageName));
			} catch (PackageManager.NameNotFoundException e) {
				if (StringUtils.isNotEmpty(orderModel.getDownload_url())) {
					downloadButton.setText(R.string.download_game);
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setOnClickListener(new DownloadGameClickListener(
							this, orderModel));
				} else {
					downloadButton.setVisibility(View.GONE);
				}
			}
		} else {
			// With no package code, a download URL binds RetryDownloadClickListener instead of
			// DownloadGameClickListener. Without a URL the button is hidden.
			if (StringUtils.isNotEmpty(orderModel.getDownload_url())) {
				downloadButton.setText(R.string.download_game);
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setOnClickListener(new RetryDownloadClickListener(this,
						orderModel));
			} else {
				downloadButton.setVisibility(View.GONE);
			}
		}
	}
}
