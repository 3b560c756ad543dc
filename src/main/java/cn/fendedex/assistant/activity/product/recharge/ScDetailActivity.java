/*
 * Shows a recharge product's detail page with red-packet, share and buy actions. onCreate binds
 * views and requests the product detail with this activity as listener. onSuccess keeps the result
 * in productInfo and then requests same-subtype products, whose response goes to
 * ScProductListCallback. showProduct(pos) renders entry pos of products and records it in
 * selectedIndex and productId, which openBuyPage and onActivityResult rely on; products must hold
 * the list before showProduct, indexOfProduct or a red-packet result runs.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import cn.fendedex.assistant.activity.buy.ScBuyActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceAdapter;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.ShareUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScDetailActivity extends BaseActivity implements ResultListener {

    @Bind(R.id.gridview_jiner) NoScrollGridView gridViewPrice;
    @Bind(R.id.total_price) TextView totalPrice;

    @Bind(R.id.include_product_detail) LinearLayout include_product_detail;
    @Bind(R.id.product_desc) TextView tvProductDesc;
    @Bind(R.id.product_sz_desc) TextView tvProductSzDesc;
    @Bind(R.id.product_sz_help) TextView tvProductSzHelp;
    @Bind(R.id.product_tip) TextView tip;

    @Bind(R.id.money) LinearLayout llMoney; // 金额布局
    @Bind(R.id.take_redenvelope_btn) TextView takeRedenvelopeBtn; // 领取红包
    @Bind(R.id.usable_redenvelope_tips_view) TextView usableRedenvelopeTipsView; // 可用红包详情

    @Bind(R.id.layout_liucheng_sc) LinearLayout layout_liucheng_sc; // 流程说明
    @Bind(R.id.layout_liucheng_sc_shuizhu) LinearLayout layout_liucheng_sc_shuizhu; // 流程水主
    @Bind(R.id.title_liucheng_sc_shuizhu) TextView title_liucheng_sc_shuizhu; // 流程水主标题
    @Bind(R.id.sublayout_liucheng_sc_shuizhu) LinearLayout sublayout_liucheng_sc_shuizhu; // 流程说明:水主类容
    @Bind(R.id.layout_buy_notice_sc) LinearLayout layout_buy_notice_sc;  // 购买须知

    /**
     * Visible content is hidden and the drop-down arrow shown; hidden content is shown with the
     * drop-up arrow. The redpacket_ask icon is passed again each time because this call replaces
     * all four compound drawables.
     */
    @OnClick(R.id.title_liucheng_sc_shuizhu)
    public void onClick_title_liucheng_sc_shuizhu() {
        boolean scShuizhuVisiblity = (sublayout_liucheng_sc_shuizhu.getVisibility() == View.VISIBLE);
        if (scShuizhuVisiblity) {
            title_liucheng_sc_shuizhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.redpacket_ask), null,
                    getResources().getDrawable(R.drawable.dropdown_icon_normal), null);
            sublayout_liucheng_sc_shuizhu.setVisibility(View.GONE);
        } else {
            title_liucheng_sc_shuizhu.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.redpacket_ask), null,
                    getResources().getDrawable(R.drawable.dropup_icon_normal), null);
            sublayout_liucheng_sc_shuizhu.setVisibility(View.VISIBLE);
        }
    }

    @Bind(R.id.btn_share) ImageButton shareBtn;

    /**
     * ButterKnife binds this to both help views, but onCreate replaces the listener on
     * product_sz_help, so through binding only product_sz_help_lc reaches it.
     */
    @OnClick({R.id.product_sz_help,R.id.product_sz_help_lc})
    public void loadProductSzHelpUrl() {
        try{
            // If productInfo is still null because the detail has not arrived, the
            // NullPointerException is caught and only logged, like any other failure.
            UILoader.openVoucherHelp(this, productInfo.channel_id);
        }
        catch(Exception e){
            Logger.error(tag,"loadProductSzHelpUrl",e.getMessage());
        }
    }

    /**
     * Used only for the detail request, so its results arrive in this activity's onSuccess,
     * onError and onCancelled.
     */
    HttpRequester httpRequester;
    List<String> priceList = new ArrayList<String>();
    PriceAdapter priceAdapter;
    ProductInfoModel productInfo;
    List<ProductInfoModel> products; //商品列表

    /**
     * Both lists are cleared and refilled on each list request, so repeated requests never stack
     * filters or sort keys.
     */
    List<ProductListCondition> conditionList = new ArrayList<ProductListCondition>();
    List<ProductListOrder> orderList = new ArrayList<ProductListOrder>();
    String productId;
    String productTitle;
    String imageUrl;

    ProductDetailViewHandler viewHandler ;
    /**
     * Index into products of the product last passed to showProduct; onActivityResult updates that
     * product after a red packet is taken.
     */
    int selectedIndex;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_sc);
        // Must follow setContentView, which inflates the views it looks up, and precede initViews
        // and the view handler, which use bound fields.
        ButterKnife.bind(this);
		httpRequester = new HttpRequester(this);

        initViews();

        viewHandler = new ProductDetailViewHandler(this, include_product_detail, "4");
        // Replaces the listener set during ButterKnife.bind, so taps on this view go to
        // ChannelDetailClickListener.
        tvProductSzHelp.setOnClickListener(new ChannelDetailClickListener(this));

        // The launching intent must carry extras, because getExtras() returning null would throw
        // here. Until the first showProduct, openBuyPage sends this id.
        productId = getIntent().getExtras().getString("product_id");

        // Loading stays up across the detail and list requests. onError closes it if the detail
        // request fails.
        showLoading();
		ProductInfoRequestParam requestParam = new ProductInfoRequestParam();
		requestParam.setUid(AppPrefs.getMemberInfo().getUid());
		requestParam.setProduct_type_id("4");
		requestParam.setProduct_id(productId);
	    // Sends the detail request with flag 1000; the response comes back to this class because
	    // httpRequester was built with this.
	    httpRequester.request(1000, "product.get_product_detail", requestParam, ProductInfoModel.class);
	}

	private void initViews() {
		// 设置标题
		TextView title = ((TextView)findViewById(R.id.activity_title));
		title.setText(getString(R.string.sch_detail));
		
		// 返回键
        ImageButton backBtn = (ImageButton)findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new FinishClickListener(this));
        
        // 分享按钮
        shareBtn.setVisibility(View.GONE);
        String shareText = getString(R.string.chongzhi_share_text);
        shareBtn.setOnClickListener(new ShareCodeClickListener(this,shareText));
	}
	
	/**
	 * 获取商品列表
	 */
	private void requestProductList(){

        // Reads productInfo, so it runs only after the detail has arrived. The subtype is turned
        // into text for the filter, e.g. subtype 7 gives ("product_subtype_id", "EQ", "7").
        conditionList.clear();
        ProductListCondition listCondition = new ProductListCondition("product_subtype_id",
                "EQ", "" + productInfo.product_subtype_id);
        conditionList.add(listCondition);

        //构造列表排序方式
        ProductListRequestParam param = new ProductListRequestParam();
        orderList.clear();
        ProductListOrder order = new ProductListOrder("price", "ASC");
        orderList.add(order);
        param.setProduct_id(productInfo.product_id);
        param.setPackage_code(null);
        param.setGame_id(productInfo.game_id);
        param.setChannel_id(productInfo.channel_id);
        param.setSeller_uid(productInfo.seller_uid);
        param.setProduct_type_id(productInfo.product_type_id);
        // Requests the first page of at most 100 products in ascending price order.
        param.setStart_no(1);
        param.setPage_size(100);
        param.setSel_where(conditionList);
        param.setSel_order(orderList);
	    // A separate HttpRequester routes the list response to ScProductListCallback instead of
	    // this activity's detail callbacks.
	    new HttpRequester(new ScProductListCallback(this)).request(2000, "product.get_product_list", param, ProductListModel.class);
	}

    /**
     * Returns the index of the entry whose product_id equals productInfo.product_id as text, or 0
     * when none match; ids "11","12","13" with detail id 12 give 1, and id 99 gives 0.
     */
    protected int indexOfProduct() {
        int pos = 0;
        for(int i=0; i<products.size(); i++) {
            if (String.valueOf(productInfo.product_id).equals(products.get(i).product_id)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

	/*
     *  显示商品信息
     */
    void showProduct(int pos) {
    	// pos must be a valid index into products. selectedIndex and productId are set first so
    	// later red-packet results and the buy page refer to this product.
    	selectedIndex = pos;
    	ProductInfoModel product = products.get(pos);
        this.productId = product.product_id;

        viewHandler.bindProduct(this, product);

        //显示商品价格
        totalPrice.setText("￥"+product.product_price);

        // imageUrl changes only when the product has images; otherwise it keeps the previous
        // product's URL.
        if (product.getImg_number() > 0) {
            imageUrl = product.img[0];
        }

        if (StringUtils.isNotEmpty(product.product_info)) {
            // fromHtml(...).toString() keeps plain text without markup; with empty product_info
            // the previous text stays on screen.
            tvProductDesc.setText(Html.fromHtml(product.product_info).toString());
        }

        // 商品提示
        if (StringUtils.isEmpty(product.tips)) {
            tip.setVisibility(View.GONE);
        } else {
        	tip.setVisibility(View.VISIBLE);
        	tip.setText(product.tips);
        }

        //是否是秒充商品
        if(product.second_charge){
        	// The description and help link appear only for second_charge products, with
        	// voucher_num and voucher placed between string resources.
        	tvProductSzDesc.setText(getString(R.string.shimiaochongshangpin)+product.voucher_num+getString(R.string.ge)
                    +getString(R.string.gongyou)+product.voucher+getString(R.string.yuan)+getString(R.string.daijinquanzhanghao));
            tvProductSzDesc.setVisibility(View.VISIBLE);
            tvProductSzHelp.setVisibility(View.VISIBLE);
        } else {
            tvProductSzDesc.setVisibility(View.GONE);
            tvProductSzHelp.setVisibility(View.GONE);
        }

        // A product with red packets enabled and a stored token shows the tips once a packet is
        // taken, or the take button if none is taken yet. In every other case both views are
        // hidden.
        if (product.enable_redenvelope && !TextUtils.isEmpty(AppPrefs.getToken())) {
            // 已领取
            if (product.alread_take_envelope) {
                takeRedenvelopeBtn.setVisibility(View.GONE);
                usableRedenvelopeTipsView.setVisibility(View.VISIBLE);

                if (product.redenvelopes != null && product.redenvelopes.size() > 0) {
                    double money = product.redenvelopes.get(0).getDenomination();
                    int status = product.redenvelopes.get(0).getStatus();
                    String end_time = product.redenvelopes.get(0).getEnd_time();

                    String tip = null;
                    // Without an end time the tip is "30" plus the after_minutes string. Otherwise
                    // the day of month, hour and minute are read from the parsed date, so the 5th
                    // at 14:08 gives "5", "14" and "8" joined with the day, hour and minute
                    // strings.
                    if (TextUtils.isEmpty(end_time)) {
                        tip = "30" + getString(R.string.after_minutes);
                    } else {
                        Date endTime = DateUtils.parseDate(end_time);
                        tip = endTime.getDate()+getString(R.string.day)+endTime.getHours()+getString(R.string.hour) +
                                endTime.getMinutes()+getString(R.string.minute);
                    }

                    // The text is set only for status 1; for other statuses the tips view stays
                    // visible with its earlier text.
                    if (status == 1) {
                        usableRedenvelopeTipsView.setText(getString(R.string.red_pack_can_deduction) + money +  getString(R.string.yuan) + "，" + getString(R.string.will_be) + tip + getString(R.string.expire));
                    }
                }

            } else {
                takeRedenvelopeBtn.setVisibility(View.VISIBLE);
                usableRedenvelopeTipsView.setVisibility(View.GONE);
            }

        } else {
            takeRedenvelopeBtn.setVisibility(View.GONE);
            usableRedenvelopeTipsView.setVisibility(View.GONE);
        }

        // When trade_mode is 22 the notice and both flow sections are hidden. Otherwise the notice
        // shows along with exactly one flow section, the shuizhu one for second_charge products.
        if (product.trade_mode == 22) {
            layout_buy_notice_sc.setVisibility(View.GONE);
            layout_liucheng_sc.setVisibility(View.GONE);
            layout_liucheng_sc_shuizhu.setVisibility(View.GONE);
        } else {
            layout_buy_notice_sc.setVisibility(View.VISIBLE);
            if (product.second_charge) {
                layout_liucheng_sc.setVisibility(View.GONE);
                layout_liucheng_sc_shuizhu.setVisibility(View.VISIBLE);
            } else {
                layout_liucheng_sc.setVisibility(View.VISIBLE);
                layout_liucheng_sc_shuizhu.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The public void (View) form is what a layout's android:onClick attribute can target; the
     * method records the event and then tries to open the buy page.
     */
    public void buyBtnClick(View v){
        AppHelper.logError("click_shouchonghaodetail_button");
        openBuyPage();
    }

    private void openBuyPage() {
        // Opens the buy page only when AppHelper.isTokenValid() returns true.
        if(AppHelper.isTokenValid()){
            Intent intent = new Intent(this, ScBuyActivity.class);
            intent.putExtra("product_id", productId);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int resultFlag, Object resultObj, Object... extras)   throws Exception {
        // Only the detail request reports here. productInfo must be stored before
        // requestProductList, which reads it.
        productInfo = (ProductInfoModel) resultObj;
        productTitle = productInfo.product_title;
        requestProductList();
    }

    @Override
    public void onError(int errorFlag, Exception e, Object... extras) {
        destroyLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onCancelled(int resultFlag, Object... extras) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 0 is the one RedpacketClickListener uses to start DrawRedpackActivity.
            if (requestCode == 0) {
                List redPacketItemList = (List) data.getExtras().get("redPacketItemList");

                // A missing or empty list changes nothing. Otherwise the selected product is
                // marked as taken and gets the items appended, then it is redrawn so the tips
                // replace the take button, and the buy page opens.
                if (redPacketItemList != null && redPacketItemList.size() > 0) {
                    ProductInfoModel product = products.get(selectedIndex);
                    product.alread_take_envelope = true;
                    if (product != null && product.redenvelopes == null)
                        product.redenvelopes = new ArrayList<>();
                    product.redenvelopes.addAll(redPacketItemList);
                    // 重新展示产品信息
                    showProduct(selectedIndex);

                    openBuyPage();
                }

            } else {
                // Any other request code goes to the Umeng SSO handler registered for that code,
                // if there is one, to complete authorization.
                com.umeng.socialize.sso.UMSsoHandler ssoHandler = ShareUtil.socialService.getConfig().getSsoHandler(requestCode) ;
                if(ssoHandler != null){
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
        }
    }
}
