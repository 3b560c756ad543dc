/*
 * Runs the order payment screen: it loads one order, shows its product, and lets the user pay with
 * any mix of red packets, account balance and one of three external methods (Alipay, NowPay,
 * card). onCreate reads the order id and preselected red packets from the intent and asks
 * OrderPresenter for the order; onOrderLoaded then binds the views, decides which pay rows are
 * visible, picks default checks and applies the fee ratios, in that order. The shared fields
 * payAmount, redPacketTotal and orderModel drive every amount shown, and each checkbox change
 * reruns the fee and price text. The pay button either opens OrderPayCardActivity or submits
 * through the presenter, and results come back through onActivityResult response codes and the
 * PayCallback methods.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.redpacket.RedPacketSelectActivity;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.http.api.AlipayPaymentRequest;
import cn.fendedex.assistant.http.api.NowPayLauncher;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.order.PayRatioModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.service.DownLoadReciver;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.LogHelper;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, checkbox and PayCallback listener, so all view events and presenter
 * results go through the switch statements and overrides below.
 */
public class NewPayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PayCallback {
    private RelativeLayout redBagLayout;
    private RelativeLayout balanceLayout;
    private RelativeLayout nowPayLayout;
    private RelativeLayout alipayLayout;
    private RelativeLayout cardPayLayout;

    private RelativeLayout enterPasswordLayout;
    private RelativeLayout setPayPswLayout;

    private CheckBox useBalanceCheckBox;
    private CheckBox nowPayCheckBox;
    private CheckBox alipayCheckBox;
    private CheckBox cardPayCheckBox;
    private EditText payPasswordEdit;

    private TextView canUseRedBagText;
    private TextView canUseBalanceText;

    private TextView selectedRedBagText;
    private TextView forgetPayPswText;

    private TextView payableText;
    private TextView redBagDeductText;
    private TextView balanceDeductText;
    private TextView payPriceText;//需支付

    private TextView otherPayWayText;

    private TextView nowPayPoundageText;
    private TextView alipayPoundageText;
    private TextView cardPayPoundageText;

    private Button payButton;

    private TextView payTimeTipText;

    /**
     * Red packets currently chosen; comes first from the intent and is replaced by the
     * RedPacketSelectActivity result, and may be null.
     */
    private List<RedPacketItemModel> redPacketList;
    /**
     * Formats every money value with exactly two decimals, e.g. 3.5 becomes "3.50" and 0 becomes
     * "0.00"; created in initData, so nothing that formats money may run before it.
     */
    private DecimalFormat decimalFormat;

    private ColorStateList redColorStateList;

    /**
     * Total the order costs before red packets and balance: the order's pay_amount, plus the yyg
     * price when that option is checked and the order does not already count it. Set in
     * bindOrderData and the cb_yyg branch, and read by every amount calculation.
     */
    private double payAmount;

    /**
     * Loads and pays the order and reports back through the PayCallback methods of this activity.
     */
    OrderPresenter orderPresenter;

    private ImageButton backButton;
    private TextView titleText;

    private TextView productNameText;
    private TextView gameNameText;
    private TextView channelText;
    private TextView priceText;
    private SimpleDraweeView gameIconView;
    private TextView orgPriceText;
    private TextView gameServiceText;
    private TextView gameActerText;

    private TextView discountText;
    private TextView discountTipText;

    private CheckBox yygCheckBox;
    private TextView yygDescText;
    private LinearLayout yygDetailLayout;
    private LinearLayout checkYygLayout;
    private LinearLayout yygLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData because initData starts the order load, whose
        // callback writes into the views.
        setContentView(R.layout.activity_pay_order);
        initViews();
        initData();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        titleText = (TextView) findViewById(R.id.activity_title);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.pay_order);

        productNameText = (TextView) findViewById(R.id.txt_pro_name);
        gameNameText = (TextView) findViewById(R.id.txt_game_name);
        channelText = (TextView) findViewById(R.id.txt_game_channle);
        priceText = (TextView) findViewById(R.id.txt_pro_price);

        yygLayout = (LinearLayout) findViewById(R.id.layout_yyg);
        yygCheckBox = (CheckBox) findViewById(R.id.cb_yyg);
        yygDescText = (TextView) findViewById(R.id.txt_yyg_desc);
        yygDetailLayout = (LinearLayout) findViewById(R.id.layout_yyg_detail);
        checkYygLayout = (LinearLayout) findViewById(R.id.layout_check_yyg);
        yygCheckBox.setOnCheckedChangeListener(this);

        payTimeTipText = (TextView) findViewById(R.id.txt_time_tip);

        redBagLayout = (RelativeLayout) findViewById(R.id.layout_redbag);
        canUseRedBagText = (TextView) findViewById(R.id.txt_can_use_num);
        selectedRedBagText = (TextView) findViewById(R.id.txt_select_num);
        redBagLayout.setOnClickListener(this);

        balanceLayout = (RelativeLayout) findViewById(R.id.layout_balance);
        canUseBalanceText = (TextView) findViewById(R.id.txt_can_use_balance);
        useBalanceCheckBox = (CheckBox) findViewById(R.id.cb_use_balance);
        balanceLayout.setOnClickListener(this);
        useBalanceCheckBox.setOnCheckedChangeListener(this);

        enterPasswordLayout = (RelativeLayout) findViewById(R.id.layout_enter_password);
        payPasswordEdit = (EditText) findViewById(R.id.edt_pay_psw);
        forgetPayPswText = (TextView) findViewById(R.id.txt_forget_pay_psw);
        forgetPayPswText.setOnClickListener(this);

        setPayPswLayout = (RelativeLayout) findViewById(R.id.layout_set_pay_psw);
        setPayPswLayout.setOnClickListener(this);

        payPriceText = (TextView) findViewById(R.id.txt_pay_price);
        otherPayWayText = (TextView) findViewById(R.id.txt_other_pay_way);

        nowPayLayout = (RelativeLayout) findViewById(R.id.layout_nowpay);
        nowPayCheckBox = (CheckBox) findViewById(R.id.cb_nowpay);
        nowPayPoundageText = (TextView) findViewById(R.id.txt_nowpay_poundage);
        nowPayLayout.setOnClickListener(this);
        nowPayCheckBox.setOnCheckedChangeListener(this);

        alipayLayout = (RelativeLayout) findViewById(R.id.layout_alipay);
        alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
        alipayPoundageText = (TextView) findViewById(R.id.txt_alipay_poundage);
        alipayLayout.setOnClickListener(this);
        alipayCheckBox.setOnCheckedChangeListener(this);

        cardPayLayout = (RelativeLayout) findViewById(R.id.layout_card_pay);
        cardPayCheckBox = (CheckBox) findViewById(R.id.cb_card_pay);
        cardPayPoundageText = (TextView) findViewById(R.id.txt_card_pay_poundage);
        cardPayLayout.setOnClickListener(this);
        cardPayCheckBox.setOnCheckedChangeListener(this);

        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);

        gameIconView = (SimpleDraweeView) findViewById(R.id.img_game_icon);
        orgPriceText = (TextView) findViewById(R.id.txt_org_price);
        gameServiceText = (TextView) findViewById(R.id.txt_game_service);
        gameActerText = (TextView) findViewById(R.id.txt_game_acter);
        discountText = (TextView) findViewById(R.id.txt_dis);
        discountTipText = (TextView) findViewById(R.id.txt_dis_tip);

        payableText = (TextView) findViewById(R.id.txt_yingfu);
        redBagDeductText = (TextView) findViewById(R.id.txt_hongbao);
        balanceDeductText = (TextView) findViewById(R.id.txt_yue);
    }

    private void initData() {
        // Pattern gives at least one integer digit and two fraction digits, so 1234.5 becomes
        // "1234.50".
        decimalFormat = new DecimalFormat("######0.00");
        redColorStateList = ColorStateList.valueOf(0xFFFE641E);//设置标红的颜色

        // ORDER_ID_KEY is the only source of the order id; when the extra is missing the field
        // becomes null and loadOrder gets null.
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        // Red packets chosen before this screen opened; a missing extra leaves the list null,
        // which initRedPacketTotal and updateRedPacketText treat as zero packets.
        redPacketList = (List<RedPacketItemModel>) getIntent().getSerializableExtra("redPacketItemList");
        initRedPacketTotal();
        orderPresenter = new OrderPresenter(this);

        // The loading view stays up until onOrderLoaded or one of the handled error numbers in
        // onRequestError closes it.
        showLoading(getString(R.string.order_loading_please_wait));
        orderPresenter.loadOrder(orderId);
    }

    /**
     * Rebuilds redPacketTotal and selectedRedPacketIds from redPacketList, clearing both first so
     * a new selection never adds to an old one. Two packets of 5 and 10 give a total of 15 and two
     * ids; a null or empty list gives 0 and no ids. Ids are added as they come, without removing
     * duplicates.
     */
    private void initRedPacketTotal() {
        redPacketTotal = 0;
        selectedRedPacketIds.clear();
        if (redPacketList != null && redPacketList.size() > 0) {
            for (RedPacketItemModel redPacketItemModel : redPacketList) {
                selectedRedPacketIds.add(redPacketItemModel.getId());
                redPacketTotal += redPacketItemModel.getDenomination();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Every branch that sets a checkbox here fires this listener again for that box, so the
        // rules below run recursively; early returns skip the fee and price refresh at the end of
        // the method.
        switch (compoundButton.getId()) {
            case R.id.cb_yyg:
                // Checking yyg adds its price to payAmount only when the order does not already
                // count it. Example: pay_amount 100, yyg price 1, click_yyg false gives payAmount
                // 101; with click_yyg true it stays 100.
                if (b) {
                    if (orderModel != null) {
                        if (orderModel.getYyg_info() != null) {
                            if (orderModel.isClick_yyg()) {
                                payAmount = orderModel.getPay_amount();
                            } else {
                                payAmount = orderModel.getPay_amount() + orderModel.getYyg_info().getPrice();
                            }
                        } else {
                            payAmount = orderModel.getPay_amount();
                        }
                    }
                } else {
                    // Once click_yyg is set on the order the option cannot be removed, so the box
                    // is checked again and the handler stops.
                    if (orderModel != null && orderModel.isClick_yyg()) {
                        yygCheckBox.setChecked(true);
                        AppHelper.showToast(getString(R.string.order_comited_cant_modify_product));
                        return;
                    }
                    AppHelper.showToast(getString(R.string.you_cancel_buy_cheap_product));
                    if (orderModel != null) {
                        // Unchecking falls back to the plain pay_amount, taking the yyg price back
                        // out of payAmount.
                        payAmount = orderModel.getPay_amount();
                    }
                }
                // Checks are recomputed because payAmount just changed and the balance or external
                // choice may no longer cover it.
                refreshPayChecks();
                break;
            case R.id.cb_use_balance:
                ColorStateList orgColor = ColorStateList.valueOf(0xFFFE641E);//设置标红的颜色

                if (b) {
                    // Balance is refused when red packets alone cover payAmount, e.g. payAmount 20
                    // and red packets 30 give -10.
                    if (redPacketTotal > 0 && payAmount - redPacketTotal <= 0) {
                        AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                        useBalanceCheckBox.setChecked(false);
                        return;
                    }
                    // Using the balance needs a pay password; without one the box is unchecked
                    // again and the set-password row is shown.
                    if (AppPrefs.getMemberInfo().isSetPayPassword()) {
                        enterPasswordLayout.setVisibility(View.VISIBLE);
                        setPayPswLayout.setVisibility(View.GONE);
                    } else {
                        enterPasswordLayout.setVisibility(View.GONE);
                        useBalanceCheckBox.setChecked(false);
                        setPayPswLayout.setVisibility(View.VISIBLE);
                    }
                    refreshPayChecks();
                } else {
                    // When payAmount is zero the balance box is forced to stay checked, so the
                    // order can still be submitted with nothing left to pay.
                    if (orderModel != null && payAmount == 0) {
                        //无需支付时保持选中余额
                        useBalanceCheckBox.setChecked(true);
                        return;
                    }

                    enterPasswordLayout.setVisibility(View.GONE);
                    useBalanceCheckBox.setChecked(false);
                    setPayPswLayout.setVisibility(View.GONE);

                    // If red packets leave an amount to pay, one external method must be checked;
                    // it picks the first visible one in the order Alipay, NowPay, card, and resets
                    // the balance label to the grey "available" text.
                    if (payAmount - redPacketTotal > 0) {//需要选择余额支付或者其他支付方式
                        if (!alipayCheckBox.isChecked() && !cardPayCheckBox.isChecked() && !nowPayCheckBox.isChecked()) {
                            if (alipayLayout.getVisibility() == View.VISIBLE) {
                                alipayCheckBox.setChecked(true);
                            } else if (nowPayLayout.getVisibility() == View.VISIBLE) {
                                nowPayCheckBox.setChecked(true);
                            } else if (cardPayLayout.getVisibility() == View.VISIBLE) {
                                cardPayCheckBox.setChecked(true);
                            }
                        }
                        //设置可用余额
                        canUseBalanceText.setText("(" + getString(R.string.can_use) + "￥" + decimalFormat.format(orderModel.getUser_balance()) + ")");
                        ColorStateList colorStateList = ColorStateList.valueOf(0xFF646464);//设置灰色
                        canUseBalanceText.setTextColor(colorStateList);
                    } else {
                        // Red packets cover everything, so no external method may stay checked.
                        alipayCheckBox.setChecked(false);
                        cardPayCheckBox.setChecked(false);
                        nowPayCheckBox.setChecked(false);
                    }
                }
                break;
            case R.id.cb_alipay:
                if (b) {
                    // With nothing to pay an external method cannot be chosen, so the check is
                    // undone at once.
                    if (orderModel != null && payAmount == 0) {
                        //无需支付时不能选择此支付方式
                        alipayCheckBox.setChecked(false);
                        return;
                    }
                    if (redPacketTotal > 0 && payAmount - redPacketTotal <= 0) {
                        AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                        alipayCheckBox.setChecked(false);
                        return;
                    }
                    // Alipay, NowPay and card are mutually exclusive, so checking one clears the
                    // other two.
                    cardPayCheckBox.setChecked(false);
                    nowPayCheckBox.setChecked(false);
                    // If the balance alone would cover the rest, the balance is dropped so Alipay
                    // pays it. Example: payAmount 100, red packets 30, balance 80 gives -10, so
                    // the balance box is cleared.
                    if (useBalanceCheckBox.isChecked() && payAmount - orderModel.getUser_balance() - redPacketTotal <= 0) {
                        useBalanceCheckBox.setChecked(false);
                    }
                } else {
                    // Alipay cannot be left unchecked while money remains and nothing else covers
                    // it: either no other external method is checked and the full balance is still
                    // short, or no method at all is checked and red packets are short. In those
                    // cases the box is checked again.
                    if (!cardPayCheckBox.isChecked() && !nowPayCheckBox.isChecked() && payAmount - orderModel.getUser_balance() - redPacketTotal > 0
                            || !cardPayCheckBox.isChecked() && !nowPayCheckBox.isChecked() && !useBalanceCheckBox.isChecked() && payAmount - redPacketTotal > 0
                            ) {
                        alipayCheckBox.setChecked(true);
                    }
                }
                break;
            case R.id.cb_nowpay:
                if (b) {
                    if (orderModel != null && payAmount == 0) {
                        //无需支付时不能选择此支付方式
                        nowPayCheckBox.setChecked(false);
                        return;
                    }
                    if (redPacketTotal > 0 && payAmount - redPacketTotal <= 0) {
                        AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                        nowPayCheckBox.setChecked(false);
                        return;
                    }
                    // Same mutual exclusion as the Alipay branch, from NowPay's side.
                    cardPayCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(false);
                    if (useBalanceCheckBox.isChecked() && payAmount - orderModel.getUser_balance() - redPacketTotal <= 0) {
                        useBalanceCheckBox.setChecked(false);
                    }
                } else {
                    // Before the order loads the unchecked state is accepted as is and the refresh
                    // below is skipped.
                    if (orderModel != null) {
                        // Same re-check rule as for Alipay: NowPay is checked again when no other
                        // method would cover the amount left after red packets.
                        if (!cardPayCheckBox.isChecked() && !alipayCheckBox.isChecked() && payAmount - orderModel.getUser_balance() - redPacketTotal > 0
                                || !cardPayCheckBox.isChecked() && !alipayCheckBox.isChecked() && !useBalanceCheckBox.isChecked() && payAmount - redPacketTotal > 0
                                ) {
                            nowPayCheckBox.setChecked(true);
                        }
                    } else {
                        //还未请求到order
                        return;
                    }
                }
                break;
            case R.id.cb_card_pay:
                if (b) {
                    if (orderModel != null && payAmount == 0) {
                        //无需支付时不能选择此支付方式
                        cardPayCheckBox.setChecked(false);
                        return;
                    }
                    if (redPacketTotal > 0 && payAmount - redPacketTotal <= 0) {
                        AppHelper.showToast(getString(R.string.redpack_enough_choose_other_pay_way));
                        cardPayCheckBox.setChecked(false);
                        return;
                    }
                    // Checking card clears Alipay and NowPay, and below also clears the balance
                    // when the balance alone covers the rest.
                    alipayCheckBox.setChecked(false);
                    nowPayCheckBox.setChecked(false);

                    if (useBalanceCheckBox.isChecked() && payAmount - orderModel.getUser_balance() - redPacketTotal <= 0) {
                        useBalanceCheckBox.setChecked(false);
                    }
                } else {
                    // Same re-check rule as the other external methods, applied to card.
                    if (!alipayCheckBox.isChecked() && !nowPayCheckBox.isChecked() && payAmount - orderModel.getUser_balance() - redPacketTotal > 0
                            || !alipayCheckBox.isChecked() && !nowPayCheckBox.isChecked() && !useBalanceCheckBox.isChecked() && payAmount - redPacketTotal > 0
                            ) {
                        cardPayCheckBox.setChecked(true);
                    }
                }
                break;
        }
        // Any checkbox change that reaches this point recomputes both fee labels and the price
        // summary from the new checks.
        updateAlipayPoundage();
        updateNowPayPoundage();
        updatePriceText();
    }

    @Override
    public void onClick(View view) {
        // Row clicks toggle their checkbox, which fires onCheckedChanged, and without a loaded
        // order they reload it instead.
        switch (view.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.layout_redbag:
                // The red packet picker opens only for a loaded order whose order_amount is not
                // zero; otherwise the order is requested again.
                if (orderModel != null && orderModel.getOrder_amount() != 0) {
                    Intent intent = new Intent();
                    intent.setClass(NewPayActivity.this, RedPacketSelectActivity.class);
                    intent.putExtra("product_id", orderModel.getProduct_id());
                    // The current payAmount goes to the picker as a float, and the ids already
                    // chosen go under red_packet_list so the picker can preselect them.
                    intent.putExtra("order_pay", (float) payAmount);
                    intent.putExtra("order_id", orderId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("red_packet_list", (Serializable) selectedRedPacketIds);
                    intent.putExtras(bundle);
                    // Request code 0 is what onActivityResult checks to take the new red packet
                    // list.
                    startActivityForResult(intent, 0);
                } else {
                    //出错了，需要重新获取数据
                    showLoading(getString(R.string.order_loading_please_wait));
                    orderPresenter.loadOrder(orderId);
                }
                break;
            case R.id.layout_balance:
                if (orderModel == null) {
                    //出错了，需要重新获取数据
                    showLoading(getString(R.string.order_loading_please_wait));
                    orderPresenter.loadOrder(orderId);
                } else {
                    useBalanceCheckBox.setChecked(!useBalanceCheckBox.isChecked());
                }
                break;
            case R.id.layout_nowpay:
                if (orderModel == null) {
                    //出错了，需要重新获取数据
                    showLoading(getString(R.string.order_loading_please_wait));
                    orderPresenter.loadOrder(orderId);
                } else {
                    nowPayCheckBox.setChecked(!nowPayCheckBox.isChecked());
                }
                break;
            case R.id.layout_alipay:
                if (orderModel == null) {
                    //出错了，需要重新获取数据
                    showLoading(getString(R.string.order_loading_please_wait));
                    orderPresenter.loadOrder(orderId);
                } else {
                    alipayCheckBox.setChecked(!alipayCheckBox.isChecked());
                }
                break;
            case R.id.layout_card_pay:
                if (orderModel == null) {
                    //出错了，需要重新获取数据
                    showLoading(getString(R.string.order_loading_please_wait));
                    orderPresenter.loadOrder(orderId);
                } else {
                    cardPayCheckBox.setChecked(!cardPayCheckBox.isChecked());
                }
                break;


            case R.id.txt_forget_pay_psw:
                // The forgot-password and set-password rows open the same dialog, shown before
                // init is called, with this activity as its callback.
                PayPasswordDialog dialog = new PayPasswordDialog(this, R.style.MyAlertDialog, this);
                dialog.show();
                dialog.init();
                break;
            case R.id.layout_set_pay_psw:
                PayPasswordDialog setPswDialog = new PayPasswordDialog(this, R.style.MyAlertDialog, this);
                setPswDialog.show();
                setPswDialog.init();
                break;

            case R.id.layout_check_yyg:
                // Toggling the yyg box runs the cb_yyg branch of onCheckedChanged.
                yygCheckBox.setChecked(!yygCheckBox.isChecked());
                break;

            case R.id.btn_pay:
                if (orderModel == null) {
                    //出错了，需要重新获取数据
                    showLoading(getString(R.string.order_loading_please_wait));
                    orderPresenter.loadOrder(orderId);
                } else if (enterPasswordLayout.getVisibility() == View.VISIBLE && useBalanceCheckBox.isChecked()
                        && (payPasswordEdit.getText().toString() == null || payPasswordEdit.getText().toString().equals(""))) {
                    AppHelper.showToast(getString(R.string.tip_input_pay_password));
                    payPasswordEdit.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) payPasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(payPasswordEdit, 0);
                } else {
                    // Card payment is not sent from here: the filled parameters go to
                    // OrderPayCardActivity with the card fee ratio and the amount still owed.
                    if (cardPayCheckBox.isChecked()) {
                        OrderPayParam orderPayParam = new OrderPayParam();
                        orderPayParam.setUid(AppPrefs.getMemberInfo().getUid());
                        orderPayParam.setOrder_id(orderId);
                        orderPayParam.setPay_passwd(payPasswordEdit.getText().toString());
                        // Pay type 1 marks card payment; use_balance and use_redenvelop use 1 for
                        // yes and -1 for no.
                        orderPayParam.setPay_type(1);
                        orderPayParam.setRedenvelop(selectedRedPacketIds);
                        orderPayParam.setUse_balance(useBalanceCheckBox.isChecked() ? 1 : -1);
                        orderPayParam.setUse_redenvelop(selectedRedPacketIds.size() > 0 ? 1 : -1);
                        orderPayParam.setHas_buy_yyg_code(yygCheckBox.isChecked());

                        Intent cardPayIntent = new Intent(this, OrderPayCardActivity.class);
                        cardPayIntent.putExtra("param", orderPayParam);
                        cardPayIntent.putExtra("fee", cardPayFeeRatio);
                        cardPayIntent.putExtra("shuizhu", orderModel.isSecond_charge());
                        // Amount the card must pay: payAmount minus red packets, minus the whole
                        // balance when the balance is checked. Example: 100, 30 and 50 give 20.
                        cardPayIntent.putExtra("price", useBalanceCheckBox.isChecked() ? payAmount - redPacketTotal - orderModel.getUser_balance() : payAmount - redPacketTotal);
                        startActivity(cardPayIntent);
                    } else {
                        showLoading(getString(R.string.request_order_pay_please_wait));
                        OrderPayParam orderPayParam = new OrderPayParam();
                        orderPayParam.setUid(AppPrefs.getMemberInfo().getUid());
                        orderPayParam.setOrder_id(orderId);
                        orderPayParam.setPay_passwd(payPasswordEdit.getText().toString());
                        // Pay type is 2 for Alipay, 3 for NowPay and 0 when only red packets and
                        // balance are used.
                        orderPayParam.setPay_type(alipayCheckBox.isChecked() ? 2 : nowPayCheckBox.isChecked() ? 3 : 0);
                        orderPayParam.setRedenvelop(selectedRedPacketIds);
                        orderPayParam.setHas_buy_yyg_code(yygCheckBox.isChecked());
                        orderPayParam.setUse_balance(useBalanceCheckBox.isChecked() ? 1 : -1);
                        orderPayParam.setUse_redenvelop(selectedRedPacketIds.size() > 0 ? 1 : -1);
                        // The result of this call arrives through PayCallback methods such as
                        // sendPayRequest or onRequestError.
                        orderPresenter.payOrder(orderPayParam);
                    }
                }
                break;
        }
    }

    @Override
    public void onOrderLoaded(OrderModel orderModel) {
        destroyLoading();
        this.orderModel = orderModel;
        bindOrderData();
        updateRedPacketText();
        updatePayWays();
        refreshPayChecks();
        applyPayRatios(orderModel.getPay_strategy());
    }

    @Override
    public void onRequestError(Exception e, int errorNumber) {
        // Error numbers not listed here are ignored, and the loading view stays up for them.
        switch (errorNumber) {
            case 9656:
                destroyLoading();
                AppHelper.showToast(e.getMessage());
                break;
            // This code also closes the screen after showing the message.
            case 9865:
                destroyLoading();
                AppHelper.showToast(e.getMessage());
                finish();
                break;
            // This code shows no message and goes straight to the order list, closing this screen.
            case 9866:
                destroyLoading();
                startActivity(new Intent(this, OrderActivity.class));
                finish();
                break;
        }
    }

    /**
     * 重置默认的选中状态
     */
    private void refreshPayChecks() {
        // Amount left after red packets decides the mode: something to pay, nothing to pay at all,
        // or red packets covering the whole amount.
        if (payAmount - redPacketTotal > 0) {//还需要付款
            // With nothing checked and the balance row visible, the balance becomes the default;
            // this fires the cb_use_balance branch and its password rules.
            if (!useBalanceCheckBox.isChecked() && !alipayCheckBox.isChecked() && !cardPayCheckBox.isChecked() && !nowPayCheckBox.isChecked() && balanceLayout.getVisibility() == View.VISIBLE) {
                useBalanceCheckBox.setChecked(true);
            } else if (useBalanceCheckBox.isChecked()) {//使用余额
                // If the balance is checked but short, one visible external method is checked, in
                // the order Alipay, NowPay, card. Example: payAmount 100, red packets 30, balance
                // 50 leaves 20, so Alipay is checked if its row is visible.
                if (payAmount - redPacketTotal - orderModel.getUser_balance() > 0) {//使用余额还是不够
                    if (!alipayCheckBox.isChecked() && !cardPayCheckBox.isChecked() && !nowPayCheckBox.isChecked()) {
                        if (alipayLayout.getVisibility() == View.VISIBLE) {
                            alipayCheckBox.setChecked(true);
                        } else if (nowPayLayout.getVisibility() == View.VISIBLE) {
                            nowPayCheckBox.setChecked(true);
                        } else if (cardPayLayout.getVisibility() == View.VISIBLE) {
                            cardPayCheckBox.setChecked(true);
                        }
                    }
                } else {//余额足够
                    // Balance covers the rest, so every external method is cleared.
                    alipayCheckBox.setChecked(false);
                    cardPayCheckBox.setChecked(false);
                    nowPayCheckBox.setChecked(false);
                }
                //设置余额
                if (payAmount - redPacketTotal > 0) {
                    // Label shows the balance actually taken: the remainder when the balance
                    // exceeds it, else the whole balance. Example: remainder 70 and balance 80
                    // shows 70.00, balance 50 shows 50.00.
                    String useBalanceText = decimalFormat.format(payAmount - redPacketTotal - orderModel.getUser_balance() < 0 ? payAmount - redPacketTotal : orderModel.getUser_balance()) + getString(R.string.yuan);
                    canUseBalanceText.setText(useBalanceText);
                    ColorStateList colorStateList = ColorStateList.valueOf(0xFFFF0000);//设置标红的颜色
                    canUseBalanceText.setTextColor(colorStateList);
                } else {
                    canUseBalanceText.setText("(" + getString(R.string.can_use) + "￥" + decimalFormat.format(orderModel.getUser_balance()) + ")");
                    ColorStateList colorStateList = ColorStateList.valueOf(0xFF646464);//设置灰色
                    canUseBalanceText.setTextColor(colorStateList);
                }
            } else {
                // Balance not in use, so Alipay is the fallback when no external method is
                // checked, whatever row is visible.
                if (!alipayCheckBox.isChecked() && !cardPayCheckBox.isChecked() && !nowPayCheckBox.isChecked()) {
                    alipayCheckBox.setChecked(true);
                }
            }
        } else if (payAmount == 0 && balanceLayout.getVisibility() == View.VISIBLE) {
            //无需支付时，就选中余额支付
            useBalanceCheckBox.setChecked(true);
        } else {
            // Reached when red packets cover a non-zero amount, or when payAmount is zero but the
            // balance row is hidden; all pay boxes are cleared.
            useBalanceCheckBox.setChecked(false);
            alipayCheckBox.setChecked(false);
            nowPayCheckBox.setChecked(false);
            cardPayCheckBox.setChecked(false);
        }

        // Fees and totals are refreshed last so they match the checks just set.
        updateAlipayPoundage();
        updateNowPayPoundage();
        updatePriceText();
    }

    /**
     * Builds "selected N" text, adding the deducted sum when N is above zero, and colors parts of
     * it.
     */
    private void updateRedPacketText() {
        int num = redPacketList != null ? redPacketList.size() : 0;

        SpannableStringBuilder spannableStringBuilder;
        if (num > 0) {
            String deductText;
            deductText = getString(R.string.already_selected) + num + getString(R.string.ge) + "(" + getString(R.string.dikou) + "￥" + decimalFormat.format(redPacketTotal) + ")";
            spannableStringBuilder = new SpannableStringBuilder(deductText);

            // Only the character at index 2 is colored, so a count of two or more digits is only
            // partly colored.
            spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColorStateList, null), 2, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The second span starts right after the "dikou￥" text and spans the formatted total,
            // coloring only the number.
            spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColorStateList, null), deductText.indexOf(getString(R.string.dikou) + "￥") + (getString(R.string.dikou) + "￥").length(),
                    deductText.indexOf(getString(R.string.dikou) + "￥") + (getString(R.string.dikou) + "￥").length() + decimalFormat.format(redPacketTotal).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String haveRedPacketText = getString(R.string.already_selected) + num + getString(R.string.ge);
            spannableStringBuilder = new SpannableStringBuilder(haveRedPacketText);
            spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, redColorStateList, null), 2, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        selectedRedBagText.setText(spannableStringBuilder);
    }

    /**
     * Fills the summary: amount payable, red packet deduction, balance deduction and the final
     * amount; does nothing before the order loads.
     */
    private void updatePriceText() {
        if (orderModel != null) {
            if (orderModel.getYyg_info() != null && yygCheckBox.isChecked()) {
                // When the order already counts yyg its price is split out of pay_amount for
                // display. Example: pay_amount 101 and price 1 show "￥100.00+1.00"; without
                // click_yyg, 100 and 1 show "￥100.00+1.00" too.
                if (orderModel.isClick_yyg()) {
                    payableText.setText("￥" + decimalFormat.format(orderModel.getPay_amount() - orderModel.getYyg_info().getPrice()) + "+" + decimalFormat.format(orderModel.getYyg_info().getPrice()));
                } else {
                    payableText.setText("￥" + decimalFormat.format(orderModel.getPay_amount()) + "+" + decimalFormat.format(orderModel.getYyg_info().getPrice()));
                }
            } else {
                payableText.setText("￥" + decimalFormat.format(orderModel.getPay_amount()));
            }
            redBagDeductText.setText("-￥" + decimalFormat.format(redPacketTotal));
            if (useBalanceCheckBox.isChecked()) {
                double useBalance;
                // Balance used is the whole balance when short, else just the remainder, and zero
                // when red packets already cover the amount. Example: payAmount 100, red packets
                // 30, balance 50 uses 50 and leaves 20 to pay.
                if (payAmount - redPacketTotal > 0) {
                    //还需要其他支付方式
                    if (payAmount - redPacketTotal - orderModel.getUser_balance() > 0) {
                        //余额不足，消耗完
                        useBalance = orderModel.getUser_balance();
                    } else {
                        useBalance = payAmount - redPacketTotal;
                    }
                } else {
                    //仅红包就够了
                    useBalance = 0;
                }
                balanceDeductText.setText("-￥" + decimalFormat.format(useBalance));
                // Amount to pay is clamped at zero so a large red packet total never shows a
                // negative price.
                String needPayText = "￥" + decimalFormat.format(payAmount - redPacketTotal - useBalance > 0 ? payAmount - redPacketTotal - useBalance : 0);
                payPriceText.setText(needPayText);
            } else {
                balanceDeductText.setText("-￥0.00");
                String needPayText = "￥" + decimalFormat.format(payAmount - redPacketTotal > 0 ? payAmount - redPacketTotal : 0);
                payPriceText.setText(needPayText);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the red packet picker is started with request code 0; its list replaces the current
        // one and totals, text and checks are recomputed in that order.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            //重新获得红包
            redPacketList = (List<RedPacketItemModel>) data.getSerializableExtra("red_packet_list");
            initRedPacketTotal();
            updateRedPacketText();
            updatePriceText();
            refreshPayChecks();
        }

        // Any returned data is then read for a respCode, so a result from the red packet picker
        // also passes through here; a result without one of these four codes does nothing.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String respCode = bundle.getString("respCode");
            String respMsg = bundle.getString("respMsg");

            // "00" counts as success; "01" and "03" show a message and "02" a cancel notice, and
            // each of those three returns to the order list.
            if ("00".equals(respCode)) {
                onPaySuccess();
            } else if ("01".equals(respCode)) {
                AppHelper.showToast(getString(R.string.pay_failure) + respMsg);
                returnToOrderList();
            } else if ("02".equals(respCode)) {
                AppHelper.showToast(getString(R.string.user_cancel_pay));
                AppHelper.logError("pay_cancel_weixin");
                returnToOrderList();
            } else if ("03".equals(respCode)) {
                AppHelper.showToast(respMsg);
                returnToOrderList();
            }
        }
    }

    /**
     * Matches strategy names exactly; unknown names are skipped, and a null list changes nothing,
     * so ratios keep their defaults.
     */
    public void applyPayRatios(List<PayRatioModel> payRatioModels) {
        if (payRatioModels != null) {
            for (PayRatioModel payRatioModel : payRatioModels) {
                if (payRatioModel.getPay_way_name().equals("ALIPAY")) {
                    alipayFeeRatio = payRatioModel.getPay_fee_ratio();
                } else if (payRatioModel.getPay_way_name().equals("NOWPAY")) {
                    nowPayFeeRatio = payRatioModel.getPay_fee_ratio();
                } else if (payRatioModel.getPay_way_name().equals("NOCARD")) {
                    // A whole ratio is shown without decimals, e.g. 95.0 gives "100:95", while
                    // 95.5 gives "100:95.5".
                    if (payRatioModel.getPay_fee_ratio() % 1 == 0) {
                        cardPayPoundageText.setText("100:" + (long) payRatioModel.getPay_fee_ratio() + getString(R.string.daozhang));
                    } else {
                        cardPayPoundageText.setText("100:" + payRatioModel.getPay_fee_ratio() + getString(R.string.daozhang));
                    }
                    cardPayFeeRatio = payRatioModel.getPay_fee_ratio();
                }
            }
            // Fees are recomputed here because the ratios may have changed after the last refresh.
            updateAlipayPoundage();
            updateNowPayPoundage();
        }
    }

    /**
     * Fee is charged only on what NowPay itself pays: the remainder after red packets and, when
     * checked, the full balance; with NowPay unchecked or hidden, or a ratio of zero, the fee
     * shows 0.00.
     */
    private void updateNowPayPoundage() {
        double nowpayPrice = nowPayCheckBox.isChecked() && nowPayLayout.getVisibility() == View.VISIBLE ?
                (useBalanceCheckBox.isChecked() ? payAmount - redPacketTotal - orderModel.getUser_balance() : payAmount - redPacketTotal) : 0;
        double fee = nowPayFeeRatio > 0 ? InputLimiter.calculateFee(nowpayPrice, nowPayFeeRatio) : 0;
        nowPayPoundageText.setText(getString(R.string.shouxufei) + ":￥" + decimalFormat.format(fee));
    }

    /**
     * Same calculation as the NowPay fee, using the Alipay check, row and ratio.
     */
    private void updateAlipayPoundage() {
        double alipayPrice = alipayCheckBox.isChecked() && alipayLayout.getVisibility() == View.VISIBLE ?
                (useBalanceCheckBox.isChecked() ? payAmount - redPacketTotal - orderModel.getUser_balance() : payAmount - redPacketTotal) : 0;
        double fee = alipayFeeRatio > 0 ? InputLimiter.calculateFee(alipayPrice, alipayFeeRatio) : 0;
        alipayPoundageText.setText(getString(R.string.shouxufei) + ":￥" + decimalFormat.format(fee));
    }


    /**
     * Shows the balance row when the user has a balance or nothing is owed; the password row
     * appears only while money remains and a pay password exists.
     */
    private void updatePayWays() {
        if (orderModel.getUser_balance() > 0 || payAmount == 0) {
            balanceLayout.setVisibility(View.VISIBLE);
            if (payAmount - redPacketTotal > 0) {
                if (AppPrefs.getMemberInfo().isSetPayPassword()) {
                    enterPasswordLayout.setVisibility(View.VISIBLE);
                    setPayPswLayout.setVisibility(View.GONE);
                } else {
                    enterPasswordLayout.setVisibility(View.GONE);
                    useBalanceCheckBox.setChecked(false);
                    setPayPswLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Red packets cover everything, so the balance box and both password rows are
                // cleared.
                enterPasswordLayout.setVisibility(View.GONE);
                useBalanceCheckBox.setChecked(false);
                setPayPswLayout.setVisibility(View.GONE);
            }
        } else {
            balanceLayout.setVisibility(View.GONE);
            enterPasswordLayout.setVisibility(View.GONE);
            useBalanceCheckBox.setChecked(false);
            setPayPswLayout.setVisibility(View.GONE);
        }

        // External pay rows are only ever made visible here, each by its strategy name; names
        // missing from the list keep the visibility they already had.
        if (orderModel.getPay_strategy() != null && orderModel.getPay_strategy().size() > 0) {
            otherPayWayText.setVisibility(View.VISIBLE);
            for (PayRatioModel payRatioModel : orderModel.getPay_strategy()) {
                if (payRatioModel.getPay_way_name().equals("ALIPAY")) {
                    alipayLayout.setVisibility(View.VISIBLE);
                } else if (payRatioModel.getPay_way_name().equals("NOCARD")) {
                    cardPayLayout.setVisibility(View.VISIBLE);
                } else if (payRatioModel.getPay_way_name().equals("NOWPAY")) {
                    nowPayLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes the order into the header views and sets payAmount from the yyg state, so it must run
     * before anything that reads payAmount.
     */
    private void bindOrderData() {
        ColorStateList orgColor = ColorStateList.valueOf(0xFFFE641E);//设置标红的颜色

        productNameText.setText(orderModel.getProduct_name());
        gameNameText.setText(getString(R.string.game) + ":" + orderModel.getGame_name());
        gameIconView = (SimpleDraweeView) findViewById(R.id.img_game_icon);

        // Product types "1", "2" and "3" hide the original price, discount and tip rows; other
        // types show the original price times the product count, struck through.
        if (!(orderModel.getProduct_type_id().equals("2") || orderModel.getProduct_type_id().equals("1") || orderModel.getProduct_type_id().equals("3"))) {
            orgPriceText.setVisibility(View.VISIBLE);
            orgPriceText.setText(getString(R.string.original_price) + ":￥" + decimalFormat.format(orderModel.getProduct_original_price() * orderModel.getProduct_count()));
            orgPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // A discount is shown only strictly between 0 and 10; the colored span starts at index
            // 3 of the text.
            if (orderModel.getDiscount() > 0 && orderModel.getDiscount() < 10) {
                String discountStr = getString(R.string.zhekou) + ":" + orderModel.getDiscount() + getString(R.string.zhe);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(discountStr);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, orgColor, null), 3, discountStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                discountText.setText(spannableStringBuilder);
                discountText.setVisibility(View.VISIBLE);
            } else {
                discountText.setVisibility(View.GONE);
            }

            if (orderModel.getSdc_discount_info() > 0) {
                discountTipText.setText("(" + getString(R.string.houxudaichong) + orderModel.getSdc_discount_info() + getString(R.string.zhe_qi));
                discountTipText.setVisibility(View.VISIBLE);
            } else {
                // With no sdc discount the tip row stays visible with a single space.
                discountTipText.setText(" ");
                discountTipText.setVisibility(View.VISIBLE);
            }

        } else {
            orgPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            discountTipText.setVisibility(View.GONE);
        }

        gameServiceText.setText(getString(R.string.area) + ":" + orderModel.getGame_server_name());
        // An empty server name makes the row invisible while still holding its space in the
        // layout.
        if (StringUtils.isEmpty(orderModel.getGame_server_name())) {
            gameServiceText.setVisibility(View.INVISIBLE);
        }
        canUseRedBagText.setText(getString(R.string.can_use) + orderModel.getEnvelope_count() + getString(R.string.ge));

        if (orderModel.getGame_role_name() != null && !orderModel.getGame_role_name().equals("")) {
            gameActerText.setText(getString(R.string.role_name) + ":" + orderModel.getGame_role_name());
            gameActerText.setVisibility(View.VISIBLE);
        } else {
            gameActerText.setVisibility(View.GONE);
        }

        gameIconView.setImageURI(Uri.parse(orderModel.getGame_pic()));
        String currentPrice = getString(R.string.current_price) + ":￥" + decimalFormat.format(orderModel.getOrder_amount());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(currentPrice);
        // Current price comes from order_amount, colored from index 3 to the end.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, orgColor, null), 3, currentPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        priceText.setText(spannableStringBuilder);
        channelText.setText(getString(R.string.qudao) + ":" + orderModel.getChannel_name());

        if (orderModel.getYyg_info() != null) {
            yygLayout.setVisibility(View.VISIBLE);
            yygDetailLayout.setOnClickListener(new YygInfoClickListener(this));
            checkYygLayout.setOnClickListener(this);
            yygDescText.setText(orderModel.getYyg_info().getDesc());
            // A clicked yyg order keeps the box checked and pay_amount unchanged; otherwise the
            // box follows the yyg info's default and its price is added only when checked.
            if (orderModel.isClick_yyg()) {
                yygCheckBox.setChecked(true);
                payAmount = orderModel.getPay_amount();
            } else {
                yygCheckBox.setChecked(orderModel.getYyg_info().isChecked());
                payAmount = orderModel.getPay_amount() + (yygCheckBox.isChecked() ? orderModel.getYyg_info().getPrice() : 0);
            }
        } else {
            yygLayout.setVisibility(View.GONE);
            payAmount = orderModel.getPay_amount();
        }

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // create_time must match the pattern; a parse failure is printed and leaves the time
            // tip unchanged.
            Date date = simpleDateFormat.parse(orderModel.getCreate_time());
            //下单30分钟后的时间
            Date payLimitDate = new Date(date.getTime() + 1800000L);
            // Deadline is creation time plus 1800000 ms, i.e. 30 minutes; minutes are zero-padded
            // and hours are not, so 08:40:00 gives "9:10".
            String payTimeTip = getString(R.string.please_at) + "(" + payLimitDate.getHours() + ":" +
                    (payLimitDate.getMinutes() < 10 ? "0" + payLimitDate.getMinutes() : payLimitDate.getMinutes()) + ")" +
                    getString(R.string.pay_before_that_or_auto_cancel_order);
            payTimeTipText.setText(payTimeTip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshPayState() {
        // Recomputes row visibility before the checks, since refreshPayChecks reads that
        // visibility.
        updatePayWays();
        refreshPayChecks();
    }

    @Override
    public void onWaitingPayResult() {
        destroyLoading();
        // After the loading view closes, a countdown thread holding this activity takes over
        // waiting for the result.
        new PayTimeoutCountdownThread(this).start();
    }

    @Override
    public void showCheapProductDialog() {
        ShuizhuPayDialog dialog = new ShuizhuPayDialog(this, R.style.MyAlertDialog, this, orderModel);
        dialog.show();
    }

    @Override
    public void showOrderCancelDialog() {
        new ShuizhuPayResultDialog(this, R.style.MyAlertDialog, this, orderModel).show();
    }

    @Override
    public void onOrderListRequested() {
        startActivity(new Intent(this, OrderActivity.class));
        finish();
    }

    @Override
    public void showContactServiceDialog() {
        SendGoodsFailDialog serviceContactDialog = new SendGoodsFailDialog(this, orderModel);
        serviceContactDialog.show();
    }

    @Override
    public void sendPayRequest(PayModel payModel) {
        // Alipay results come back through uiHandler, created in the constructor.
        AlipayPaymentRequest.startAlipay(NewPayActivity.this, uiHandler, payModel);
    }

    /**
     * 返回订单列表
     */
    final void returnToOrderList() {
        startActivity(new Intent(this, OrderActivity.class));
        finish();
    }

    /**
     * 支付成功后，提示启动游戏或下载游戏
     */
    final void onPaySuccess() {
        // Nothing happens unless InputLimiter.isPackageMatch accepts this class name; then a
        // launch dialog is shown when the game can be started, else a download dialog.
        if (InputLimiter.isPackageMatch("cn.fendedex.assistant", getClass().getName())) {
            if (canLaunchGame())
                showGameLaunchDialog(1);
            else
                showDownloadDialog();
        }
    }

    private void showDownloadDialog() {
        GameDownloadDialog gameDownloadDialog = new GameDownloadDialog(NewPayActivity.this, R.style.MyAlertDialog, orderModel.isSecond_charge(), orderModel.getDownload_url(), orderModel.getGame_name(), orderModel.getGame_pic());
        gameDownloadDialog.show();
    }

    private void showGameLaunchDialog(int type) {
        // Uses the packageCode field, which canLaunchGame stores, so canLaunchGame must run first.
        GameLaunchDialog gameLaunchDialog = new GameLaunchDialog(NewPayActivity.this, R.style.MyAlertDialog, orderModel, packageCode, type, this);
        gameLaunchDialog.show();
    }

    /**
     * True only for a loaded order of product type "1" whose game passes GameCache.isCoinToFvGame
     * and whose package is known or found installed. Types "4", "5" and "6" with second_charge
     * return false at once.
     */
    private boolean canLaunchGame() {
        if (orderModel != null) {
            if (orderModel.isSecond_charge() && (orderModel.getProduct_type_id().equals("4") || orderModel.getProduct_type_id().equals("5") || orderModel.getProduct_type_id().equals("6")))
                return false;
            else {
                String packageCode = orderModel.getPackage_code();
                // With no package code from the order, the installed whitelist packages for this
                // game are searched.
                if (packageCode == null || packageCode.equals("")) {
                    packageCode = findInstalledGamePackage();
                }

                if (packageCode != null && !packageCode.equals("")) {
                    // Stored even when the result is false, so a later launch dialog uses the last
                    // package found.
                    this.packageCode = packageCode;
                    if (orderModel.getProduct_type_id().equals("1") && GameCache.isCoinToFvGame(orderModel.getGame_id()))
                        return true;
                    else
                        return false;
                } else
                    return false;

            }
        } else
            return false;
    }

    private String packageCode = "";

    private String findInstalledGamePackage() {
        // Returns the first whitelisted package for the game that PackageManager reports as
        // installed; a missing package is logged and the next is tried, and "" means none.
        List<String> packageCodes = CacheDao.getWhitePackageNames(this.orderModel.getGame_id());
        for (String s : packageCodes) {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(s, 0);
                if (info != null)
                    return s;
            } catch (PackageManager.NameNotFoundException e) {
                LogHelper.Logger.info("++++++++++", e.getMessage() + "+++++++++++++", s);
            }
        }
        return "";
    }

    @Override
    public void startKefuChat() {
        new PaySuccessCountdownThread(this).start();
    }

    @Override
    public void openOrderDetailOrChat() {
        // Prefers the game launch dialog (type 2); otherwise goes to chat when the order is
        // unknown or allows chat, else opens the order detail and closes this screen.
        if (canLaunchGame())
            showGameLaunchDialog(2);
        else if (orderModel == null || orderModel.isCan_kefu_chat()) {

            startKefuChat();
        } else {
            Intent intent = new Intent(NewPayActivity.this, OrderDetailActivity.class);
            intent.putExtra(ORDER_ID_KEY, orderModel.getOrder_id());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void sendAlternatePayRequest(PayModel payModel) {
        NowPayLauncher.startNowPay(this, payModel);
    }

    @Override
    public void onLoadingDismissed() {
        destroyLoading();
    }

    @Override
    public void updateOrderModel(OrderModel orderModel) {
        // Only replaces the reference; views and payAmount keep their old values until something
        // rebinds them.
        this.orderModel = orderModel;
    }

    /**
     * Null until onOrderLoaded; most handlers check it and reload the order when it is missing.
     */
    OrderModel orderModel;

    private double redPacketTotal = 0;
    /**
     * Ids sent as the red envelope list when paying and passed to the picker; rebuilt by
     * initRedPacketTotal.
     */
    private List<String> selectedRedPacketIds = new ArrayList<String>();

    String orderId = "";

    /**
     * Card fee ratio sent to OrderPayCardActivity; a NOCARD entry in the pay strategy replaces the
     * default.
     */
    private double cardPayFeeRatio = 94;

    /**
     * A ratio of zero means no fee is calculated for that method; set only by applyPayRatios.
     */
    private double alipayFeeRatio = 0;
    private double nowPayFeeRatio = 0;

    public static final String ORDER_ID_KEY = "order_id";

    public static final int PAY_STATE_SUCCESS = 1;
    public static final int PAY_STATE_FAILURE = 2;

    /**
     * Static weak reference to the newest instance, set in the constructor, so other classes can
     * reach this screen without keeping it alive.
     */
    public static WeakReference<Activity> activityRef;
    public static DownLoadReciver downloadReceiver;

    Handler handler;

    /**
     * Runs before onCreate, so both handlers exist by the time any payment call or result can
     * arrive.
     */
    public NewPayActivity() {
        activityRef = new WeakReference<Activity>(this);
        this.handler = new NewPayHandler(this);
        uiHandler = new AlipayResultHandler(this);
    }

    /**
     * Handler given to AlipayPaymentRequest to deliver Alipay results to this activity.
     */
    protected Handler uiHandler;


}
