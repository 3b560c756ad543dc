/*
 * Collects a prepaid phone-card payment. The user picks a card type and a face value and enters
 * the card number and password; the filled OrderPayParam then goes to ApiRequest.sendCardPay. Each
 * face-value button shows face value × chargeRate / 100 and is disabled when that is below the
 * price; the TELECOM type allows only 50 and 100. The result for api id 9656 comes back through
 * onSuccess or onError and ends in a success dialog, a failure dialog or a toast.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 话费充值页面
 */
public class OrderPayCardActivity extends BaseActivity implements ResultListener
{
	/**
	 * Percentage applied to every face value to get the amount shown on its button and compared
	 * with the price. It is 94 unless a positive "fee" extra replaces it; for example, a 50 card
	 * gives 47.0.
	 */
	private float chargeRate = 94;

	// 选中的充值类型 默认选中了SZX
	private String cardType = "SZX";

	// 选中的充值金额
	private String cardAmount;

	// 卡号输入框
	private EditText cardCodeInput;

	// 密码输入框
	private EditText cardPassInput;

	// 联通卡类型按钮
	private Button unicomButton;

	// 电信卡类型按钮
	private Button telecomButton;

	// 20元按钮
	private Button card20Button;

	// 30元按钮
	private Button card30Button;

	// 50元按钮
	private Button card50Button;

	// 100元按钮
	private Button card100Button;

	// 300元按钮
	private Button card300Button;

	// 500元按钮
	private Button card500Button;

	// 额度按钮
	private List<Button> amountButtons = new ArrayList<Button>();

	/**
	 * Built with this activity as its ResultListener, so card-pay results come back through
	 * onSuccess and onError.
	 */
	private ApiRequest cardPayRequest = new ApiRequest(this);

	private Button szxButton;

	/**
	 * Order price from the "price" extra, 0 when absent. It disables face values that are too
	 * small and can hide the telecom type.
	 */
	private double price;

	private String pendingText;

	/**
	 * Last face-value button the user clicked, kept so that the next different click can unselect
	 * it.
	 */
	Button selectedAmountButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay_card);

		TextView pageLabel = ((TextView) findViewById(R.id.activity_title));
		pageLabel.setText(R.string.title_order_pay_card);

		ImageButton backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(new PayCardBackListener(this));

		// The "param" extra must carry an OrderPayParam, because payBtnClick fills in its card
		// fields and sends it.
		payParam = (OrderPayParam) getIntent().getSerializableExtra("param");

		// This flag only controls whether the success dialog shows txt_is_shuizhu.
		shuizhuPay = getIntent().getBooleanExtra("shuizhu", false);

		// A fee of 0 or less, including a missing extra, keeps the default 94.
		double tmp_chargeRate = getIntent().getDoubleExtra("fee", 0);
		if (tmp_chargeRate > 0)
		{
			chargeRate = (float) tmp_chargeRate;
		}

		cardCodeInput = (EditText) findViewById(R.id.card_code);

		cardPassInput = (EditText) findViewById(R.id.card_pass);

		price = getIntent().getDoubleExtra("price", 0);

		// The pattern prints at least one integer digit and exactly two decimals, so 5 becomes
		// "5.00" and 0.5 becomes "0.50".
		DecimalFormat format = new DecimalFormat("######0.00");
		((TextView) findViewById(R.id.price)).setText(format.format(price) + "");

		setupViews();

	}


	OrderPayParam payParam = null;

	/**
	 * 充值支付按钮
	 */
	public void payBtnClick(View v)
	{

		// Checks run in order: amount, then card number, then password. The first one missing
		// shows a toast (and focuses its field), and nothing is sent.
		if (StringUtils.isEmpty(cardAmount))
		{
			AppHelper.showToast(getString(R.string.please_select_card_money));
		}
		else
		{
			String cardCode = cardCodeInput.getText().toString();
			if (StringUtils.isEmpty(cardCode))
			{
				cardCodeInput.requestFocus();
				AppHelper.showToast(getString(R.string.please_input_card_no));
			}
			else
			{
				String cardPwd = cardPassInput.getText().toString();
				if (StringUtils.isEmpty(cardPwd))
				{
					cardPassInput.requestFocus();
					AppHelper.showToast(getString(R.string.please_input_card_pwd));
				}
				else
				{
					showLoading(getString(R.string.paying));
					payParam.setCard_type(cardType);
					// cardAmount comes from the button tag, so each amount tag must be an integer
					// string for parseInt.
					payParam.setCard_amount(Integer.parseInt(cardAmount));
					payParam.setCard_no(cardCode);
					payParam.setCard_passwd(cardPwd);

					cardPayRequest.sendCardPay(payParam);
				}
			}
		}
	}

	private boolean shuizhuPay = false;


	private void setupViews()
	{
		szxButton = (Button) findViewById(R.id.card_type_szx);
		unicomButton = (Button) findViewById(R.id.card_type_unicom);
		telecomButton = (Button) findViewById(R.id.card_type_telecom);

		card20Button = (Button) findViewById(R.id.card_20);
		card30Button = (Button) findViewById(R.id.card_30);
		card50Button = (Button) findViewById(R.id.card_50);
		card100Button = (Button) findViewById(R.id.card_100);
		card300Button = (Button) findViewById(R.id.card_300);
		card500Button = (Button) findViewById(R.id.card_500);


		// 价格高于到账比例时隐藏电信卡
		if (price > chargeRate)
		{
			// The price is compared directly with the percentage: price 100 against rate 94 hides
			// the telecom button.
			telecomButton.setVisibility(View.GONE);
		}

		CardTypeClickListener cardTypeClickListener = new CardTypeClickListener();
		CardAmountClickListener cardAmountClickListener = new CardAmountClickListener();

		// SZX starts selected to match the default cardType.
		szxButton.setSelected(true);

		szxButton.setOnClickListener(cardTypeClickListener);
		unicomButton.setOnClickListener(cardTypeClickListener);
		telecomButton.setOnClickListener(cardTypeClickListener);
		card20Button.setOnClickListener(cardAmountClickListener);
		card30Button.setOnClickListener(cardAmountClickListener);
		card50Button.setOnClickListener(cardAmountClickListener);
		card100Button.setOnClickListener(cardAmountClickListener);
		card300Button.setOnClickListener(cardAmountClickListener);
		card500Button.setOnClickListener(cardAmountClickListener);

		// Only the six amount buttons go into this list, and both refresh methods iterate it.
		this.amountButtons.add(card20Button);
		this.amountButtons.add(card30Button);
		this.amountButtons.add(card50Button);
		this.amountButtons.add(card100Button);
		this.amountButtons.add(card300Button);
		this.amountButtons.add(card500Button);

		cardCodeInput = (EditText) findViewById(R.id.card_code);
		cardPassInput = (EditText) findViewById(R.id.card_pass);

		// Labels are written first, then enabled states are computed for the initial SZX type.
		this.refreshAmountButtons();
		this.refreshAmountEnabled();

	}

	/**
	 * 刷新面额按钮
	 */
	private void refreshAmountButtons()
	{
		for (Button button : amountButtons)
		{
			String amountStr = button.getTag().toString();
			// Example: tag "50" at rate 94 gives 47.0, so the label shows 50, a line break, then
			// 47.0 in parentheses.
			double chDaoZhang = Double.parseDouble(amountStr) * chargeRate / 100;
			button.setText(amountStr + getString(R.string.yuan) + "\n" + "(" + getString(R.string.daozhang) + chDaoZhang
					+ getString(R.string.yuan) + ")");
		}
	}

	/**
	 * 选择充值类型按钮
	 * 
	 * @param v
	 */
	private void selectCardAmount(Button v)
	{
		// Selects the clicked card-type button. Picking a type clears cardAmount, so a face value
		// must be chosen again before paying.
		cardAmount = null;

		if (v != szxButton)
		{
			setButtonChecked(szxButton, false);
		}

		if (v != unicomButton)
		{
			setButtonChecked(unicomButton, false);
		}

		if (v != telecomButton)
		{
			setButtonChecked(telecomButton, false);
		}

		// The tag becomes cardType; the value "TELECOM" turns on the two-amount rule in
		// refreshAmountEnabled.
		cardType = v.getTag().toString();

		setButtonChecked(v, true);
	}

	/**
	 * 设置金额按钮是否可编辑
	 */
	private void refreshAmountEnabled()
	{
		for (Button button : this.amountButtons)
		{
			// Every amount button is unselected first, to match the cleared cardAmount.
			button.setSelected(false);
			String amountStr = button.getTag().toString();
			double chDaoZhang = Double.parseDouble(amountStr) * chargeRate / 100;

			// Example: price 40 at rate 94 disables 20 (18.8) and 30 (28.2), while 50 (47.0) stays
			// enabled.
			if (chDaoZhang < price)
			{
				button.setEnabled(false);
			}
			else if ("TELECOM".equals(cardType) && (button != card50Button && button != card100Button))// 两种面额是可用的
			{
				// For TELECOM, only the 50 and 100 buttons can stay enabled, and only if they
				// already cover the price.
				button.setEnabled(false);
			}
			else
			{
				button.setEnabled(true);
			}
		}
	}

	/**
	 * 改变按钮的状态
	 * 
	 * @param button
	 * @param isChecked
	 */
	private void setButtonChecked(Button button, boolean isChecked)
	{
		// A disabled button keeps whatever selection state it had; only enabled buttons change.
		if (button.isEnabled())
		{
			if (isChecked)
			{
				button.setSelected(true);
			}
			else
			{
				button.setSelected(false);
			}
		}
	}

	/***
	 * 充值面额点击按钮
	 */
	class CardAmountClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Records the face value from the tag. Android delivers clicks only to enabled
			// buttons, so the value has already passed the price check.
			cardAmount = v.getTag().toString(); // 表明用户已经点击了充值面额按钮，自动记录充值的面额
			setButtonChecked((Button) v, true);

			// Keeps a single selection: the previous button is unselected only when a different
			// one is clicked.
			if (selectedAmountButton != null && selectedAmountButton != v)
			{
				setButtonChecked(selectedAmountButton, false);
			}

			selectedAmountButton = (Button) v;
		}
	}

	/**
	 * 充值类型点击按钮
	 */
	class CardTypeClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// A type change resets the amount, then works out again which amounts are allowed for
			// the new type.
			selectCardAmount((Button) v);
			refreshAmountEnabled();
		}
	}

	@Override
	public void onCancelled(int apiId, Object... objects)
	{
	}

	@Override
	public void onSuccess(int apiId, Object result, Object... objects) throws Exception
	{

		destroyLoading();

		switch (apiId)
		{
			case 9656:
				// 9656 is the card-pay api id; onError matches the same id.
				if (result != null && result instanceof PayModel)
				{
					PayModel payModel = (PayModel) result;
					// 支付成功时显示成功对话框，否则显示失败对话框
					if (payModel.getPay_status() == 10 || payModel.getPay_status() == 20)
					{
						// pay_status 10 or 20 counts as success; any other status shows the
						// failure dialog with the model's msg.
						showPaySuccessDialog();
					}
					else
					{
						showPayFailDialog(payModel.getMsg());
					}
				}

				break;
		}
	}

	private void showPaySuccessDialog()
	{
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_pay_success, null);

		// The success dialog cannot be cancelled, so its order-list button is the only way out.
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.show();

		// 绘制对话框界面
		Window dialogWindow = dialog.getWindow();

		if (shuizhuPay)
		{
			dialogWindow.findViewById(R.id.txt_is_shuizhu).setVisibility(View.VISIBLE);
		}
		else
		{
			dialogWindow.findViewById(R.id.txt_is_shuizhu).setVisibility(View.GONE);
		}

		dialogWindow.findViewById(R.id.btn_goto_order_list).setOnClickListener(new PayCardOrderListListener(this));

	}

	private void showPayFailDialog(String ex)
	{
		final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_pay_fail, null);

		// The failure dialog can be cancelled. errmsg is replaced only when the message is
		// non-empty; otherwise the layout's own text stays.
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();

		// 绘制对话框界面
		Window dialogWindow = dialog.getWindow();

		if (StringUtils.isNotEmpty(ex))
			((TextView) dialogWindow.findViewById(R.id.errmsg)).setText(ex);

		dialogWindow.findViewById(R.id.btn_goon_pay).setOnClickListener(new PayCardGoonPayListener(this));

	}

	@Override
	public void onError(int apiId, Exception ex, Object... objects)
	{
		destroyLoading();


		switch (apiId)
		{
			case 9656:
				// Other api ids are ignored, but the loading overlay has already been dismissed
				// for every id.
				AppHelper.showToast(ex.getMessage());
				break;
		}

	}
}
