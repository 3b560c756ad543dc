package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.BasePublishActivity;
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;
import cn.fendedex.assistant.activity.publish.coin.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinSubtypeParam;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布游戏币: 选择类型(渠道)和区服, 填写数量、单价、库存、交易方式, 用短信验证码确认
 */
public class GameCoinSoldActivity extends BasePublishActivity implements View.OnClickListener {

    private static final int SUBTYPES = 1;
    private static final int FILTER = 2;
    private static final int PUBLISH = 3;
    private static final int REQ_SERVER = 1;
    /** 手续费比例(%), 按总价预估 */
    private static final double FEE_RATIO = 5;

    String gameId;
    String gameName;
    String gamePicUrl;

    List<CoinSubtypeModel> subtypeList;
    List<String> subtypeNames = new ArrayList<String>();
    SingleChoiceAdapter subtypeAdapter;
    GridView subtypeView;
    TextView subtypeText;
    String selectedSubtypeName;
    String subtypeId;
    double minPrice;
    double maxPrice;
    private String serverId;
    private TextView serverText;

    EditText coinCountEdit;
    EditText priceEdit;
    EditText stockEdit;
    TextView unitPriceText;
    TextView totalPriceText;
    TextView feeText;
    double price;
    long coinCount;
    int stock;

    int tradeMode = 24;
    View consignmentLayout;
    View guaranteeLayout;
    TextView tradeModeText;
    int validPeriod = 7;

    EditText phoneEdit;
    Button authCodeButton;
    Handler countdownHandler = new CoinSoldCountdownHandler(this);
    String selectedItemText;
    String selectedItemId;

    private EditText titleEdit;
    private EditText authCodeEdit;
    private EditText gameAccountEdit;
    private EditText gamePasswordEdit;
    private EditText roleNameEdit;
    private EditText qqEdit;
    private TextView tipsText;
    private LinearLayout productAttrLayout;
    private LinearLayout sellerAttrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_coin_sold);
        gameId = getIntent().getStringExtra("gameId");
        gameName = getIntent().getStringExtra("gameName");
        gamePicUrl = getIntent().getStringExtra("gameImageUrl");

        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.youxibi));
        ((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(new BackPressClickListener(this));
        subtypeView = (GridView) findViewById(R.id.subtype_grid);
        subtypeView.setOnItemClickListener(new SubtypeItemClickListener(this));
        subtypeText = (TextView) findViewById(R.id.subtype_text);
        serverText = (TextView) findViewById(R.id.server_text);
        serverText.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        InputLimiter.setMaxLength(titleEdit, 70);
        coinCountEdit = (EditText) findViewById(R.id.coin_count_edit);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        stockEdit = (EditText) findViewById(R.id.stock_edit);
        for (EditText edit : new EditText[] { coinCountEdit, priceEdit, stockEdit }) {
            edit.addTextChangedListener(new CoinSoldPriceWatcher(this));
        }
        unitPriceText = (TextView) findViewById(R.id.unit_price_text);
        totalPriceText = (TextView) findViewById(R.id.total_price_text);
        feeText = (TextView) findViewById(R.id.fee_text);
        ((RadioGroup) findViewById(R.id.expire_time_tab)).setOnCheckedChangeListener(new PublishDaysCheckedListener(this));
        consignmentLayout = findViewById(R.id.consignment_layout);
        guaranteeLayout = findViewById(R.id.guarantee_layout);
        tradeModeText = (TextView) findViewById(R.id.trade_mode_text);
        RadioGroup tradeModeGroup = (RadioGroup) findViewById(R.id.trade_mode_group);
        tradeModeGroup.setOnCheckedChangeListener(new TradeModeCheckListener(this));
        tradeModeGroup.check(R.id.rb_trade_mode_db);
        gameAccountEdit = (EditText) findViewById(R.id.game_account_edit);
        gamePasswordEdit = (EditText) findViewById(R.id.game_password_edit);
        roleNameEdit = (EditText) findViewById(R.id.role_name_edit);
        qqEdit = (EditText) findViewById(R.id.qq_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        phoneEdit.setText(AppPrefs.getMobile());
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        authCodeButton = (Button) findViewById(R.id.auth_code_button);
        authCodeButton.setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.tips_text);
        productAttrLayout = (LinearLayout) findViewById(R.id.product_attr_layout);
        sellerAttrLayout = (LinearLayout) findViewById(R.id.seller_attr_layout);

        if (!AppPrefs.isPublishWeixinNoNotice()) {
            startActivity(new Intent(this, WeixinNoticeWebActivity.class));
        }
        showLoading();
        CoinSubtypeParam param = new CoinSubtypeParam();
        param.setGame_id(gameId);
        param.setType("1");
        new HttpRequester(new CoinSubtypeCallback(this)).request(SUBTYPES, "product.get_product_subtype", param,
                CoinSubtypeListModel.class);
    }

    /**
     * 类型加载完成, 第一个类型已选中: 显示参考价并加载该类型的发布属性
     */
    final void onSubtypesLoaded() {
        if (maxPrice > 0) {
            priceEdit.setHint("参考单价" + minPrice + "-" + maxPrice + getString(R.string.yuan));
        } else {
            priceEdit.setHint("");
        }
        PublishFilterParam param = new PublishFilterParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subtypeId);
        new HttpRequester(new PublishFilterCallback(this)).request(FILTER, "product.get_coin_publish_filter", param,
                PublishFilterModel.class);
    }

    /**
     * 选中另一个类型: 区服随类型而定, 须重新选择
     */
    final void onSubtypeSelected(int position) {
        selectedSubtypeName = subtypeNames.get(position);
        subtypeText.setText(selectedSubtypeName);
        for (CoinSubtypeModel subtype : subtypeList) {
            if (selectedSubtypeName.equals(subtype.getName())) {
                subtypeId = subtype.getId();
                minPrice = subtype.getMin_price();
                maxPrice = subtype.getMax_price();
            }
        }
        serverId = null;
        serverText.setText("");
        showLoading();
        onSubtypesLoaded();
    }

    final void onPublishFilterLoaded(PublishFilterModel model) {
        tipsText.setText(model.getPage_tips());
        productAttrLayout.removeAllViews();
        sellerAttrLayout.removeAllViews();
        if (model.getProduct_attrs() != null) {
            for (CoinPublishItemModel item : model.getProduct_attrs()) {
                addAttrRow(productAttrLayout, item, false);
            }
        }
        if (model.getUser_attrs() != null) {
            for (CoinPublishItemModel item : model.getUser_attrs()) {
                addAttrRow(sellerAttrLayout, item, true);
            }
        }
    }

    private void addAttrRow(LinearLayout parent, CoinPublishItemModel item, boolean seller) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_publish_attr, parent, false);
        ((TextView) row.findViewById(R.id.attr_name)).setText(item.name);
        EditText edit = (EditText) row.findViewById(R.id.attr_value);
        edit.setTag(item.key);
        if (item.type == CoinPublishItemModel.TYPE_SINGLE) {
            edit.setFocusable(false);
            edit.setOnClickListener(seller ? new KeywordLogClickListener(this, edit, item.values, item.name)
                    : new KeywordClickListener(this, edit, item.values, item.name));
        } else if (item.type == CoinPublishItemModel.TYPE_MULTI) {
            edit.setFocusable(false);
            edit.setOnClickListener(seller ? new CoinSoldTagSplitClickListener(this, edit, item.values)
                    : new KeywordSplitClickListener(this, edit, item.values));
        }
        parent.addView(row);
    }

    private List<CoinRemoteDataBean> collectAttrs(LinearLayout parent) {
        List<CoinRemoteDataBean> attrs = new ArrayList<CoinRemoteDataBean>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            EditText edit = (EditText) parent.getChildAt(i).findViewById(R.id.attr_value);
            CoinRemoteDataBean attr = new CoinRemoteDataBean();
            attr.key = (String) edit.getTag();
            // 多选的值以逗号结尾, 去掉末尾的逗号
            attr.value = edit.getText().toString().trim().replaceAll(",+$", "");
            attrs.add(attr);
        }
        return attrs;
    }

    /**
     * 单选: 滚轮选择一项填入输入框
     */
    final void chooseItem(EditText input, List items, String keyword) {
        if (items == null || items.size() == 0) {
            AppHelper.showToast("没有可选值");
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_publish_seller_on_time, null);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText(keyword);
        WheelView wheelView = (WheelView) view.findViewById(R.id.time_pv);
        wheelView.setOffset(1);
        wheelView.setItems(items);
        view.findViewById(R.id.positiveText).setOnClickListener(new CoinSoldWheelConfirmListener(this, wheelView, input, dialog));
        view.findViewById(R.id.cancel_button).setOnClickListener(new CoinSoldDismissClickListener(this, dialog));
    }

    /**
     * 多选: 已填的值预先勾选
     */
    final void chooseItems(EditText input, List items, String[] selected) {
        showMultiChoiceDialog(input, items, selected);
    }

    final void showMultiChoiceDialog(EditText input, List items, String[] selected) {
        if (items == null || items.size() == 0) {
            AppHelper.showToast("没有可选值");
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coin_multy, null);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText("多选");
        GridView list = (GridView) ((PullToRefreshGridView) view.findViewById(R.id.list)).getRefreshableView();
        MultiChoiceAdapter adapter = new MultiChoiceAdapter(this, items);
        list.setAdapter(adapter);
        if (selected != null) {
            adapter.setSelectedItems(new ArrayList<String>(Arrays.asList(selected)));
        }
        view.findViewById(R.id.positiveText).setOnClickListener(new CoinSoldTagConfirmListener(this, dialog, input, adapter));
        view.findViewById(R.id.cancel_button).setOnClickListener(new CoinSoldCancelListener(this, dialog));
    }

    /**
     * 单价: 1元可买的游戏币数
     */
    final void updateUnitPrice() {
        unitPriceText.setText(price > 0 ? "1" + getString(R.string.yuan) + "=" + (long) (coinCount / price)
                + getString(R.string.youxibi) : "");
    }

    /**
     * 总价为单价乘库存, 手续费按总价预估
     */
    final void updateTotalPrice() {
        double total = price * stock;
        totalPriceText.setText(String.format("%.2f", total));
        feeText.setText(String.format("%.2f", InputLimiter.calculateFee(total, FEE_RATIO)));
    }

    /**
     * 有效期天数
     */
    final int getValidPeriod(int days) {
        return days;
    }

    final void handleRequestSuccess(int requestCode, Object data, Object... params) throws Exception {
        super.onSuccess(requestCode, data, params);
    }

    final void handleRequestError(int requestCode, Exception e, Object... params) {
        super.onError2(requestCode, e, params);
    }

    final void handleRequestCancelled(int requestCode, Object... params) {
        super.onCancelled(requestCode, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_text: {
                if (TextUtils.isEmpty(subtypeId)) {
                    AppHelper.showToast("请先选择游戏币类型");
                    return;
                }
                Intent intent = new Intent(this, SelectServerActivity.class);
                intent.putExtra("game_id", gameId);
                intent.putExtra("product_subtype_id", subtypeId);
                startActivityForResult(intent, REQ_SERVER);
                break;
            }
            case R.id.auth_code_button:
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    AppHelper.showToast("请输入手机号");
                    return;
                }
                authCodeButton.setEnabled(false);
                new AccountRequester(new CoinSoldSmsCodeCallback(this)).sendSmsCode(phoneEdit.getText().toString().trim(), "publish");
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SERVER && resultCode == RESULT_OK && data != null) {
            serverId = data.getStringExtra("server_id");
            serverText.setText(data.getStringExtra("server_name"));
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(subtypeId)) {
            AppHelper.showToast("请选择游戏币类型");
            return;
        }
        if (TextUtils.isEmpty(serverId)) {
            AppHelper.showToast("请选择游戏区服");
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入商品标题");
            return;
        }
        if (TextUtils.isEmpty(coinCountEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入游戏币数量");
            return;
        }
        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入出售价格");
            return;
        }
        if (price <= 0) {
            AppHelper.showToast("出售价格必须大于0");
            return;
        }
        if (coinCount <= 0 || stock <= 0) {
            AppHelper.showToast("游戏币数量和库存须大于0");
            return;
        }
        // 寄售时由平台保管账号发货
        if (tradeMode == 2 && (TextUtils.isEmpty(gameAccountEdit.getText().toString().trim())
                || TextUtils.isEmpty(gamePasswordEdit.getText().toString()))) {
            AppHelper.showToast("请输入游戏账号和密码");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(authCodeEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入验证码");
            return;
        }
        requestPublishTip(gameId, tradeMode);
    }

    @Override
    public void proceedPublish() {
        CoinPublishParam param = new CoinPublishParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setGame_id(gameId);
        param.setProduct_type_id("1");
        param.setProduct_subtype_id(subtypeId);
        param.setProduct_subtype_name(selectedSubtypeName);
        param.setServer_id(serverId);
        param.setProduct_title(titleEdit.getText().toString().trim());
        param.setCoin_count(coinCount);
        param.setProduct_price(price);
        param.setProduct_count(stock);
        param.setValidity_day(validPeriod);
        param.setTrade_mode(tradeMode);
        param.setGame_account_name(gameAccountEdit.getText().toString().trim());
        param.setGame_account_passwd(gamePasswordEdit.getText().toString());
        param.setGame_role_name(roleNameEdit.getText().toString().trim());
        param.setQq(qqEdit.getText().toString().trim());
        param.setMobile(phoneEdit.getText().toString().trim());
        param.setSms_vcode(authCodeEdit.getText().toString().trim());
        param.setProduct_attrs(collectAttrs(productAttrLayout));
        param.setSeller_attrs(collectAttrs(sellerAttrLayout));
        showLoadingNotCancel("正在发布...");
        new HttpRequester(new CoinSoldPublishCallback(this)).request(PUBLISH, "product.publish_product", param,
                ProductPublishModel.class);
    }
}
