/*
 * Shows the details of one account product whose id comes in the intent. loadData requests the
 * detail with tag 0; onSuccess fills the text views and copies the image URLs into the pager's
 * list. It then builds one page dot per image. Buy, exit, rotate, report and share clicks are
 * handled here or by small listener classes. Those classes read the package-private fields
 * productId, productInfo, gameName, pagerAdapter, currentPageIndex and rotationDegrees. The
 * validity countdown is started in onSuccess, cancelled in onPause and started again in onResume.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.ProductBuyActivity;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ImagePageAdapter;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.ProductInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.ShareUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.ViewPagerFixed;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号商品详情Activity
 * 
 * 
 */
public class GoodsInfoActivity extends BaseProductActivity implements
		View.OnClickListener, ResultListener {
	private ImageButton exit_button;
	private TextView product_title_view;
	private TextView server_name_view;
	private TextView product_info_view;
	private TextView price_view;
	private TextView fendedex_account_view;
	private TextView validity_view;
	private TextView trade_mode_view;
	private Button buy_button;
	private ImageButton btn_report;
	private ImageButton btn_share;

	private ViewGroup pointgroup;// 添加代表页卡的小圆点的viewgroup容器
	private ImageView[] pointViews;// 代表小圆点的图片集合

	private ImageView default_imageview;
	private ViewPagerFixed view_pager;
	ImagePageAdapter pagerAdapter;
	private ImageButton left;
	private ImageButton right;
	// 缩放动画的中心点
	private float x, y;
	/**
	 * Comes from the "product_id" extra and is null without extras; it is used in the request, the
	 * report URL and the share URL.
	 */
	String productId;// 商品id
	/**
	 * Stays null until onSuccess starts a countdown; onPause and onResume act only when it is
	 * non-null.
	 */
	private CountDownTimer timer;// 有效期倒计时
	private TextView binding_info_view;// 绑定手机
	private TextView online_time_view;
	private TextView trade_count_view;

	private HttpRequester mHttpRequester;
	/**
	 * Stays null until the detail response arrives; the buy and share handlers check it before
	 * using it.
	 */
	ProductInfoModel productInfo;
	private final int startIndex = 0;
	/**
	 * This same list instance is given to the pager adapter, so refilling it and calling
	 * notifyDataSetChanged updates the pages.
	 */
	private List<String> urlList = null;
	String gameName;
	/**
	 * The page index and rotation are shared with the rotate listeners. For example, a right tap
	 * gives 90 and a second gives 180; a left tap from 0 gives -90. Both values are reset on page
	 * change.
	 */
	int currentPageIndex = 0;
	int rotationDegrees = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_info;
	}

	@Override
	protected void initViews() {
		// The activity itself is the ResultListener, so responses arrive at onSuccess, onError or
		// onCancelled with the tag given in the request.
		mHttpRequester = new HttpRequester(this);
		exit_button = (ImageButton) findViewById(R.id.exit_button);
		exit_button.setOnClickListener(this);
		product_title_view = (TextView) findViewById(R.id.product_title_view);
		server_name_view = (TextView) findViewById(R.id.server_name_view);
		product_info_view = (TextView) findViewById(R.id.product_info_view);
		price_view = (TextView) findViewById(R.id.price_view);
		fendedex_account_view = (TextView) findViewById(R.id.is_fendedex_sc_account);
		validity_view = (TextView) findViewById(R.id.offshelve_time);
		trade_mode_view = (TextView) findViewById(R.id.trade_mode_view);
		binding_info_view = (TextView) findViewById(R.id.binding_info_view);
		online_time_view = (TextView) findViewById(R.id.online_time_view);
		trade_count_view = (TextView) findViewById(R.id.trade_count_view);
		buy_button = (Button) findViewById(R.id.buy_button);
		left = (ImageButton) findViewById(R.id.left);
		right = (ImageButton) findViewById(R.id.right);
		btn_report = (ImageButton) findViewById(R.id.btn_report);
		btn_share = (ImageButton) findViewById(R.id.btn_share);

		buy_button.setOnClickListener(this);

		left.setOnClickListener(rotateLeftListener);
		right.setOnClickListener(rotateRightListener);

		// 默认"没有图片"
		default_imageview = (ImageView) findViewById(R.id.default_imageview);
		default_imageview.setVisibility(View.GONE);
		// ----------------------------------------
		view_pager = (ViewPagerFixed) findViewById(R.id.view_pager);
		btn_report.setOnClickListener(new ReportClickListener(this));
		// The share button is hidden although its listener is still attached.
		btn_share.setVisibility(View.GONE);
		btn_share.setOnClickListener(new ShareClickListener(this));

		if (getIntent().getExtras() != null) {
			x = getIntent().getExtras().getFloat("x");
			y = getIntent().getExtras().getFloat("y");
			productId = getIntent().getExtras().getString("product_id");
		}
		urlList = new ArrayList<String>();

		// The adapter starts on the empty URL list; onSuccess fills it later.
		pagerAdapter = new ImagePageAdapter(GoodsInfoActivity.this, urlList);
		view_pager.setAdapter(pagerAdapter);

		AnimationSet set = new AnimationSet(true);
		// Scales the pager from size 0 to full size over 500 ms around (x, y). For example, x = 0
		// and y = 0 make it grow out of the top-left corner.
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE, x, Animation.ABSOLUTE, y); // 中心缩放;
		sa.setDuration(500);
		set.addAnimation(sa);
		view_pager.startAnimation(set);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {
		this.showLoading();
		ProductInfoRequestParam param = new ProductInfoRequestParam();
		// The member uid from AppPrefs and the fixed product type id "3" go with the product id in
		// the request.
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setProduct_id(productId);
		param.setProduct_type_id("3");
		// Tag 0 selects case 0 in onSuccess and onCancelled.
		mHttpRequester.request(0, "product.get_product_detail", param,
				ProductInfoModel.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_button:
			// Clicks are ignored until the detail has loaded.
			if (productInfo != null) {
				AppHelper.logError("click_zhanghaodetail_goumai_button");

				String token = AppPrefs.getToken();
				// With an empty token, no purchase page opens; a token-expired broadcast is sent
				// instead, and only when AppState.appContext is set.
				if (StringUtils.isEmpty(token)) {
					Intent intent = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
					if (AppState.appContext != null) {
						AppState.appContext.sendBroadcast(intent);
					}
				} else {
					Intent intent = new Intent(this, ProductBuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("product_id",
							productInfo.product_id);
					intent.putExtras(bundle);
					startActivity(intent);
					// The detail page closes after starting the purchase page.
					finish();
				}
			}
			break;
		case R.id.exit_button:
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void finishActivity() {
		finish();
	}

	/**
	 * Builds one 10 dp dot per product image in pointgroup, with only the first dot focused, and
	 * registers the listener that moves the focus on page change. It is called from onSuccess once
	 * productInfo is set, and it reads productInfo.img without a null check.
	 */
	private void onBlankAreaClick() {
		// 添加代表页卡的小圆点
		// =============================小圆点的设置=======================//
		pointgroup = (ViewGroup) findViewById(R.id.pointgroup);
		PageChangeListener pageChangeListener = new PageChangeListener();
		view_pager.setOnPageChangeListener(pageChangeListener);
		pointViews = new ImageView[productInfo.img.length];
		for (int i = 0; i < productInfo.img.length; i++) {
			ImageView pview = new ImageView(GoodsInfoActivity.this);
			pview.setLayoutParams(new FrameLayout.LayoutParams(AppHelper.dipToPx(10),
					AppHelper.dipToPx(10)));
			pointViews[i] = pview;
			if (i == 0) {
				pointViews[i]
						.setBackgroundResource(R.drawable.viewpage_point_focused);
			} else {
				pointViews[i]
						.setBackgroundResource(R.drawable.viewpage_point_unfocused);
			}
			pointgroup.addView(pointViews[i]);
		}
		// =============================================================
	}

	@Override
	public void onCancelled(int tag, Object... param) {
		this.destroyLoading();
		switch (tag) {
		case 0:
			break;
		}
	}

	@Override
	public void onSuccess(int tag, Object result, Object... param)
			throws Exception {
		this.destroyLoading();
		switch (tag) {
		case 0:
			// A null result leaves every view as the layout defines it.
			productInfo = (ProductInfoModel) result;
			if (productInfo != null) {
				product_title_view.setText(productInfo.product_title);
				this.gameName = productInfo.game_name;
				// An empty or null server_id shows the "all areas" string instead of the server
				// name, giving text such as label：subtype/all-areas text.
				String serverName = TextUtils.isEmpty(productInfo.server_id) ? getString(R.string.all_area_can_use)
						: productInfo.server_name;
				server_name_view.setText(getString(R.string.qudao_qufu)
						+ "："
						+ productInfo.product_subtype_name
						+ "/"
						+ serverName);

				product_info_view.setText(productInfo.product_info);
				price_view.setText(String.valueOf(productInfo.product_price)
						+ getString(R.string.yuan));

				if (productInfo.is_fendedex_sc_account) {
					fendedex_account_view.setText(R.string.is_8868_account);
				} else {
					fendedex_account_view.setVisibility(View.GONE);
				}
				// A null or empty validity hides the countdown. Otherwise the timer returned by
				// InputLimiter.startCountDown is kept so onPause and onResume can stop and restart
				// it.
				if (productInfo.validity == null
						|| productInfo.validity.equals("")) {
					validity_view.setVisibility(View.GONE);
				} else {
					timer = InputLimiter.startCountDown(validity_view, productInfo.validity, timer,
							"");
				}
				// Only trade modes 4 and 21 set a hint; any other value leaves the view's text
				// from the layout.
				switch (productInfo.trade_mode) {
				case 4:
					trade_mode_view.setText(R.string.jishou_fahuo_tishi);
					break;
				case 21:
					trade_mode_view.setText(R.string.danbao_fahuo_tishi);
					break;
				default:
					break;
				}
				// Each filter entry is a key/value pair; three known keys fill their views and
				// other keys are ignored. A repeated key overwrites the earlier value.
				List<ProductListFilter> list = productInfo.getFilter_list();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						String key = list.get(i).getKey();
						String value = list.get(i).getValue();
						if ("account_bind_info".equals(key)) {
							binding_info_view.setText(value);
						} else if ("seller_online_time".equals(key)) {
							online_time_view.setText(value);
						} else if ("trade_count".equals(key)) {
							trade_count_view.setText(value);
						}
					}
				}
				// With images, the URLs replace the list contents and the "no image" view stays
				// hidden. With none, the "no image" view is shown instead.
				if (productInfo.img.length > 0) {
					default_imageview.setVisibility(View.GONE);
					urlList.clear();
					for (int i = 0; i < productInfo.img.length; i++) {
						urlList.add(productInfo.img[i]);
					}
				} else {
					default_imageview.setVisibility(View.VISIBLE);
				}
				pagerAdapter.notifyDataSetChanged();

				// The buy button is hidden when the logged-in member is the seller.
				if (AppPrefs.getMemberInfo().getUid() == productInfo.seller_uid) {
					this.buy_button.setVisibility(View.GONE);
				} else {
					this.buy_button.setVisibility(View.VISIBLE);
				}

				// The dots are built after the URL list is filled, so their count matches the
				// pages.
				onBlankAreaClick();
			}
			break;
		}
	}

	@Override
	public void onError(int tag, Exception exception, Object... param) {
		this.destroyLoading();
		// Shows the exception's message as a toast.
		AppHelper.showToast(exception.getMessage());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the activity result to the social share SSO handler registered for this request
		// code, if any.
		UMSsoHandler ssoHandler = ShareUtil.socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private View.OnClickListener rotateLeftListener = new RotateLeftClickListener(
			this);

	private View.OnClickListener rotateRightListener = new RotateRightClickListener(
			this);

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPageIndex = position;
			rotationDegrees = 0;
			/**
			 * 根据小点指示当前页卡
			 */
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[position]
						.setBackgroundResource(R.drawable.viewpage_point_focused);
				if (position != i) {
					pointViews[i]
							.setBackgroundResource(R.drawable.viewpage_point_unfocused);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// The countdown runs only while the page is in the foreground, and starts again from the
		// time left now.
		if (timer != null) {
			// Before the detail response arrives the timer is still null, so an early onResume
			// skips this.
			timer = InputLimiter.startCountDown(validity_view, productInfo.validity, timer, "");
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (timer != null) {
			// Cancelling keeps the object non-null, which tells onResume to start a fresh
			// countdown.
			timer.cancel();
		}
		super.onPause();
	}
}
