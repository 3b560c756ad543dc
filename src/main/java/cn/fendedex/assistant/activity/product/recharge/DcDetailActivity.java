/*
 * Shows the detail page of a type "6" product and lets the user pick a price, take red envelopes
 * and go on to buy. onCreate binds the views, shows a loading state and requests the product
 * detail with this activity as listener. onSuccess stores that detail and chains a product-list
 * request for the same subtype, sorted by price, which answers to a separate callback. showProduct
 * renders one entry of productList and records its index and id; goToBuy and the red-envelope
 * result in onActivityResult both rely on that shared state. Other activity results are passed to
 * the Umeng single-sign-on handler.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.buy.DcBuyActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceAdapter;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.ShareUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DcDetailActivity extends BaseActivity implements ResultListener {

	@Bind(R.id.include_product_detail)
	LinearLayout include_product_detail;

	@Bind(R.id.product_desc)
	TextView tvProductDesc;

	@Bind(R.id.product_sz_desc)
	TextView tvProductSzDesc;

	@Bind(R.id.product_sz_help)
	TextView tvProductSzHelp;

	@Bind(R.id.total_price)
	TextView totalPrice;

	@Bind(R.id.usable_redenvelope_tips_view)
	TextView usableRedenvelopeTipsView;

	@Bind(R.id.product_tip)
	TextView tip;

	@Bind(R.id.btn_share)
	ImageButton shareBtn;

	/**
	 * This requester is built with this activity as its listener, so its replies arrive in
	 * onSuccess, onError and onCancelled.
	 */
	HttpRequester httpClient;

	@Bind(R.id.gridview_jiner)
	NoScrollGridView gridViewPrice;

	@Bind(R.id.money)
	LinearLayout llMoney;

	@Bind(R.id.take_redenvelope_btn)
	TextView takeRedenvelopeBtn;

	List<String> priceItems = new ArrayList<String>();
	/**
	 * This must hold the list before showProduct, findSelectedIndex or a red-envelope result runs,
	 * since all three index into it.
	 */
	List<ProductInfoModel> productList;
	PriceAdapter priceAdapter;

	ProductDetailViewHandler detailViewHandler;

	String productId;
	String productTitle;
	String imageUrl;
	ProductInfoModel productInfo;
	/**
	 * showProduct sets this, and onActivityResult reuses it to update and redraw the same list
	 * entry.
	 */
	int selectedIndex;
	double minPrice;
	double maxPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_dc);
		ButterKnife.bind(this);

		httpClient = new HttpRequester(this);
		this.initViews();
		// This is built after ButterKnife.bind so that include_product_detail is already bound;
		// the "6" matches the product type id sent in the detail request.
		detailViewHandler = new ProductDetailViewHandler(this, include_product_detail, "6");

		// The starting intent must carry extras; without any, getExtras returns null and this line
		// throws.
		productId = this.getIntent().getExtras().getString("product_id");

		// The loading state is cleared in onError; onSuccess does not clear it.
		this.showLoading();
		ProductInfoRequestParam request = new ProductInfoRequestParam();
		request.setUid(AppPrefs.getMemberInfo().getUid());
		request.setProduct_type_id("6");
		request.setProduct_id(productId);
		// Request 1000 answers through this activity's onSuccess and onError.
		httpClient.request(1000, "product.get_product_detail", request, ProductInfoModel.class);

	}

	@Bind(R.id.sublayout_liucheng_dc_shuizhu)
	LinearLayout sublayout_liucheng_dc_shuizhu;
	@Bind(R.id.layout_liucheng_dc)
	LinearLayout layout_liucheng_dc;
	@Bind(R.id.layout_liucheng_dc_shuizhu)
	LinearLayout layout_liucheng_dc_shuizhu;
	@Bind(R.id.title_liucheng_dc_shuizhu)
	TextView title_liucheng_dc_shuizhu;

	/**
	 * A tap before the detail response arrives finds productInfo null. The resulting exception is
	 * caught and logged, so the tap does nothing and the app does not crash.
	 */
	@OnClick({ R.id.product_sz_help, R.id.product_sz_help_lc })
	public void loadProductSzHelpUrl() {
		try {
			UILoader.openVoucherHelp(this, productInfo.channel_id);
		} catch (Exception e) {
			Logger.error(tag, "loadProductSzHelpUrl", e.getMessage());
		}
	}

	@OnClick(R.id.title_liucheng_dc_shuizhu)
	public void onClick_title_liucheng_dc_shuizhu() {
		// Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so the next tap
		// expands. The left icon stays the same; the right arrow shows dropup when the section is
		// open and dropdown when it is closed.
		boolean isVisible = sublayout_liucheng_dc_shuizhu.getVisibility() == View.VISIBLE;
		if (isVisible) {
			title_liucheng_dc_shuizhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.redpacket_ask), null, getResources().getDrawable(R.drawable.dropdown_icon_normal), null);
			sublayout_liucheng_dc_shuizhu.setVisibility(View.GONE);
		} else {
			title_liucheng_dc_shuizhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.redpacket_ask), null, getResources().getDrawable(R.drawable.dropup_icon_normal), null);
			sublayout_liucheng_dc_shuizhu.setVisibility(View.VISIBLE);
		}

	}

	private void initViews() {
		TextView titleHdv = (TextView) this.findViewById(R.id.activity_title);
		titleHdv.setText(this.getString(R.string.dc_detail));

		ImageButton backBtn = (ImageButton) this.findViewById(R.id.activity_back_btn);
		backBtn.setOnClickListener(new BackClickListener(this));

		// The share button is hidden, but it still gets its listener, so showing it again
		// elsewhere makes it work at once.
		shareBtn.setVisibility(View.GONE);
		final String shareText = this.getString(R.string.chongzhi_share_text);
		shareBtn.setOnClickListener(new ShareClickListener(this, shareText));
	}

	List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
	List<ProductListOrder> orders = new ArrayList<ProductListOrder>();

	private void loadProductList() {
		// conditions and orders are fields reused on each call, so they are cleared first to keep
		// repeated loads from piling up filters.
		conditions.clear();
		// The subtype id becomes a string through concatenation, and the filter keeps only
		// products of this product's subtype.
		ProductListCondition condition = new ProductListCondition("product_subtype_id", "EQ", productInfo.product_subtype_id + "");
		conditions.add(condition);

		ProductListRequestParam request = new ProductListRequestParam();

		orders.clear();
		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);

		request.setProduct_id(productInfo.product_id);
		request.setPackage_code(null);
		request.setGame_id(productInfo.game_id);
		request.setChannel_id(productInfo.channel_id);
		request.setSeller_uid(productInfo.seller_uid);
		request.setProduct_type_id(productInfo.product_type_id);
		// The first page holds up to 100 products, so any products of the subtype beyond 100 are
		// not fetched.
		request.setStart_no(1);
		request.setPage_size(100);
		request.setSel_where(conditions);
		request.setSel_order(orders);

		// A separate requester with its own callback keeps the list reply out of onSuccess, which
		// would otherwise cast a list model to ProductInfoModel.
		HttpRequester httpRequester = new HttpRequester(new ProductListCallback(this));
		httpRequester.request(2000, "product.get_product_list", request, ProductListModel.class);
	}

	/**
	 * This compares the detail's product_id as a string with each entry's id. For example, detail
	 * id 123 and entry ids "100","123" give 1. When there is no match, or the list is empty, it
	 * returns 0.
	 */
	protected int findSelectedIndex() {
		for (int i = 0; i < productList.size(); i++) {
			// 从原始数据里面跟product_id 匹配，
			if (String.valueOf(productInfo.product_id).equals(productList.get(i).product_id)) {
				return i;
			}
		}
		return 0;
	}

	void showProduct(int index) {
		// The entry's id replaces productId, so goToBuy buys the entry on screen and not the one
		// first opened.
		selectedIndex = index;
		ProductInfoModel infoModel = productList.get(index);
		productId = infoModel.product_id;
		detailViewHandler.bindProduct(this, infoModel);

		totalPrice.setText("￥" + infoModel.product_price);
		// imageUrl changes only when the entry has images; otherwise it keeps the previous entry's
		// value.
		if (infoModel.getImg_number() > 0)
			imageUrl = infoModel.img[0];

		// HTML is reduced to plain text. An empty product_info leaves the earlier description in
		// place.
		if (StringUtils.isNotEmpty(infoModel.product_info)) {
			Spanned spanned = Html.fromHtml(infoModel.product_info);
			tvProductDesc.setText(spanned.toString());
		}

		if (StringUtils.isEmpty(infoModel.tips)) {
			tip.setVisibility(View.GONE);
		} else {
			tip.setVisibility(View.VISIBLE);
			tip.setText(infoModel.tips);
		}

		// 显示代金券相关信息
		if (infoModel.second_charge) {
			// The voucher text is built from concatenated resource strings, with the voucher count
			// and the voucher total in yuan placed between them.
			tvProductSzDesc.setText(this.getString(R.string.shimiaochongshangpin) + infoModel.voucher_num + this.getString(R.string.ge) + this.getString(R.string.gongyou) + infoModel.voucher + this.getString(R.string.yuan) + this.getString(R.string.daijinquanzhanghao));

			tvProductSzDesc.setVisibility(View.VISIBLE);
			tvProductSzHelp.setVisibility(View.VISIBLE);
		} else {
			tvProductSzDesc.setVisibility(View.GONE);
			tvProductSzHelp.setVisibility(View.GONE);
		}

		// There are three envelope states. If envelopes are disabled or there is no stored token,
		// both views are hidden. If an envelope was already taken, the tip is shown. Otherwise the
		// take button is shown.
		if (!infoModel.enable_redenvelope || TextUtils.isEmpty(AppPrefs.getToken())) {
			takeRedenvelopeBtn.setVisibility(View.GONE);
			usableRedenvelopeTipsView.setVisibility(View.GONE);
		} else if (infoModel.alread_take_envelope) {

			// 已经领取了
			takeRedenvelopeBtn.setVisibility(View.GONE);
			usableRedenvelopeTipsView.setVisibility(View.VISIBLE);
			// Only the first envelope in the list is described.
			if (infoModel.redenvelopes != null && infoModel.redenvelopes.size() > 0) {
				double denomination = infoModel.redenvelopes.get(0).getDenomination();
				int status = infoModel.redenvelopes.get(0).getStatus();
				String end_time = infoModel.redenvelopes.get(0).getEnd_time();
				String time;
				// If the end time is empty, the text reads "30" plus the after-minutes string.
				// Otherwise it uses the day of month, hour and minute, with no zero padding, so
				// the 5th at 14:07 gives 5, 14 and 7 with the unit strings between them.
				if (TextUtils.isEmpty(end_time)) {
					time = "30" + this.getString(R.string.after_minutes);
				} else {
					Date date = DateUtils.parse(end_time);
					time = date.getDate() + this.getString(R.string.day) + date.getHours() + this.getString(R.string.hour) + date.getMinutes() + this.getString(R.string.minute);
				}
				// The tip text is set only when status is 1; for any other status the view stays
				// visible with whatever text it already had.
				if (status == 1) {
					usableRedenvelopeTipsView.setText(this.getString(R.string.red_pack_can_deduction) + denomination + this.getString(R.string.yuan) + "，" + this.getString(R.string.will_be) + time + this.getString(R.string.expire));
				}
			}
		} else {
			takeRedenvelopeBtn.setVisibility(View.VISIBLE);
			usableRedenvelopeTipsView.setVisibility(View.GONE);
		}
		// A trade_mode of 22 hides both flow sections. Otherwise second_charge chooses between the
		// plain flow section and the voucher flow section.
		if (infoModel.trade_mode == 22) {
			layout_liucheng_dc.setVisibility(View.GONE);
			layout_liucheng_dc_shuizhu.setVisibility(View.GONE);
		} else {
			if (infoModel.second_charge) {
				layout_liucheng_dc.setVisibility(View.GONE);
				layout_liucheng_dc_shuizhu.setVisibility(View.VISIBLE);
			} else {
				layout_liucheng_dc.setVisibility(View.VISIBLE);
				layout_liucheng_dc_shuizhu.setVisibility(View.GONE);
			}
		}
	}

	public void buyBtnClick(View v) {
		AppHelper.logError("click_shouchonghaodetail_button");
		goToBuy();
	}

	/**
	 * Nothing happens unless AppHelper.isTokenValid returns true; the id passed is the one
	 * showProduct last set.
	 */
	private void goToBuy() {
		if (AppHelper.isTokenValid()) {
			Intent intent = new Intent(DcDetailActivity.this, DcBuyActivity.class);
			intent.putExtra("product_id", productId);
			startActivity(intent);
		}
	}

	@Override
	public void onSuccess(int requestId, Object result, Object... args) throws Exception {
		productInfo = (ProductInfoModel) result;
		productTitle = this.productInfo.product_title;
		this.loadProductList();
	}

	@Override
	public void onError(int requestId, Exception e, Object... args) {
		// The loading state is removed before the toast so the page does not stay blocked after a
		// failure.
		this.destroyLoading();
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestId, Object... args) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, for example a cancelled screen, are ignored for every
		// request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// 领取到的红包
				List redPacketItemList = (List) data.getExtras().get("redPacketItemList");
				if (redPacketItemList != null && redPacketItemList.size() > 0) {
					ProductInfoModel infoModel = productList.get(selectedIndex);
					infoModel.alread_take_envelope = true;
					if (infoModel != null && infoModel.redenvelopes == null) {
						infoModel.redenvelopes = new ArrayList<>();
					}
					infoModel.redenvelopes.addAll(redPacketItemList);
					this.showProduct(selectedIndex);
					goToBuy();
				}
				break;
			// Every other request code is offered to the Umeng single-sign-on handler for its
			// code, if one exists.
			default:
				// 友盟的要在这里回调
				UMSsoHandler ssoHandler = ShareUtil.socialService.getConfig().getSsoHandler(requestCode);
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
				break;
			}
		}

	}
}
