/*
 * Shows the outcome of a prepaid-card payment and returns a result code to the activity that
 * started it. onCreate reads the notification map from the PREPAY_NOTIFY extra and replaces the
 * numeric channel code with a display label. It turns selected entries into title/value rows for
 * InfoListAdapter and builds the whole screen in code: a title bar, a status icon and text, the
 * merchant name and amount, the detail list, and a confirm button. The back key ends the activity
 * through finishWithResult, which picks the result code by comparing the status text with the
 * configured success, failure and delay values.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.ColorPalette;
import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter.InfoListAdapter;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.utils.ViewStyles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NotifyActivity extends Activity {
	/**
	 * Map received from the starting intent; onCreate rewrites its payChannelType entry in place.
	 */
	private HashMap payNotifyData = null;
	/**
	 * Status and message are cached from the map so that onKeyDown can choose a result code
	 * without reading the map again.
	 */
	String tradeStatus = null;
	String responseMessage = null;

	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payNotifyData = (HashMap) getIntent().getSerializableExtra("PREPAY_NOTIFY");
		String payChannelTypeStr = "";
		// payChannelType must be a numeric string, because Integer.valueOf throws for a missing or
		// non-numeric value. For example "19" gives the recharge-card label, "16" the point-card
		// label, and any other number such as "20" the generic label.
		switch (Integer.valueOf((String)payNotifyData.get("payChannelType"))) {
		case 19:
			payChannelTypeStr = "充值卡支付";
			break;
		case 16:
			payChannelTypeStr = "点卡支付";
			break;
		default:
			payChannelTypeStr = "其他支付方式";
			break;
		}
		// Overwrites the numeric code with its label so that row3 below shows text; the original
		// code is not kept anywhere in this activity.
		payNotifyData.put("payChannelType", payChannelTypeStr);
		tradeStatus = (String)payNotifyData.get("mhtTradeStatus");
		responseMessage = (String)payNotifyData.get("responseMsg");
		// Each row is a separate HashMap with the keys title and value, added in a fixed display
		// order: name, order number, time, channel, status.
		HashMap tmp = payNotifyData;
		ArrayList data = new ArrayList();
		HashMap row = new HashMap();
		row.put("title", "商品名称");
		row.put("value", (String)tmp.get("mhtOrderName"));
		data.add(row);
		HashMap row1 = new HashMap();
		row1.put("title", "交易订单号");
		row1.put("value", (String)tmp.get("mhtOrderNo"));
		data.add(row1);
		HashMap row2 = new HashMap();
		row2.put("title", "处理时间");
		row2.put("value", (String)tmp.get("responseTime"));
		data.add(row2);
		HashMap row3 = new HashMap();
		row3.put("title", "支付方式");
		row3.put("value", (String) tmp.get("payChannelType"));
		data.add(row3);
		HashMap row4 = new HashMap();
		row4.put("title", "交易状态");
		row4.put("value", (String) tmp.get("mhtTradeStatus"));
		data.add(row4);
		// The failure-reason row is added only when the status equals the failure text literal and
		// a responseMsg key is present. A failed payment with a message therefore shows six rows,
		// and any other status shows five. tradeStatus must be non-null here, since equals is
		// called on it.
		if (tmp.containsKey("responseMsg") && tradeStatus.equals("支付失败")) {
			HashMap row5 = new HashMap();
			row5.put("title", "失败原因");
			row5.put("value", (String) tmp.get("responseMsg"));
			data.add(row5);
		}
		// Refreshes ScreenInfo from the application context before any sizes are computed for this
		// layout.
		PluginConfig.loadScreenSize(this.getApplicationContext());
		// Android requires window features to be requested before content is added, so this call
		// has to stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Weights across the root are status 1.5, order info 5 and button 3.5, which sum to the
		// weightSum of 10. The title bar has a fixed 56 dp height and no weight, so the three
		// weighted sections share the space that remains.
		mainLayout.setWeightSum(10);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mainLayout.setBackgroundColor(ColorPalette.white);
		setContentView(mainLayout);
		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundColor(ColorPalette.primaryColor);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, PluginTools.dpToPx(56));
		ImageView titleLogoImageView = new ImageView(this);
		titleLogoImageView.setImageBitmap(PluginTools.loadBitmap(this,
				"logo.png", 150, 20));
		titleLogoImageView.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams titleLogoImagematerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLogoImagematerParams
				.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleLogoImagematerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(titleLogoImageView, titleLogoImagematerParams);
		mainLayout.addView(titleLayout, titleLayoutParams);
		LinearLayout tradeStatusLayout = new LinearLayout(this);
		tradeStatusLayout.setOrientation(LinearLayout.HORIZONTAL);
		tradeStatusLayout.setGravity(Gravity.CENTER_VERTICAL);
		tradeStatusLayout.setBackgroundColor(ColorPalette.white);
		LinearLayout.LayoutParams tradeStatusLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.5f);
		ImageView wellFlagImageView = new ImageView(this);
		// The failure status selects the error image and the orange-red text color below; every
		// other status, including the delay one, gets the ok image and green text.
		if (tradeStatus.equals("支付失败")) {
			wellFlagImageView.setImageBitmap(PluginTools.loadBitmap(this,
					"error.png", 40, 40));
		} else {
			wellFlagImageView.setImageBitmap(PluginTools.loadBitmap(this,
					"ok.png", 40, 40));
		}
		wellFlagImageView.setScaleType(ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams wellFlagImageViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		wellFlagImageViewParams.setMargins(PluginTools.dpToPx(24), 0,
				PluginTools.dpToPx(20), 0);
		TextView tradeStateName = new TextView(this);
		tradeStateName.setGravity(Gravity.CENTER);
		tradeStateName.setText(tradeStatus);
		tradeStateName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		if (tradeStatus.equals("支付失败")) {
			tradeStateName.setTextColor(Color.parseColor("#ff7043"));
		} else {
			tradeStateName.setTextColor(Color.parseColor("#72d572"));
		}
		LinearLayout.LayoutParams tradeStatuNameParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tradeStatusLayout.addView(wellFlagImageView,
				wellFlagImageViewParams);
		tradeStatusLayout.addView(tradeStateName, tradeStatuNameParams);
		mainLayout.addView(tradeStatusLayout, tradeStatusLayoutParams);
		LinearLayout orderInfoLayout = new LinearLayout(this);
		orderInfoLayout.setOrientation(LinearLayout.VERTICAL);
		orderInfoLayout.setBackgroundColor(Color.WHITE);
		// Inside the order section, the amount block takes weight 4 and the detail list weight 6
		// out of 10; the 2 dp divider between them has no weight and a fixed height.
		orderInfoLayout.setWeightSum(10);
		LinearLayout.LayoutParams orderInfoLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 5);
		LinearLayout payTotalLayout = new LinearLayout(this);
		payTotalLayout.setOrientation(LinearLayout.VERTICAL);
		payTotalLayout.setGravity(Gravity.CENTER);
		payTotalLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams payTotalLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 4);
		TextView merchantName = new TextView(this);
		merchantName.setTextColor(Color.BLACK);
		merchantName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		merchantName.setText((String) payNotifyData.get("mhtName"));
		LinearLayout.LayoutParams merchantNameParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		merchantNameParams.bottomMargin = PluginTools.dpToPx(10);
		TextView payTotal = new TextView(this);
		payTotal.setTextColor(Color.BLACK);
		payTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		payTotal.getPaint().setFakeBoldText(true);
		// Formats with Locale.ENGLISH so the decimal separator is always a dot; if parseAmount
		// returns 12.5, the text becomes ￥12.50.
		payTotal.setText("￥"
				+ String.format(Locale.ENGLISH, "%.2f", PluginTools.parseAmount((String) payNotifyData.get("mhtOrderAmt"))));
		LinearLayout.LayoutParams payTotalParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payTotalLayout.addView(merchantName, merchantNameParams);
		payTotalLayout.addView(payTotal, payTotalParams);
		orderInfoLayout.addView(payTotalLayout, payTotalLayoutParams);
		ImageView splitLine = new ImageView(this);
		splitLine.setBackgroundColor(Color.parseColor("#e0e0e0"));
		LinearLayout.LayoutParams splitLineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, PluginTools.dpToPx(2));
		splitLineParams.setMargins(PluginTools.dpToPx(20), 0,
				PluginTools.dpToPx(20), 0);
		orderInfoLayout.addView(splitLine, splitLineParams);
		LinearLayout orderInfoList = new LinearLayout(this);
		orderInfoList.setOrientation(LinearLayout.VERTICAL);
		orderInfoList.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams orderInfoListParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 6);
		ListView infoList = new ListView(this);
		infoList.setDivider(null);
		InfoListAdapter adapter = new InfoListAdapter(this, data);
		infoList.setAdapter(adapter);
		LinearLayout.LayoutParams infoListParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		orderInfoList.addView(infoList, infoListParams);
		orderInfoLayout.addView(orderInfoList, orderInfoListParams);
		mainLayout.addView(orderInfoLayout, orderInfoLayoutParams);
		RelativeLayout okButtonLayout = new RelativeLayout(this);
		okButtonLayout.setBackgroundColor(ColorPalette.white);
		okButtonLayout.setAlpha(1.0f);
		LinearLayout.LayoutParams okButtonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 3.5f);
		Button okButton = new Button(this);
		// Rounded 2 dp corners filled with the primary color form the button background.
		GradientDrawable shape = PluginTools.createRoundedDrawable(PluginTools.dpToPx(2),
				ColorPalette.primaryColor);
		shape.setColor(ColorPalette.primaryColor);
		ViewStyles.setBackground(okButton, shape);
		okButton.setOnClickListener(new ConfirmClickListener(this));
		okButton.setText("知道了");
		okButton.setTextColor(Color.WHITE);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		okButtonParams.setMargins(PluginTools.dpToPx(24), 0,
				PluginTools.dpToPx(24), 0);
		okButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		okButtonLayout.addView(okButton, okButtonParams);
		mainLayout.addView(okButtonLayout, okButtonLayoutParams);
	}

	/**
	 * Always packs respCode, and packs respMsg only for the failure or unknown codes, so a success
	 * result carries no message even if resultMsg is set. resultCode must not be null, because
	 * equals is called on it. The activity returns RESULT_FIRST_USER rather than RESULT_OK and
	 * then finishes.
	 */
	final void finishWithResult(String resultCode,String resultMsg) {
		Intent resultIntent = new Intent();
		Bundle resultData = new Bundle();
		resultData.putString("respCode",resultCode);
		if (resultCode.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL)
				|| resultCode
						.equals(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN)) {
			resultData.putString("respMsg",resultMsg);
		}
		resultIntent.putExtras(resultData);
		this.setResult(Activity.RESULT_FIRST_USER, resultIntent);
		this.finish();
	}

	/**
	 * Returns true for every key, so no key event reaches the default handling. For the back key
	 * the three checks are independent, and a status that matches none of the configured values
	 * leaves the activity open. For example, a status equal to pluginTradeFailResult ends it with
	 * CALL_MERCHANT_TRADE_FAIL and responseMessage as respMsg.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tradeStatus.equals(PluginConfig.pluginTradeSuccessResult)) {
				finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_SUCCESS,null);
			}
			if (tradeStatus.equals(PluginConfig.pluginTradeFailResult)) {
				finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL,responseMessage);
			}
			if(tradeStatus.equals(PluginConfig.pluginTradeDelayResult)) {
				finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN,responseMessage);
			}
		}
		return true;
	}
}
