/*
 * Drives a purchase screen for a single product. initPage loads the product detail, and its
 * success handler builds one input view per product attribute and records each view in the
 * per-type maps. It then prefills the form from a given order or, for some product types, from the
 * user's recent order. buyBtnClick checks contact, server, count and attributes before createOrder
 * sends the order request. A created order with status 0 opens the payment page. Subclasses supply
 * the layout through initLayout and may set serverNameView and serverContainer; they react to the
 * loaded product in onProductLoaded.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.pay.NewPayActivity;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.client.CoinBuyHistory;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.CreateOrderModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel.OrderAttr;
import cn.fendedex.assistant.http.vo.model.order.UserRecentOrderAttrsModel;
import cn.fendedex.assistant.http.vo.model.order.UserRecentOrderAttrsModel.RecentOrderAttrs;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel.ProductAttr;
import cn.fendedex.assistant.http.vo.param.order.CreateOrderParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.order.UserRecentOrderAttrsParam;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.LogHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.litepal.crud.DataSupport;

public abstract class BaseBuyActivity extends BaseActivity implements
		ResultListener {

	/**
	 * Request ids passed to HttpRequester and switched on in onSuccess and onError to tell which
	 * response arrived.
	 */
	protected final static int REQ_PRODUCT = 20;
	protected final static int REQ_ORDER_INFO = 30;
	protected final static int REQ_RECENT_ORDER = 31;
	protected final static int REQ_CREATE_ORDER = 40;
	private final int stateFlag = 1;
	protected EditText phoneInput;
	protected EditText qqInput;
	protected String account;
	protected String productId;
	protected String orderId;

	/**
	 * Order quantity sent with the order; buyBtnClick refuses to submit while it is below 1.
	 */
	protected int buyCount = 1;
	/**
	 * "-1" marks that no server has been chosen. buyBtnClick blocks the order on it while a server
	 * view exists, and onSuccess sets "0" when the server row is hidden so that check passes.
	 */
	protected String groupId = "-1";
	protected String serverId = "-1";

	protected TextView serverNameView;
	protected LinearLayout serverContainer;

	/**
	 * Attribute id to entered value, rebuilt by collectAndValidateAttrs and handed by reference to
	 * the create-order parameters.
	 */
	private Map<String, String> attrValues = new HashMap<>();
	/**
	 * Input views per attribute, filled by buildAttrViews and read by collectAndValidateAttrs and
	 * fillAttrs. Being HashMaps, their iteration order, and so the order of validation messages,
	 * need not match the on-screen order.
	 */
	private Map<ProductAttr, EditText> textInputs = new HashMap<>();
	private Map<ProductAttr, Spinner> spinnerInputs = new HashMap<>();
	private Map<ProductAttr, List<CheckBox>> checkBoxInputs = new HashMap<>();

	protected List<ProductAttr> productAttrs;
	protected ProductInfoModel product;
	protected CreateOrderModel createdOrder;
	protected double productPrice;
	protected LinearLayout contentLayout;
	/**
	 * Chooses the message in showRechargeDialog: 1 and 2 each pick a string, and any other value
	 * leaves the text empty.
	 */
	public int transactionMode = 0;

	Handler handler = new CountdownHandler(this);

	HttpRequester requester;

	/**
	 * Runs the superclass onCreate itself, so it stands in for that call in a subclass. initLayout
	 * must run before the findViewById lookups below, because they need the content view it sets.
	 */
	protected void initPage(Bundle savedInstanceState, String productTypeId) {
		super.onCreate(savedInstanceState);
		initLayout();

		phoneInput = (EditText) findViewById(R.id.phone);
		qqInput = (EditText) findViewById(R.id.qq);
		((ImageButton) findViewById(R.id.activity_back_btn))
				.setOnClickListener(new ActivityClickListener(this));

		// Set when the account is already known; buildAttrViews then shows it in a disabled field
		// instead of asking for it.
		account = getIntent().getStringExtra("sc_account");

		productId = getIntent().getStringExtra("product_id");
		// When present, the stored attributes and server of this order are loaded once the product
		// arrives, in place of the recent-order lookup.
		orderId = getIntent().getStringExtra("order_id");

		requester = new HttpRequester(this);

		// Without a product id no product request is made, so product stays null and buyBtnClick
		// only reports that the product data could not be loaded.
		if (StringUtils.isNotEmpty(productId)) {
			showLoading();
			ProductInfoRequestParam param = new ProductInfoRequestParam();
			param.setUid(AppPrefs.getMemberInfo().getUid());
			param.setProduct_type_id(productTypeId);
			param.setProduct_id(productId);
			requester.startRequest(REQ_PRODUCT, "product.get_product_detail", param,
					ProductInfoModel.class);
		}

		// serverNameView is never assigned in this class, so the click listener is attached only
		// if the subclass set the field in initLayout.
		if (serverNameView != null) {
			serverNameView.setOnClickListener(new SelectServerClickListener(
					this));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, but fillContactInfo only writes into empty fields, so values the
		// user typed are kept.
		fillContactInfo();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 1 carries the chosen server's id, group and name. Any other
		// code or a non-OK result leaves serverId and groupId as they were.
		if (resultCode == RESULT_OK && requestCode == 1) {
			serverId = data.getStringExtra("server_id");
			groupId = data.getStringExtra("group_id");
			serverNameView.setText(data.getStringExtra("server_name"));
		}
	}

	protected void setTitleText(String title) {
		TextView titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(title);
	}

	/**
	 * Must run after product is set, since the account branch reads product.second_charge and
	 * product.game_id. Each attribute type adds one view and records it in the matching map; an
	 * unrecognised type gets no view and is never collected.
	 */
	protected void buildAttrViews() {
		if (productAttrs != null) {
			LinearLayout attrsLayout = (LinearLayout) findViewById(R.id.attrs_layout);
			LayoutInflater inflater = LayoutInflater.from(this);

			for (ProductAttr attr : productAttrs) {
				if (!attr.necessary) {
					// Modifies the key in place, so the suffixed label is what later toasts and
					// the endsWith check in fillAttrs see.
					attr.key = attr.key + getString(R.string.xuantian);
				}
				if ("text".equals(attr.type)) {
					// The account field takes one of three forms. A known account is prefilled and
					// locked. A second-charge product gets an auto-complete list of cached SDK
					// accounts for the game. Otherwise a plain text field is used.
					if ("account".equals(attr.id)) {
						if (account != null) {
							View accountView = inflater.inflate(
									R.layout.dynamic_sc_attr_txt, null);
							TextView key = (TextView) accountView
									.findViewById(R.id.attr_name);
							EditText edit = (EditText) accountView
									.findViewById(R.id.attr_value);
							key.setText(attr.key);
							edit.setText(account);
							edit.setEnabled(false);
							textInputs.put(attr, edit);
							attrsLayout.addView(accountView);
						} else if (product.second_charge) {
							View accountView = inflater.inflate(
									R.layout.dynamic_dc_attr_account, null);
							TextView key = (TextView) accountView
									.findViewById(R.id.attr_name);
							AutoCompleteTextView edit = (AutoCompleteTextView) accountView
									.findViewById(R.id.attr_value);
							ImageView imgMoreIv = (ImageView) accountView
									.findViewById(R.id.img_more);
							List<String> sdkAccounts = CacheDao
									.getSdkAccountList(product.game_id);
							// With no cached accounts there is nothing to drop down, so the button
							// that opens the list is hidden.
							if (sdkAccounts != null && sdkAccounts.size() > 0) {
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										this, R.layout.autocompltetextview,
										R.id.contentTextView, sdkAccounts);
								edit.setAdapter(adapter);
								edit.setDropDownBackgroundDrawable(new DropDownBackground(this));
								imgMoreIv.setOnClickListener(new DropDownClickListener(
										this, edit));
							} else {
								imgMoreIv.setVisibility(View.GONE);
							}
							key.setText(attr.key);
							// For text-like types attr.value is used as the hint; when it is empty
							// the hint becomes the input prompt plus the label.
							if (StringUtils.isNotEmpty(attr.value)) {
								edit.setHint(attr.value);
							} else {
								edit.setHint(getString(R.string.please_input)
										+ attr.key);
							}
							InputLimiter.setMaxLength(edit, attr.limitMax);
							edit.setInputType(InputType.TYPE_CLASS_TEXT);
							textInputs.put(attr, edit);
							attrsLayout.addView(accountView);
						} else {
							View accountView = inflater.inflate(
									R.layout.dynamic_sc_attr_txt, null);
							TextView key = (TextView) accountView
									.findViewById(R.id.attr_name);
							EditText edit = (EditText) accountView
									.findViewById(R.id.attr_value);
							key.setText(attr.key);
							if (StringUtils.isNotEmpty(attr.value)) {
								edit.setHint(attr.value);
							} else {
								edit.setHint(getString(R.string.please_input)
										+ attr.key);
							}
							InputLimiter.setMaxLength(edit, attr.limitMax);
							edit.setInputType(InputType.TYPE_CLASS_TEXT);
							textInputs.put(attr, edit);
							attrsLayout.addView(accountView);
						}
					} else {
						View configView = inflater.inflate(
								R.layout.dynamic_sc_attr_txt, null);
						TextView key = (TextView) configView
								.findViewById(R.id.attr_name);
						EditText edit = (EditText) configView
								.findViewById(R.id.attr_value);
						key.setText(attr.key);
						if (StringUtils.isNotEmpty(attr.value)) {
							edit.setHint(attr.value);
						} else {
							edit.setHint(getString(R.string.please_input)
									+ attr.key);
						}
						InputLimiter.setMaxLength(edit, attr.limitMax);
						edit.setInputType(InputType.TYPE_CLASS_TEXT);
						textInputs.put(attr, edit);
						attrsLayout.addView(configView);
					}
				} else if ("password".equals(attr.type)) {
					View configView = inflater.inflate(
							R.layout.dynamic_sc_attr_txt, null);
					TextView key = (TextView) configView
							.findViewById(R.id.attr_name);
					EditText edit = (EditText) configView
							.findViewById(R.id.attr_value);
					key.setText(attr.key);
					if (StringUtils.isNotEmpty(attr.value)) {
						edit.setHint(attr.value);
					} else {
						edit.setHint(getString(R.string.please_input)
								+ attr.key);
					}
					InputLimiter.setMaxLength(edit, attr.limitMax);
					edit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					textInputs.put(attr, edit);
					attrsLayout.addView(configView);
				} else if ("number".equals(attr.type)) {
					View configView = inflater.inflate(
							R.layout.dynamic_sc_attr_txt, null);
					TextView key = (TextView) configView
							.findViewById(R.id.attr_name);
					EditText edit = (EditText) configView
							.findViewById(R.id.attr_value);
					key.setText(attr.key);
					if (StringUtils.isNotEmpty(attr.value)) {
						edit.setHint(attr.value);
					} else {
						edit.setHint(getString(R.string.please_input)
								+ attr.key);
					}
					InputLimiter.setMaxLength(edit, attr.limitMax);
					edit.setInputType(InputType.TYPE_CLASS_NUMBER);
					textInputs.put(attr, edit);
					attrsLayout.addView(configView);
				} else if ("radio".equals(attr.type)) {
					View configView = inflater.inflate(
							R.layout.dynamic_sc_attr_spinner, null);
					TextView key = (TextView) configView
							.findViewById(R.id.attr_name);
					Spinner edit = (Spinner) configView
							.findViewById(R.id.attr_spinner);
					edit.setOnItemSelectedListener(new SpinnerItemSelectedListener(
							this));
					// For radio and checkbox types attr.value holds the options separated by
					// backticks, e.g. "A`B`C" gives three entries.
					String[] opts = attr.value.split("`");
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							this, R.layout.dynamic_spinner_item, opts);
					key.setText(attr.key);
					edit.setAdapter(adapter);

					spinnerInputs.put(attr, edit);
					attrsLayout.addView(configView);
				} else if ("checkbox".equals(attr.type)) {
					View configView = inflater.inflate(
							R.layout.dynamic_sc_attr_checkbox, null);
					TextView key = (TextView) configView
							.findViewById(R.id.attr_name);
					LinearLayout edit = (LinearLayout) configView
							.findViewById(R.id.attr_value);

					key.setText(attr.key);
					String[] items = attr.value.split("`");
					List<CheckBox> checkboxs = new ArrayList<CheckBox>();
					for (String item : items) {
						CheckBox box = new CheckBox(this);
						box.setPadding(10, 2, 2, 2);
						box.setButtonDrawable(R.drawable.register_protocal_checkbox_selector);
						box.setText(item);
						box.setTextColor(getResources().getColor(R.color.gray1));
						checkboxs.add(box);
						edit.addView(box);
					}

					checkBoxInputs.put(attr, checkboxs);
					attrsLayout.addView(configView);
				}
			}
		}

	}

	/**
	 * Reads every input into attrValues keyed by attribute id. It stops at the first required
	 * attribute with an empty value, shows a prompt and returns false, leaving attrValues only
	 * partly filled. Optional empty values are still stored as "".
	 */
	protected boolean collectAndValidateAttrs() {
		this.attrValues.clear();
		for (Entry<ProductAttr, EditText> e : textInputs.entrySet()) {
			ProductAttr attr = e.getKey();
			EditText edit = e.getValue();
			String value = edit.getText().toString();
			if (attr.necessary && StringUtils.isEmpty(value)) {
				AppHelper.showToast(getString(R.string.please_input)
						+ attr.key);
				edit.requestFocus();
				return false;
			}
			this.attrValues.put(attr.id, value);
		}

		for (Entry<ProductAttr, Spinner> e : spinnerInputs.entrySet()) {
			ProductAttr attr = e.getKey();
			Spinner edit = e.getValue();
			// A spinner with options always has a selection, so the required check below only
			// fails when the selected option text is itself empty.
			String value = edit.getSelectedItem().toString();
			if (attr.necessary && StringUtils.isEmpty(value)) {
				AppHelper.showToast(getString(R.string.please_select)
						+ attr.key);
				return false;
			}
			this.attrValues.put(attr.id, value);
		}

		for (Entry<ProductAttr, List<CheckBox>> e : checkBoxInputs.entrySet()) {
			ProductAttr attr = e.getKey();
			List<CheckBox> edits = e.getValue();
			String value = "";
			for (CheckBox edit : edits) {
				if (edit.isChecked()) {
					// Checked boxes are joined with a trailing backtick, e.g. A and B checked
					// gives "A`B`". With none checked the value is "", which fails the required
					// check.
					value += edit.getText().toString() + "`";
				}
			}
			if (attr.necessary && StringUtils.isEmpty(value)) {
				AppHelper.showToast(getString(R.string.please_select)
						+ attr.key);
				return false;
			}
			this.attrValues.put(attr.id, value);
		}

		return true;
	}

	/**
	 * Prefills inputs from stored order attributes matched by id. Attributes whose stored value is
	 * empty are left untouched, and a null or empty list does nothing.
	 */
	protected void fillAttrs(List<OrderAttr> attrs) {
		if (attrs != null && attrs.size() > 0) {
			for (Entry<ProductAttr, EditText> et : textInputs.entrySet()) {
				ProductAttr attr = et.getKey();
				// Password-type attributes, and any whose label ends with the password string, are
				// never prefilled.
				if ("password".equals(attr.type)
						|| attr.key.endsWith(getString(R.string.password))) {
					continue;
				}
				EditText edit = et.getValue();
				String value = findAttrValue(attrs, attr.id);
				if (StringUtils.isEmpty(value))
					continue;
				edit.setText(value);
			}

			for (Entry<ProductAttr, Spinner> et : spinnerInputs.entrySet()) {
				ProductAttr attr = et.getKey();
				Spinner edit = et.getValue();
				String value = findAttrValue(attrs, attr.id);
				if (StringUtils.isEmpty(value))
					continue;
				int i = 0;
				int size = edit.getAdapter().getCount();
				// Selects the first spinner item equal to the stored value; with no match the
				// current selection stays.
				for (; i < size; i++) {
					String item = (String) edit.getAdapter().getItem(i);
					if (value.equals(item)) {
						edit.setSelection(i);
						break;
					}
				}
			}

			for (Entry<ProductAttr, List<CheckBox>> et : checkBoxInputs
					.entrySet()) {
				ProductAttr attr = et.getKey();
				List<CheckBox> edits = et.getValue();
				String value = findAttrValue(attrs, attr.id);
				if (StringUtils.isEmpty(value))
					continue;
				// split drops trailing empty strings, so "A`B`" gives ["A","B"]. Matching boxes
				// are checked; unmatched ones are not unchecked.
				String[] items = value.split("`");

				for (CheckBox edit : edits) {
					String item = edit.getText().toString();
					for (String i : items) {
						if (i.equals(item)) {
							edit.setChecked(true);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Each field is filled only while empty. The per-user saved value, under keys built from the
	 * uid and written by createOrder, is tried first, then the member profile value. If both are
	 * empty the field stays empty.
	 */
	protected void fillContactInfo() {
		String phone = SharedPrefs.getInstance(getApplicationContext()).getString("u"+AppPrefs.getMemberInfo().getUid()+"mobile",
				null);
		String qq = SharedPrefs.getInstance(getApplicationContext()).getString("u"+AppPrefs.getMemberInfo().getUid()+"qq", null);

		String userInfoPhone = AppPrefs.getMemberInfo().getMobile();
		String userInfoQq = AppPrefs.getMemberInfo().getQq();

		if (StringUtils.isEmpty(phoneInput.getText().toString())) {
			if (StringUtils.isNotEmpty(phone)) {
				phoneInput.setText(phone);
			} else {
				if (StringUtils.isNotEmpty(userInfoPhone)) {
					phoneInput.setText(userInfoPhone);
				}
			}
		}
		if (StringUtils.isEmpty(qqInput.getText().toString())) {
			if (StringUtils.isNotEmpty(qq)) {
				qqInput.setText(qq);
			} else {
				if (StringUtils.isNotEmpty(userInfoQq)) {
					qqInput.setText(userInfoQq);
				}
			}
		}
	}

	/**
	 * Returns the value of the first attribute whose id matches, or "" when none does; callers
	 * treat "" as nothing to fill. id must not be null.
	 */
	private String findAttrValue(List<OrderAttr> attrs, String id) {
		for (OrderAttr attr : attrs) {
			if (id.equals(attr.id)) {
				return attr.value;
			}
		}
		return "";
	}

	/**
	 * Checks run in order: token, product loaded, not the user's own item, phone, qq, server
	 * chosen, count, attributes. The first failure shows a message and stops. For product types 4,
	 * 5 and 6 a pre-order warning may appear before the order is created.
	 */
	public void buyBtnClick(View view) {
		AppHelper.logError("app_pay_button");

		if (!AppHelper.isTokenValid()) {
			return;
		}
		if (product != null) {
			if (product.seller_uid == AppPrefs.getMemberInfo().getUid()) {
				// 不能购买自己发布的物品
				AppHelper.showToastResource(R.string.cantbuy_yourself_goods);
				return;
			}

			String phone = phoneInput.getText().toString();
			String qq = qqInput.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				AppHelper.showToastResource(R.string.please_input_mobile);
				return;
			}
			if (StringUtils.isEmpty(qq)) {
				AppHelper.showToastResource(R.string.please_input_qq);
				return;
			}

			if (this.serverNameView != null && "-1".equals(serverId)) {
				AppHelper.showToastResource(R.string.please_select_area);
				return;
			}

			if (this.buyCount < 1) {
				AppHelper
						.showToastResource(R.string.please_input_validate_count);
				return;
			}

			if (!collectAndValidateAttrs()) {
				return;
			}

			if (product.product_type_id.equals("4")
					|| product.product_type_id.equals("6")
					|| product.product_type_id.equals("5")) {

				if (product.shop_online_time != null
						&& !product.shop_online_time.equals("")) {
					// The online time must split on "-" into at least two parts; otherwise the
					// order goes straight through without a warning.
					String[] times = product.shop_online_time.split("-");
					if (times.length > 1) {
						// 获取当前系统时间
						DateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String currentDate = format.format(new Date());
						// Keeps only the HH:mm:ss part of the formatted date, which isTimeInRange
						// compares as a string against the two bounds.
						currentDate = currentDate.split(" ")[1];

						boolean isShowDialog = isTimeInRange(times[0],
								times[1], currentDate);
						if (isShowDialog) {
							showPreOrderDialog(phone, qq);
						} else {
							createOrder(phone, qq);
						}
					} else {
						createOrder(phone, qq);
					}
				} else {
					createOrder(phone, qq);
				}
			} else {
				createOrder(phone, qq);
			}
		} else {
			AppHelper.showToastResource(R.string.product_data_get_failure);
		}
	}

	/**
	 * Compares times as strings, which orders them correctly only when all three share the same
	 * zero-padded format. When time1 sorts before time2 it returns true for time3 outside the
	 * window, e.g. "09:00:00", "22:00:00" and "23:10:00" gives true. When time1 does not sort
	 * before time2 (a window wrapping past midnight, e.g. "22:00:00", "06:00:00") it returns true
	 * only for time3 strictly between them, e.g. "12:00:00".
	 */
	private boolean isTimeInRange(String time1, String time2, String time3) {
		int state = time1.compareTo(time2);
		if (state < 0) {
			if (time3.compareTo(time1) <= 0 || time3.compareTo(time2) >= 0) {
				return true;
			}

		} else {
			if (time3.compareTo(time2) > 0 && time3.compareTo(time1) < 0) {
				return true;
			}

		}
		return false;
	}

	private void showPreOrderDialog(final String phone, final String qq) {
		final Dialog dialogManager = new Dialog(this, R.style.MyAlertDialog);
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.dialog_default_style, null);
		// Not cancelable, so the dialog only closes through one of its two buttons. The positive
		// listener receives the already validated phone and qq.
		dialogManager.setCancelable(false);
		dialogManager.setContentView(rootView);
		dialogManager.show();
		TextView titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(R.string.xiadantishi);
		LinearLayout ll_content = (LinearLayout) rootView
				.findViewById(R.id.ll_content);
		TextView content_text = (TextView) rootView
				.findViewById(R.id.content_text);
		content_text.setText(this.getString(R.string.shop_online_time_is)
				+ product.shop_online_time + "，"
				+ this.getString(R.string.xiadanbunengmashangfahuo));
		Button positiveButton = (Button) rootView
				.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.jixuxiadan);
		positiveButton.setOnClickListener(new DismissAndRunListener(this,
				dialogManager, phone, qq));
		Button negativeButton = (Button) rootView
				.findViewById(R.id.negativeButton);
		negativeButton.setText(R.string.wozaiguangguang);
		negativeButton.setOnClickListener(new CancelDialogListener(this,
				dialogManager));

	}

	/**
	 * 生成订单
	 * 
	 * @param contact_mobile
	 * @param contact_qq
	 */
	final void createOrder(String contact_mobile, String contact_qq) {
		// Sends the order with the server id, count, contacts and the attrValues map filled by
		// collectAndValidateAttrs. The outcome arrives in onSuccess or onError under
		// REQ_CREATE_ORDER.
		showLoading(getString(R.string.order_comiting));
		CreateOrderParam param = new CreateOrderParam();
		param.order_entrance = "app";
		param.uid = AppPrefs.getMemberInfo().getUid();
		param.product_id = product.product_id;
		param.product_type_id = product.product_type_id;
		param.game_server_id = serverId;
		param.buy_count = buyCount;
		param.contact_mobile = contact_mobile;
		param.contact_qq = contact_qq;
		param.attrs = attrValues;
		requester
				.startRequest(REQ_CREATE_ORDER, "order.create_order", param,
						CreateOrderModel.class);

		// The contacts are saved for fillContactInfo as soon as the request starts, whether or not
		// the order later succeeds.
		SharedPrefs.getInstance(getApplicationContext()).putString(
				"u"+AppPrefs.getMemberInfo().getUid()+"mobile", contact_mobile);
		SharedPrefs.getInstance(getApplicationContext()).putString(
				"u"+AppPrefs.getMemberInfo().getUid()+"qq", contact_qq);
	}

	/**
	 * Needs createdOrder and product to be set, so it is only called after a successful
	 * create-order response.
	 */
	protected void openPayPage() {
		Intent intent = new Intent();
		intent.setClass(this, NewPayActivity.class);
		intent.putExtra("order_id", createdOrder.order_id);
		intent.putExtra("redPacketItemList",
				(Serializable) product.redenvelopes);
		startActivity(intent);
	}

	@Override
	public void onSuccess(int reqId, Object data, Object... args) throws Exception {
		// Every response first dismisses the loading indicator shown before its request.
		destroyLoading();
		switch (reqId) {
		case REQ_CREATE_ORDER:
			// For product types 1 and 2 one history row is kept per game and type pair: the first
			// matching row is updated, otherwise a new row is saved. Failures are only logged, so
			// the created order is still handled below.
			try {
				GameCache.addRecentGameLimit5(GameCache.getGame(product.game_id));
				if ("1".equals(product.product_type_id)
						|| "2".equals(product.product_type_id)) {
					List<CoinBuyHistory> history = DataSupport
					.where("gameId=? and typeId=?", product.game_id,
							product.product_type_id).find(
							CoinBuyHistory.class);
					if (history != null && history.size() > 0) {
						CoinBuyHistory coinBuyHistory = history.get(0);
						coinBuyHistory.setGameId(product.game_id);
						coinBuyHistory.setTypeId(product.product_type_id);
						coinBuyHistory.setSubTypeId(product.product_subtype_id);
						coinBuyHistory.setServerId(product.server_id);
						coinBuyHistory.setServerName(product.server_name);
						coinBuyHistory.update(coinBuyHistory.getId());
					} else {
						CoinBuyHistory coinBuyHistory = new CoinBuyHistory();
						coinBuyHistory.setGameId(product.game_id);
						coinBuyHistory.setTypeId(product.product_type_id);
						coinBuyHistory.setSubTypeId(product.product_subtype_id);
						coinBuyHistory.setServerId(product.server_id);
						coinBuyHistory.setServerName(product.server_name);
						coinBuyHistory.save();
					}
				}
			} catch (Exception e) {
				LogHelper.Logger.error("BaseBuy", "CreateOrder", "写入购买记录错误"
						+ e.toString());
			}
			createdOrder = (CreateOrderModel) data;
			// Status 0 opens payment and closes this screen. Status 2 starts the countdown thread.
			// Any other status leaves the screen open with nothing further done.
			if (createdOrder.order_status == 0) {
				openPayPage();
				finish();
			} else if (createdOrder.order_status == 2) {
				new CountdownThread(this).start();
			}
			break;
		case REQ_PRODUCT:
			// The product must be stored before buildAttrViews runs, which needs it.
			// onProductLoaded runs first so the subclass can react before the attribute views are
			// added.
			product = (ProductInfoModel) data;
			productAttrs = product.attrs;
			productPrice = product.product_price;
			onProductLoaded();
			fillContactInfo();
			buildAttrViews();
			// Second-charge products and trade mode 22 need no server, so the row is hidden and
			// serverId becomes "0" to pass the "-1" check in buyBtnClick.
			if (serverContainer != null && (product.second_charge || product.trade_mode == 22)) {
				serverId = "0";
				serverContainer.setVisibility(View.GONE);
			}

			// A given order id takes precedence. Otherwise the recent-order lookup runs only for
			// product types 1 and 5 and only while a token is present.
			if (!StringUtils.isEmpty(orderId)) {
				showLoading();
				OrderInfoRequestParam param = new OrderInfoRequestParam();
				param.setUid(AppPrefs.getMemberInfo().getUid());
				param.setOrder_id(orderId);

				requester.startRequest(REQ_ORDER_INFO, "order.get_order_info", param,
						OrderModel.class);

			} else {
				if ("1".equals(product.product_type_id) || "5".equals(product.product_type_id)) {
					if (!StringUtils.isEmpty(AppPrefs.getToken())) {
						showLoading();
						UserRecentOrderAttrsParam param = new UserRecentOrderAttrsParam();
						param.setUid(AppPrefs.getUid());
						param.setProduct_subtype_id(product.product_subtype_id);
						param.setGame_id(product.game_id);
						requester
								.startRequest(REQ_RECENT_ORDER, "order.get_user_recent_order", param,
										UserRecentOrderAttrsModel.class);
					}
				}
			}
			
			// An out-of-stock product is only reported; the form stays usable.
			if(product.product_stock <= 0){
				AppHelper.showToastResource(R.string.product_sold_over);
			}
			
			break;
		case REQ_RECENT_ORDER:
			UserRecentOrderAttrsModel uraf = (UserRecentOrderAttrsModel) data;
			List<RecentOrderAttrs> orders = uraf.getOrders();
			if (orders != null && orders.size() > 0) {
				// Only the first returned order is used. Server fields are applied only when a
				// server view exists, and empty server values keep the current ones.
				RecentOrderAttrs model = orders.get(0);
				if (model != null) {
					if (serverNameView != null) {
						if (!StringUtils.isEmpty(model.getServer_id())) {
							serverId = model.getServer_id();
						}

						if (!StringUtils.isEmpty(model.getServer_name())) {
							serverNameView.setText(model.getServer_name());
						}
					}
					fillAttrs(model.getOrder_attrs());
				}
			}
			break;
		case REQ_ORDER_INFO:
			OrderModel model = (OrderModel) data;
			List<OrderAttr> attrs = model.getAttrs();
			if (serverNameView != null) {
				if (!StringUtils.isEmpty(model.getGame_server_id())) {
					serverId = model.getGame_server_id();
				}

				if (!StringUtils.isEmpty(model.getGame_server_name())) {
					serverNameView.setText(model.getGame_server_name());
				}
			}
			fillAttrs(attrs);
			break;
		}

	}

	@Override
	public void onError(int reqId, Exception e, Object... args) {
		destroyLoading();
		switch (reqId) {
		case REQ_CREATE_ORDER:
			AppHelper.showToast(e.getMessage());
			break;
		case REQ_PRODUCT:
			AppHelper.showToast(e.getMessage());
			finish();
			break;
		default:
			AppHelper.showToast(e.getMessage());
		}
	}

	@Override
	public void onCancelled(int reqId, Object... args) {

	}

	public void exitPage() {
		finish();
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	public abstract void initLayout();

	public abstract void onProductLoaded();

	/**
	 * The dialog cannot be cancelled by back or an outside touch. With the cancel button hidden,
	 * the positive button is the only way to close it.
	 */
	public void showRechargeDialog() {
		final Dialog dialogManager = new Dialog(this, R.style.MyAlertDialog);
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.dialog_recharge_first, null);
		dialogManager.setCancelable(false);
		dialogManager.setContentView(rootView);
		dialogManager.show();
		TextView content = (TextView) rootView.findViewById(R.id.content);
		String messageString = "";
		if (transactionMode == 1) {
			messageString = getResources().getString(R.string.danbao_transaction);
		} else if (transactionMode == 2) {
			messageString = getResources().getString(R.string.jishou_transaction);
		}
		content.setText(messageString);
		ImageButton cancel = (ImageButton) rootView
				.findViewById(R.id.cancel_button);
		Button positiveButton = (Button) rootView
				.findViewById(R.id.positiveButton);
		positiveButton.setText(R.string.close);
		positiveButton.setOnClickListener(new DismissDialogListener(this,
				dialogManager));

		cancel.setVisibility(View.GONE);
	}
}
