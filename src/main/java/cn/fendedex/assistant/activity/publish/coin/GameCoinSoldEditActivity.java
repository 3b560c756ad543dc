package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;
import cn.fendedex.assistant.activity.publish.coin.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteProductItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteSellItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishEditModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinSubtypeParam;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑(isIntercept为true时只查看)已发布的游戏币商品, 保存成功后返回RESULT_OK
 */
public class GameCoinSoldEditActivity extends BaseActivity implements View.OnClickListener {

    private static final int SUBTYPES = 1;
    private static final int DETAIL = 2;
    private static final int FILTER = 3;
    private static final int MODIFY = 4;
    private static final int REQ_SERVER = 1;
    /** 手续费比例(%), 按总价预估 */
    private static final double FEE_RATIO = 5;

    private String productId;
    private String gameId;
    private String serverId;
    private TextView serverText;

    CoinPublishEditModel editModel;
    List<CoinSubtypeModel> subtypeList;
    List<String> subtypeNames = new ArrayList<String>();
    SingleChoiceAdapter subtypeAdapter;
    GridView subtypeGridView;
    String subtypeId;

    EditText coinCountEdit;
    EditText priceEdit;
    EditText stockEdit;
    TextView unitPriceText;
    TextView totalPriceText;
    TextView feeText;
    double price;
    long coinCount;
    int stock;
    int expireTime = 7;

    RadioButton consignmentRadio;
    RadioButton guaranteeRadio;
    View consignmentView;
    View guaranteeView;
    TextView tradeModeText;
    String selectedItemText;
    String selectedItemId;

    private PublishFilterModel publishFilter;
    private RadioGroup expireTimeTab;
    private EditText titleEdit;
    private EditText gameAccountEdit;
    private EditText gamePasswordEdit;
    private EditText roleNameEdit;
    private EditText qqEdit;
    private EditText phoneEdit;
    private TextView tipsText;
    private LinearLayout productAttrLayout;
    private LinearLayout sellerAttrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_coin_sold);
        productId = getIntent().getStringExtra("product_id");
        gameId = getIntent().getStringExtra("game_id");

        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.youxibi));
        ((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(new CoinEditBackClickListener(this));
        subtypeGridView = (GridView) findViewById(R.id.subtype_grid);
        serverText = (TextView) findViewById(R.id.server_text);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        InputLimiter.setMaxLength(titleEdit, 70);
        coinCountEdit = (EditText) findViewById(R.id.coin_count_edit);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        stockEdit = (EditText) findViewById(R.id.stock_edit);
        for (EditText edit : new EditText[] { coinCountEdit, priceEdit, stockEdit }) {
            edit.addTextChangedListener(new CoinEditPriceWatcher(this));
        }
        unitPriceText = (TextView) findViewById(R.id.unit_price_text);
        totalPriceText = (TextView) findViewById(R.id.total_price_text);
        feeText = (TextView) findViewById(R.id.fee_text);
        expireTimeTab = (RadioGroup) findViewById(R.id.expire_time_tab);
        expireTimeTab.setOnCheckedChangeListener(new CoinEditDurationCheckListener(this));
        consignmentRadio = (RadioButton) findViewById(R.id.rb_trade_mode_js);
        guaranteeRadio = (RadioButton) findViewById(R.id.rb_trade_mode_db);
        consignmentView = findViewById(R.id.consignment_layout);
        guaranteeView = findViewById(R.id.guarantee_layout);
        tradeModeText = (TextView) findViewById(R.id.trade_mode_text);
        ((RadioGroup) findViewById(R.id.trade_mode_group)).setOnCheckedChangeListener(new TradeModeCheckedListener(this));
        gameAccountEdit = (EditText) findViewById(R.id.game_account_edit);
        gamePasswordEdit = (EditText) findViewById(R.id.game_password_edit);
        roleNameEdit = (EditText) findViewById(R.id.role_name_edit);
        qqEdit = (EditText) findViewById(R.id.qq_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        tipsText = (TextView) findViewById(R.id.tips_text);
        productAttrLayout = (LinearLayout) findViewById(R.id.product_attr_layout);
        sellerAttrLayout = (LinearLayout) findViewById(R.id.seller_attr_layout);
        // 编辑不需要短信验证
        findViewById(R.id.auth_code_layout).setVisibility(View.GONE);
        if (getIntent().getBooleanExtra("isIntercept", false)) {
            findViewById(R.id.submit_button).setVisibility(View.GONE);
        } else {
            subtypeGridView.setOnItemClickListener(new CoinEditSubtypeItemClickListener(this));
            serverText.setOnClickListener(this);
            findViewById(R.id.submit_button).setOnClickListener(this);
        }

        showLoading();
        CoinSubtypeParam param = new CoinSubtypeParam();
        param.setGame_id(gameId);
        param.setType("1");
        new HttpRequester(new CoinEditSubtypeListCallback(this)).request(SUBTYPES, "product.get_product_subtype", param,
                CoinSubtypeListModel.class);
    }

    /**
     * 加载要编辑的商品; restoreSubtypeId为true时以商品的类型为准
     */
    final void requestEditDetail(boolean restoreSubtypeId) {
        GoodsModifyParam param = new GoodsModifyParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setType("1");
        new HttpRequester(new CoinEditDetailCallback(this, restoreSubtypeId)).request(DETAIL,
                "product.get_my_product_detail", param, CoinPublishEditModel.class);
    }

    final void showEditData() {
        serverId = editModel.getServer_id();
        serverText.setText(editModel.getServer_name());
        titleEdit.setText(editModel.getProduct_title());
        coinCountEdit.setText(String.valueOf(editModel.getCoin_count()));
        priceEdit.setText(String.valueOf(editModel.getProduct_price()));
        stockEdit.setText(String.valueOf(editModel.getProduct_count()));
        gameAccountEdit.setText(editModel.getGame_account_name());
        gamePasswordEdit.setText(editModel.getGame_account_passwd());
        roleNameEdit.setText(editModel.getGame_role_name());
        qqEdit.setText(editModel.getQq());
        phoneEdit.setText(editModel.getMobile());
        expireTimeTab.check(editModel.getValidity_day() == 30 ? R.id.radio_button3
                : editModel.getValidity_day() == 15 ? R.id.radio_button2 : R.id.radio_button1);
        for (int i = 0; i < subtypeList.size(); i++) {
            if (subtypeList.get(i).getId().equals(subtypeId)) {
                subtypeAdapter.setSelectedPosition(i);
            }
        }
        requestFilter();
    }

    /**
     * 换了类型: 区服随类型而定须重选, 并加载新类型的发布属性
     */
    final void selectSubtype(int position) {
        if (!subtypeList.get(position).getId().equals(subtypeId)) {
            serverId = null;
            serverText.setText("");
        }
        subtypeId = subtypeList.get(position).getId();
        requestFilter();
    }

    private void requestFilter() {
        showLoading();
        PublishFilterParam param = new PublishFilterParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subtypeId);
        new HttpRequester(new CoinEditFilterCallback(this)).request(FILTER, "product.get_coin_publish_filter", param,
                PublishFilterModel.class);
    }

    final void setPublishFilter(PublishFilterModel publishFilter) {
        this.publishFilter = publishFilter;
    }

    /**
     * 按发布属性生成输入项, 并填入商品已有的值
     */
    final void initFilterViews() {
        productAttrLayout.removeAllViews();
        sellerAttrLayout.removeAllViews();
        if (publishFilter == null) {
            return;
        }
        tipsText.setText(publishFilter.getPage_tips());
        if (publishFilter.getProduct_attrs() != null) {
            for (CoinPublishItemModel item : publishFilter.getProduct_attrs()) {
                String value = null;
                if (editModel.getAttrs() != null && editModel.getAttrs().getProduct_attrs() != null) {
                    for (CoinEditRemoteProductItem old : editModel.getAttrs().getProduct_attrs()) {
                        value = item.key.equals(old.key) ? old.value : value;
                    }
                }
                addAttrRow(productAttrLayout, item, value, false);
            }
        }
        if (publishFilter.getUser_attrs() != null) {
            for (CoinPublishItemModel item : publishFilter.getUser_attrs()) {
                String value = null;
                if (editModel.getAttrs() != null && editModel.getAttrs().getSell_attrs() != null) {
                    for (CoinEditRemoteSellItem old : editModel.getAttrs().getSell_attrs()) {
                        value = item.key.equals(old.key) ? old.value : value;
                    }
                }
                addAttrRow(sellerAttrLayout, item, value, true);
            }
        }
    }

    private void addAttrRow(LinearLayout parent, CoinPublishItemModel item, String value, boolean seller) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_publish_attr, parent, false);
        ((TextView) row.findViewById(R.id.attr_name)).setText(item.name);
        EditText edit = (EditText) row.findViewById(R.id.attr_value);
        edit.setTag(item.key);
        edit.setText(value);
        if (item.type == CoinPublishItemModel.TYPE_SINGLE) {
            edit.setFocusable(false);
            edit.setOnClickListener(seller ? new CoinEditListPickClickListener(this, edit, item.values, item.name)
                    : new CoinEditListEntryClickListener(this, edit, item.values, item.name));
        } else if (item.type == CoinPublishItemModel.TYPE_MULTI) {
            edit.setFocusable(false);
            edit.setOnClickListener(seller ? new CoinEditTagSplitClickListener(this, edit, item.values)
                    : new KeywordSplitEditClickListener(this, edit, item.values));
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
    final void showWheelDialog(EditText editText, List list, String tag) {
        if (list == null || list.size() == 0) {
            AppHelper.showToast("没有可选值");
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_publish_seller_on_time, null);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText(tag);
        WheelView wheelView = (WheelView) view.findViewById(R.id.time_pv);
        wheelView.setOffset(1);
        wheelView.setItems(list);
        view.findViewById(R.id.positiveText).setOnClickListener(new CoinEditWheelConfirmListener(this, wheelView, editText, dialog));
        view.findViewById(R.id.cancel_button).setOnClickListener(new CoinEditDismissListener(this, dialog));
    }

    final void chooseItems(EditText input, List items, String[] selected) {
        showMultiChoiceDialog(input, items, selected);
    }

    /**
     * 多选: 已填的值预先勾选
     */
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
        view.findViewById(R.id.positiveText).setOnClickListener(new SelectedItemsConfirmListener(this, dialog, input, adapter));
        view.findViewById(R.id.cancel_button).setOnClickListener(new CoinEditCancelListener(this, dialog));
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
    final int getExpireTime(int days) {
        return days;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_text: {
                Intent intent = new Intent(this, SelectServerActivity.class);
                intent.putExtra("game_id", gameId);
                intent.putExtra("product_subtype_id", subtypeId);
                intent.putExtra("service_id", serverId);
                startActivityForResult(intent, REQ_SERVER);
                break;
            }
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
        if (editModel == null) {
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
        int tradeMode = consignmentRadio.isChecked() ? 2 : 24;
        if (tradeMode == 2 && (TextUtils.isEmpty(gameAccountEdit.getText().toString().trim())
                || TextUtils.isEmpty(gamePasswordEdit.getText().toString()))) {
            AppHelper.showToast("请输入游戏账号和密码");
            return;
        }
        CoinPublishParam param = new CoinPublishParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setGame_id(gameId);
        param.setProduct_type_id("1");
        param.setProduct_subtype_id(subtypeId);
        param.setServer_id(serverId);
        param.setProduct_title(titleEdit.getText().toString().trim());
        param.setCoin_count(coinCount);
        param.setProduct_price(price);
        param.setProduct_count(stock);
        param.setValidity_day(expireTime);
        param.setTrade_mode(tradeMode);
        param.setGame_account_name(gameAccountEdit.getText().toString().trim());
        param.setGame_account_passwd(gamePasswordEdit.getText().toString());
        param.setGame_role_name(roleNameEdit.getText().toString().trim());
        param.setQq(qqEdit.getText().toString().trim());
        param.setMobile(phoneEdit.getText().toString().trim());
        param.setProduct_attrs(collectAttrs(productAttrLayout));
        param.setSeller_attrs(collectAttrs(sellerAttrLayout));
        showLoading("正在保存...");
        new HttpRequester(new CoinEditPublishCallback(this)).request(MODIFY, "product.modify_product", param,
                ProductPublishModel.class);
    }
}
