/*
 * Red packet draw screen. onCreate reads the product extras, builds the tip text and hides the
 * result panel. Tapping draw sends one draw request for the current user and product. onSuccess
 * shows the first packet drawn and swaps the draw button for the result panel. The whole drawn
 * list is kept so that the use button can hand it back to the caller.
 */
package cn.fendedex.assistant.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.DrawRedPacketParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;

/**
 * 抽红包: 商品详情页的"领红包"打开(extras: price, sellPrice, productId, setResult).
 * 抽中的红包购买该商品时可抵扣; setResult 为 true 时, 点"立即使用"把红包以
 * "redPacketItemList" 交回调用页(请求码 0).
 */
public class DrawRedpackActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	/**
	 * This is the only request the screen sends, so the callbacks do not branch on the request
	 * code.
	 */
	private static final int REQUEST_DRAW = 1;

	private String productId;
	private boolean returnResult;
	private Button drawButton;
	private LinearLayout resultLayout;
	private TextView denominationView;
	private TextView titleView;
	private TextView constraintsView;
	private TextView timeView;
	/**
	 * Null until a draw succeeds with at least one packet.
	 */
	private ArrayList<RedPacketItemModel> drawnList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_redpack);
		// getExtras returns null when the intent carries no extras, so callers must pass them.
		// Missing keys read as null, false and 0.0.
		Bundle bundle = getIntent().getExtras();
		productId = bundle.getString("productId");
		returnResult = bundle.getBoolean("setResult");
		double sellPrice = bundle.getDouble("sellPrice");
		double price = bundle.getDouble("price");

		((TextView) findViewById(R.id.activity_title)).setText("抽红包");
		ImageButton backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		// 后台配置的抽红包文案, 没有时说明红包的用处
		String tips = AppPrefs.getDrawRedenvelopesText();
		if (StringUtils.isEmpty(tips)) {
			// sellPrice is used when it is positive. For example, sellPrice 0 and price 25.0 gives
			// ￥25.0.
			tips = "抽中的红包在购买本商品(￥" + (sellPrice > 0 ? sellPrice : price) + ")时可抵扣";
		}
		((TextView) findViewById(R.id.tips_view)).setText(tips);

		drawButton = (Button) findViewById(R.id.draw_button);
		drawButton.setOnClickListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		resultLayout.setVisibility(View.GONE);
		denominationView = (TextView) findViewById(R.id.denomination);
		titleView = (TextView) findViewById(R.id.title);
		constraintsView = (TextView) findViewById(R.id.min_price);
		timeView = (TextView) findViewById(R.id.end_time);
		findViewById(R.id.use_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;
		case R.id.draw_button:
			// Without a valid token, nothing is sent and no loading dialog appears.
			if (!AppHelper.isTokenValid()) {
				return;
			}
			showLoading("正在抽红包");
			DrawRedPacketParam param = new DrawRedPacketParam();
			param.setUid(AppPrefs.getMemberInfo().getUid());
			param.setProduct_id(productId);
			// The reply comes back through this activity's ResultListener methods.
			new HttpRequester(this).sendRequest(REQUEST_DRAW, "envelope.draw_redenvelope", param, RedPacketListModel.class);
			break;
		case R.id.use_button:
			// 交回抽中的红包, 由商品页带去下单
			if (returnResult) {
				// Only a caller that asked for a result receives the list. If nothing was drawn,
				// the extra is null.
				Intent data = new Intent();
				data.putExtra("redPacketItemList", drawnList);
				setResult(RESULT_OK, data);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
		destroyLoading();
		ArrayList<RedPacketItemModel> list = ((RedPacketListModel) result).getEnvelope_list();
		// A missing or empty list leaves the draw button visible and the result panel hidden.
		if (list == null || list.size() == 0) {
			AppHelper.showToast("很遗憾，没有抽中红包");
			return;
		}
		drawnList = list;
		// Only the first packet is displayed even when several were drawn. All of them are kept in
		// drawnList.
		RedPacketItemModel packet = list.get(0);
		denominationView.setText("￥" + packet.getDenomination());
		titleView.setText(packet.getTitle());
		constraintsView.setText(packet.getConstraints());
		// The validity period is shown as start~end, exactly as the server returns the two values.
		timeView.setText(packet.getStart_time() + "~" + packet.getEnd_time());
		drawButton.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(int requestCode, Exception e, Object... args) {
		// Both errors and cancels clear the loading dialog, so the screen stays usable.
		destroyLoading();
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... args) {
		destroyLoading();
	}
}
