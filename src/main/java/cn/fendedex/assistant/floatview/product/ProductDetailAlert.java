/*
 * Product detail alert that loads one product and then its sibling offers before showing anything.
 * init binds the views and shows the loading dialog, then requests the detail with request id 1
 * through ProductDetailCallback. That callback stores the result in product and calls
 * onProductLoaded. onProductLoaded then requests up to 100 products of the same subtype from the
 * same game, channel and seller, sorted by price ascending. findProductIndex and showProduct read
 * products, so that list has to be filled before either runs. The back and buy buttons hand this
 * alert to small listener classes that close it or open a BuyConfirmAlert.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.RechargePriceAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAlert extends FvBaseAlert {
	List<String> amountOptions = new ArrayList<String>();
	TextView serverView,productNameView, descView, titleView, sellerTitleView, sellerView,
	priceView, totalPriceView, discountView, tipTitleView,tipView;

	SimpleDraweeView productImage;
	NoScrollGridView priceGridView;
	LinearLayout moneyLayout;
	RechargePriceAdapter priceAdapter;
	List<ProductInfoModel> products;
	/**
	 * Starts as the id passed in; showProduct overwrites it with the displayed product's id, so
	 * BuyClickListener buys whatever is shown.
	 */
	String productId;
	/**
	 * Set by ProductDetailCallback; queryProductList and findProductIndex dereference it, so both
	 * need a loaded detail first.
	 */
	ProductInfoModel product;
	/**
	 * Reused for each list query and cleared at its start, so repeated queries never stack filters
	 * or sort keys.
	 */
	private List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
	private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();

	public ProductDetailAlert(Context context, String productId) {
		super(context);
		this.productId = productId;
	}

	@Override
	public void init() {
		setLayout(R.layout.fv_alert_product_sc_detail);
		final TextView backBtn = (TextView) findViewById(R.id.fv_back);
		moneyLayout = (LinearLayout) findViewById(R.id.money);
		titleView = (TextView) findViewById(R.id.fv_product_title);
		productImage = (SimpleDraweeView) findViewById(R.id.fv_product_img);
		productNameView = (TextView) findViewById(R.id.fv_product_name);
		serverView = (TextView) findViewById(R.id.fv_product_server);
		descView = (TextView) findViewById(R.id.fv_product_desc);
		sellerTitleView = (TextView) findViewById(R.id.seller_title);
		sellerView = (TextView) findViewById(R.id.seller_view);
		priceView = (TextView) findViewById(R.id.fv_product_price);
		discountView = (TextView) findViewById(R.id.fv_product_discount_info);
		totalPriceView = (TextView) findViewById(R.id.fv_product_total_price);
		tipTitleView = (TextView) findViewById(R.id.fv_product_tip_tit);
		tipView = (TextView) findViewById(R.id.fv_product_tip);
		priceGridView = (NoScrollGridView) findViewById(R.id.gridview_jiner);
		// 返回按钮
		backBtn.setOnClickListener(new ProductBackClickListener(this));
		((Button) findViewById(R.id.fv_btn_buy)).setOnClickListener(new BuyClickListener(this));

		// The dialog stays up across both requests; ProductDetailCallback.onError dismisses it on
		// a failed detail request.
		AppState.loadingDialog.show("努力加载中...");
		ProductInfoRequestParam param = new ProductInfoRequestParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_type_id("4");
		param.setProduct_id(productId);
		new HttpRequester(new ProductDetailCallback(this)).request(1,"product.get_product_detail", param,ProductInfoModel.class);
	}

	void onProductLoaded() {
		queryProductList();
	}

	private void queryProductList() {
		conditions.clear();
		// Filters on the detail product's subtype; appending "" turns the value into the string
		// the condition takes.
		ProductListCondition condition = new ProductListCondition("product_subtype_id", "EQ", product.product_subtype_id + "");
		conditions.add(condition);

		ProductListRequestParam param = new ProductListRequestParam();
		orders.clear();
		ProductListOrder order = new ProductListOrder("price", "ASC");
		orders.add(order);
		param.setPackage_code(null);
		param.setGame_id(product.game_id);
		param.setChannel_id(product.channel_id);
		param.setSeller_uid(product.seller_uid);
		param.setProduct_type_id("4");
		// Asks for the first page only, with 100 items, so a subtype with more offers can leave
		// the opened product out of products.
		param.setStart_no(1);
		param.setPage_size(100);
		param.setSel_where(conditions);
		param.setSel_order(orders);

		new HttpRequester(new ProductListCallback(this)).request(2000, "product.get_product_list", param, ProductListModel.class);
	}

	/**
	 * 确定点击的商品
	 */
	protected int findProductIndex() {
		// Compares String.valueOf(product.product_id) with each list entry's id and returns the
		// first match.
		for (int i = 0; i < products.size(); i++) {
			if (String.valueOf(product.product_id)
					.equals(products.get(i).product_id)) {
				return i;
			}
		}
		// With no match, the first entry, which is the cheapest given the ASC price order, is
		// used; an empty products would make showProduct(0) fail, so the list must hold at least
		// one item.
		return 0;
	}

	protected void showProduct(int i) {
		productId = products.get(i).product_id;
		titleView.setText(products.get(i).product_title);
		// Only the first image is shown; a null or empty array leaves whatever image the view
		// already had.
		if (products.get(i).img != null && products.get(i).img.length > 0) {
			productImage.setImageURI(Uri.parse(products.get(i).img[0]));
		}
		productNameView.setText(products.get(i).game_name + ": "
				+ products.get(i).product_subtype_name);
		// An empty server_id means the offer is not tied to one server, so a fixed all-servers
		// label replaces server_name.
		String serverName = TextUtils.isEmpty(products.get(i).server_id) ? "全区服通用"
				: products.get(i).server_name;
		serverView.setText(products.get(i).product_subtype_name + "/"+serverName);

		// Html.fromHtml followed by toString drops the markup and keeps plain text only.
		descView.setText(Html.fromHtml(products.get(i).product_info).toString());
		if(StringUtils.isNotEmpty(products.get(i).seller_shop_name))
			sellerView.setText(products.get(i).seller_shop_name);
		else{
			// Views hidden in this method are never made visible again here, so a later call for
			// another product keeps them hidden.
			sellerView.setVisibility(View.GONE);
			sellerTitleView.setVisibility(View.GONE);
		}
		priceView.setText("￥"+products.get(i).product_price);

		// A discount shows only when it lies strictly between 0 and 10: for example, 8 shows "8折",
		// while 0 or 10 hides the view.
		if(products.get(i).product_discount_info > 0 && products.get(i).product_discount_info < 10)
			discountView.setText(products.get(i).product_discount_info + "折");
		else{
			discountView.setVisibility(View.GONE);
		}
		// The total is the single unit price; no quantity enters it.
		totalPriceView.setText("￥"+products.get(i).product_price);
		// Empty tips hide only the title view; tipView keeps its layout text.
		if(StringUtils.isEmpty(products.get(i).tips))
			tipTitleView.setVisibility(View.GONE);
		else
			tipView.setText(products.get(i).tips);
	}
}
