/*
 * Shows an already published game-coin product for editing, or only for viewing when the
 * isIntercept extra is true. onCreate wires the inputs and asks for the subtype list.
 * requestEditDetail loads the product into editModel. showEditData copies it into the form and
 * requests the publish attributes of the selected subtype. initFilterViews then builds one input
 * row per attribute, filled with the product's stored value. Submitting checks the form and sends
 * a modify request that carries productId; the subtype, server and trade-mode fields are shared
 * with BaseCoinPublishActivity.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteProductItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteSellItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishEditModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑(isIntercept为true时只查看)已发布的游戏币商品, 保存成功后返回RESULT_OK
 */
public class GameCoinSoldEditActivity extends BaseCoinPublishActivity implements View.OnClickListener {

    /**
     * Request codes handed to HttpRequester so each callback can tell the detail, attribute and
     * save requests apart.
     */
    private static final int DETAIL = 2;
    private static final int FILTER = 3;
    private static final int MODIFY = 4;

    private String productId;

    CoinPublishEditModel editModel;
    GridView subtypeGridView;
    /**
     * proceedPublish passes this to buildParam as the validity period of the saved product.
     */
    int expireTime = 7;

    RadioButton consignmentRadio;
    RadioButton guaranteeRadio;
    View consignmentView;
    View guaranteeView;

    private PublishFilterModel publishFilter;
    private RadioGroup expireTimeTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product to edit; it is sent with the detail request and again in the modify
        // parameters, so the save targets this product.
        productId = getIntent().getStringExtra("product_id");
        gameId = getIntent().getStringExtra("game_id");

        ((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(new CoinEditBackClickListener(this));
        subtypeGridView = (GridView) findViewById(R.id.subtype_grid);
        // Coin count, price and stock share one watcher class, so editing any of the three runs
        // the same handler.
        for (EditText edit : new EditText[] { coinCountEdit, priceEdit, stockEdit }) {
            edit.addTextChangedListener(new CoinEditPriceWatcher(this));
        }
        expireTimeTab = (RadioGroup) findViewById(R.id.expire_time_tab);
        expireTimeTab.setOnCheckedChangeListener(new CoinEditDurationCheckListener(this));
        consignmentRadio = (RadioButton) findViewById(R.id.rb_trade_mode_js);
        guaranteeRadio = (RadioButton) findViewById(R.id.rb_trade_mode_db);
        consignmentView = findViewById(R.id.consignment_layout);
        guaranteeView = findViewById(R.id.guarantee_layout);
        ((RadioGroup) findViewById(R.id.trade_mode_group)).setOnCheckedChangeListener(new TradeModeCheckedListener(this));
        // 编辑不需要短信验证
        findViewById(R.id.auth_code_layout).setVisibility(View.GONE);
        // View-only mode hides the submit button and never attaches the subtype, server or submit
        // listeners, so nothing can be reselected or saved.
        if (getIntent().getBooleanExtra("isIntercept", false)) {
            findViewById(R.id.submit_button).setVisibility(View.GONE);
        } else {
            subtypeGridView.setOnItemClickListener(new CoinEditSubtypeItemClickListener(this));
            serverText.setOnClickListener(this);
            findViewById(R.id.submit_button).setOnClickListener(this);
        }

        // Loading continues in the callback; until the product detail arrives, editModel stays
        // null and submit ignores clicks.
        requestSubtypes(new CoinEditSubtypeListCallback(this));
    }

    /**
     * 加载要编辑的商品; restoreSubtypeId为true时以商品的类型为准
     */
    final void requestEditDetail(boolean restoreSubtypeId) {
        // The uid comes from the stored member info and is sent with productId; the type is fixed
        // to "1" on this screen.
        GoodsModifyParam param = new GoodsModifyParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setType("1");
        new HttpRequester(new CoinEditDetailCallback(this, restoreSubtypeId)).request(DETAIL,
                "product.get_my_product_detail", param, CoinPublishEditModel.class);
    }

    final void showEditData() {
        // serverId is copied so that submitting without picking again keeps the current server.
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
        // Maps the stored validity to a tab: 30 days picks the third button, 15 the second, and
        // any other value, such as 7 or 20, the first.
        expireTimeTab.check(editModel.getValidity_day() == 30 ? R.id.radio_button3
                : editModel.getValidity_day() == 15 ? R.id.radio_button2 : R.id.radio_button1);
        // Marks the subtype whose id equals subtypeId; subtypeList must already be loaded, and if
        // nothing matches, nothing is marked.
        for (int i = 0; i < subtypeList.size(); i++) {
            if (subtypeList.get(i).getId().equals(subtypeId)) {
                subtypeAdapter.setSelectedPosition(i);
            }
        }
        // Attribute rows are rebuilt for the selected subtype, and their stored values come from
        // editModel.
        requestFilter();
    }

    /**
     * 换了类型: 区服随类型而定须重选, 并加载新类型的发布属性
     */
    final void selectSubtype(int position) {
        // The server list depends on the subtype, so choosing a different subtype clears the
        // chosen server; tapping the subtype already selected keeps the server and only reloads
        // the attributes.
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

    /**
     * Stores the attribute model for initFilterViews; a null model makes initFilterViews leave
     * both attribute areas empty.
     */
    final void setPublishFilter(PublishFilterModel publishFilter) {
        this.publishFilter = publishFilter;
    }

    /**
     * 按发布属性生成输入项, 并填入商品已有的值
     */
    final void initFilterViews() {
        // Old rows are removed first, so each call rebuilds both areas from scratch; a null filter
        // leaves them empty and keeps the previous tips text.
        productAttrLayout.removeAllViews();
        sellerAttrLayout.removeAllViews();
        if (publishFilter == null) {
            return;
        }
        tipsText.setText(publishFilter.getPage_tips());
        if (publishFilter.getProduct_attrs() != null) {
            for (CoinPublishItemModel item : publishFilter.getProduct_attrs()) {
                String value = null;
                // Scans every stored product attribute and keeps the value of the last one whose
                // key matches. For example, stored keys a=1, b=2, a=3 give item a the value 3, and
                // an item with no match gets null, so its input starts empty.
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
                // Seller attributes are matched the same way against the stored sell attributes,
                // with the last match winning.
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
        // The row is inflated without attaching, so it can be set up before addView appends it.
        View row = LayoutInflater.from(this).inflate(R.layout.item_publish_attr, parent, false);
        ((TextView) row.findViewById(R.id.attr_name)).setText(item.name);
        EditText edit = (EditText) row.findViewById(R.id.attr_value);
        // The attribute key is kept as the input's tag, which ties the typed or picked value back
        // to its attribute.
        edit.setTag(item.key);
        edit.setText(value);
        // Single- and multi-choice inputs are made non-focusable, so a tap opens a picker instead
        // of the keyboard. Seller rows and product rows get different listener classes, and any
        // other type stays a plain text field.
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

    /**
     * 单选: 滚轮选择一项填入输入框
     */
    final void showWheelDialog(EditText editText, List list, String tag) {
        // showChoiceDialog may return null, and in that case no dialog is set up.
        Dialog dialog = showChoiceDialog(R.layout.dialog_goods_publish_seller_on_time, list, tag);
        if (dialog == null) {
            return;
        }
        WheelView wheelView = (WheelView) dialog.findViewById(R.id.time_pv);
        // The wheel gets an offset of 1 and the full list; confirming hands the wheel, the target
        // input and the dialog to the confirm listener.
        wheelView.setOffset(1);
        wheelView.setItems(list);
        dialog.findViewById(R.id.positiveText).setOnClickListener(new CoinEditWheelConfirmListener(this, wheelView, editText, dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new CoinEditDismissListener(this, dialog));
    }

    /**
     * 多选: 已填的值预先勾选
     */
    @Override
    final void showMultiChoiceDialog(EditText input, List items, String[] selected) {
        Dialog dialog = showChoiceDialog(R.layout.dialog_coin_multy, items, "多选");
        if (dialog == null) {
            return;
        }
        // The grid sits inside a pull-to-refresh wrapper, so the real GridView is taken from
        // getRefreshableView.
        GridView list = (GridView) ((PullToRefreshGridView) dialog.findViewById(R.id.list)).getRefreshableView();
        MultiChoiceAdapter adapter = new MultiChoiceAdapter(this, items);
        list.setAdapter(adapter);
        // Values already filled in are copied into a new list and pre-checked; with null, nothing
        // starts checked.
        if (selected != null) {
            adapter.setSelectedItems(new ArrayList<String>(Arrays.asList(selected)));
        }
        dialog.findViewById(R.id.positiveText).setOnClickListener(new SelectedItemsConfirmListener(this, dialog, input, adapter));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new CoinEditCancelListener(this, dialog));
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
                // When no server is chosen yet, group_id and service_id are sent as "-1" in place
                // of an id.
                intent.putExtra("group_id", "-1");
                intent.putExtra("service_id", serverId == null ? "-1" : serverId);
                startActivityForResult(intent, REQ_SERVER);
                break;
            }
            case R.id.submit_button:
                submit();
                break;
        }
    }

    private void submit() {
        // There is nothing to edit until the product detail has loaded, so the click is ignored.
        if (editModel == null) {
            return;
        }
        // The checked radio decides the mode: consignment gives 2, anything else gives 24. It is
        // set before checkForm runs.
        tradeMode = consignmentRadio.isChecked() ? 2 : 24;
        if (checkForm(false)) {
            proceedPublish();
        }
    }

    /**
     * 编辑不请求发布提示, 检查通过后直接保存
     */
    @Override
    public void proceedPublish() {
        // The shared builder fills the form values and expireTime; adding productId makes the
        // request a change to this product.
        CoinPublishParam param = buildParam(expireTime);
        param.setProduct_id(productId);
        showLoading("正在保存...");
        new HttpRequester(new CoinEditPublishCallback(this)).request(MODIFY, "product.modify_product", param,
                ProductPublishModel.class);
    }
}
