/*
 * Shows what a parsed share code points to and lets the user stay or open it. The constructor
 * keeps the context and ParseCodeModel, onCreate fills the views by the model's type (1 is a
 * product with icon, price and title, 2 is an activity page with icon and title), and onClick
 * handles the two buttons. The left button clears the clipboard and closes; the right button opens
 * the matching product detail screen or the activity page and closes.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.http.vo.model.other.ParseCodeModel;
import cn.fendedex.assistant.util.UILoader;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 解析口令后弹出的对话框，展示商品或活动信息，给用户一个选择权。
 */
public class ParseCodeDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private SimpleDraweeView iconView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;
	private TextView priceView;

	private Context context;
	private ParseCodeModel model;

	public ParseCodeDialog(Context context, int themeResId, ParseCodeModel model) {
		super(context, themeResId);
		this.context = context;
		this.model = model;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_code);

		titleView = (TextView) findViewById(R.id.txt_title);
		iconView = (SimpleDraweeView) findViewById(R.id.img_icon);
		contentView = (TextView) findViewById(R.id.txt_content);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		priceView = (TextView) findViewById(R.id.txt_price);

		titleView.setText("8868口令");
		iconView.setVisibility(View.VISIBLE);

		String url = "";
		// Any other type leaves url empty and the price and content views as the layout sets them,
		// so no icon is loaded.
		if (model.getType() == 1) {
			url = model.getProduct_info().getIcon();
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(model.getProduct_info().getPrice() + "元");
			contentView.setText(model.getProduct_info().getTitle());
		} else if (model.getType() == 2) {
			url = model.getActivities_info().getIcon();
			priceView.setVisibility(View.GONE);
			contentView.setText(model.getActivities_info().getTitle());
		}

		// A null icon from the model is skipped as well as an empty one, so Uri.parse never
		// receives null.
		if (url != null && !url.equals("")) {
			Uri uri = Uri.parse(url);
			iconView.setImageURI(uri);
		}

		leftButton.setText("留在首页");
		rightButton.setText("立刻查看");

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// 清除口令
			ClipboardManager finalClipboard = ((ClipboardManager) context
					.getSystemService(context.CLIPBOARD_SERVICE));
			// The primary clip is replaced with an empty plain-text clip, so the copied code no
			// longer sits on the clipboard.
			ClipData finalShareCodeClip = ClipData.newPlainText("", "");
			finalClipboard.setPrimaryClip(finalShareCodeClip);

			dismiss();
			break;
		case R.id.btn_right:

			if (model.getType() == 1) {
				// The numeric type id is turned into a string and matched against fixed ids;
				// product_id is passed on unchanged as the intent extra.
				String product_type_id = String.valueOf(model.getProduct_info().getProduct_type_id());
				String product_id = model.getProduct_info().getProduct_id();

				Intent intent;

				if ("3".equals(product_type_id)) {
					// 手机游戏帐号
					intent = new Intent(context, GoodsInfoActivity.class);
				} else if ("5".equals(product_type_id)) {
					// 交易中心点卡
					intent = new Intent(context, DcDetailActivity.class);
				} else if ("4".equals(product_type_id)) {
					// 手机游戏充值
					intent = new Intent(context, ScDetailActivity.class);
				} else if ("1".equals(product_type_id)) {
					// 游戏金币
					intent = new Intent(context, CoinDetailActivity.class);
				} else if ("2".equals(product_type_id)) {
					// 游戏装备
					intent = new Intent(context, EquipDetailActivity.class);
				} else {
					// An unknown type id shows a toast and closes the dialog; the break leaves the
					// switch before the never-assigned intent is used.
					AppHelper.showToast("商品类型ID有误");
					dismiss();
					break;
				}

				intent.putExtra("product_id", product_id);

				context.startActivity(intent);

				dismiss();
			} else if (model.getType() == 2) {
				// The cast needs the dialog to be built with an Activity context; any other
				// Context fails here with a ClassCastException.
				UILoader.openTitledPage((Activity) context, model.getActivities_info().getUrl(), model.getActivities_info().getTitle());
				dismiss();
			}

			break;
		}
	}
}
