/*
 * Publishes a new game-coin listing on the shared coin form. onCreate reads the game extras, wires
 * listeners (many are small helper classes holding this activity), selects the initial trade mode,
 * may open a notice page, and requests subtypes through CoinSubtypeCallback. Choosing a subtype
 * resets the server, updates the reference-price hint and requests the publish filter;
 * onPublishFilterLoaded rebuilds the attribute rows that buildParam later reads through
 * collectAttrs. submit validates and asks for a publish tip, and proceedPublish sends
 * product.publish_product. Helper callbacks reach the base request handlers through the
 * handleRequest methods.
 */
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
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.WheelView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布游戏币: 选择类型(渠道)和区服, 填写数量、单价、库存、交易方式, 用短信验证码确认
 */
public class GameCoinSoldActivity extends BaseCoinPublishActivity implements View.OnClickListener {

    /**
     * These codes must differ from the base SUBTYPES code (1).
     */
    private static final int FILTER = 2;
    private static final int PUBLISH = 3;

    String gameName;
    String gamePicUrl;

    GridView subtypeView;
    TextView subtypeText;
    String selectedSubtypeName;
    /**
     * The range of the selected subtype, shown as the price hint only when maxPrice is above 0.
     */
    double minPrice;
    double maxPrice;

    View consignmentLayout;
    View guaranteeLayout;
    /**
     * Passed to buildParam as the validity in days; it starts at 7.
     */
    int validPeriod = 7;

    Handler countdownHandler = new CoinSoldCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reads camelCase extra keys, unlike the account screens, which read
        // "game_id".
        gameId = getIntent().getStringExtra("gameId");
        gameName = getIntent().getStringExtra("gameName");
        gamePicUrl = getIntent().getStringExtra("gameImageUrl");

        ((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(new BackPressClickListener(this));
        subtypeView = (GridView) findViewById(R.id.subtype_grid);
        subtypeView.setOnItemClickListener(new SubtypeItemClickListener(this));
        subtypeText = (TextView) findViewById(R.id.subtype_text);
        serverText.setOnClickListener(this);
        // All three inputs share one watcher type, so a change to count, price or stock is handled
        // the same way.
        for (EditText edit : new EditText[] { coinCountEdit, priceEdit, stockEdit }) {
            edit.addTextChangedListener(new CoinSoldPriceWatcher(this));
        }
        ((RadioGroup) findViewById(R.id.expire_time_tab)).setOnCheckedChangeListener(new PublishDaysCheckedListener(this));
        consignmentLayout = findViewById(R.id.consignment_layout);
        guaranteeLayout = findViewById(R.id.guarantee_layout);
        RadioGroup tradeModeGroup = (RadioGroup) findViewById(R.id.trade_mode_group);
        tradeModeGroup.setOnCheckedChangeListener(new TradeModeCheckListener(this));
        // Checking after the listener is attached lets TradeModeCheckListener see the initial
        // selection.
        tradeModeGroup.check(R.id.rb_trade_mode_db);
        phoneEdit.setText(AppPrefs.getMobile());
        // The base onCreate does not bind the code fields, so they are bound here before the click
        // listener is set.
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        authCodeButton = (Button) findViewById(R.id.auth_code_button);
        authCodeButton.setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);

        if (!AppPrefs.isPublishWeixinNoNotice()) {
            startActivity(new Intent(this, WeixinNoticeWebActivity.class));
        }
        requestSubtypes(new CoinSubtypeCallback(this));
    }

    /**
     * 类型加载完成, 第一个类型已选中: 显示参考价并加载该类型的发布属性
     */
    final void onSubtypesLoaded() {
        if (maxPrice > 0) {
            // For example minPrice 0.5 and maxPrice 2 give the hint "参考单价0.5-2.0" followed by the
            // yuan string, because doubles print with a decimal part.
            priceEdit.setHint("参考单价" + minPrice + "-" + maxPrice + getString(R.string.yuan));
        } else {
            priceEdit.setHint("");
        }
        PublishFilterParam param = new PublishFilterParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(subtypeId);
        // Uses the subtypeId current at this moment; the result comes back to
        // onPublishFilterLoaded through PublishFilterCallback.
        new HttpRequester(new PublishFilterCallback(this)).request(FILTER, "product.get_coin_publish_filter", param,
                PublishFilterModel.class);
    }

    /**
     * 选中另一个类型: 区服随类型而定, 须重新选择
     */
    final void onSubtypeSelected(int position) {
        selectedSubtypeName = subtypeNames.get(position);
        subtypeText.setText(selectedSubtypeName);
        // The subtype is found by name; if names repeat, the last match wins, and if none matches,
        // the previous id and prices stay.
        for (CoinSubtypeModel subtype : subtypeList) {
            if (selectedSubtypeName.equals(subtype.getName())) {
                subtypeId = subtype.getId();
                minPrice = subtype.getMin_price();
                maxPrice = subtype.getMax_price();
            }
        }
        // Servers depend on the subtype, so the old server is cleared.
        serverId = null;
        serverText.setText("");
        // Shows loading before the filter request that onSubtypesLoaded sends.
        showLoading();
        onSubtypesLoaded();
    }

    final void onPublishFilterLoaded(PublishFilterModel model) {
        tipsText.setText(model.getPage_tips());
        // Old rows are removed first, so switching subtype does not pile up attribute rows; a null
        // list simply adds none.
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

    /**
     * Puts the attribute key in the value field's tag, which is where collectAttrs reads it.
     * Single and multi types become tap-to-choose fields; any other type stays free text. Seller
     * rows use different listener classes from product rows.
     */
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

    /**
     * 单选: 滚轮选择一项填入输入框
     */
    final void chooseItem(EditText input, List items, String keyword) {
        // Nothing happens when there are no items; otherwise the wheel shows the items and the
        // confirm listener writes the choice into input.
        Dialog dialog = showChoiceDialog(R.layout.dialog_goods_publish_seller_on_time, items, keyword);
        if (dialog == null) {
            return;
        }
        WheelView wheelView = (WheelView) dialog.findViewById(R.id.time_pv);
        wheelView.setOffset(1);
        wheelView.setItems(items);
        dialog.findViewById(R.id.positiveText).setOnClickListener(new CoinSoldWheelConfirmListener(this, wheelView, input, dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new CoinSoldDismissClickListener(this, dialog));
    }

    @Override
    final void showMultiChoiceDialog(EditText input, List items, String[] selected) {
        Dialog dialog = showChoiceDialog(R.layout.dialog_coin_multy, items, "多选");
        if (dialog == null) {
            return;
        }
        // The dialog's list is a pull-to-refresh wrapper, and its inner GridView carries the
        // adapter.
        GridView list = (GridView) ((PullToRefreshGridView) dialog.findViewById(R.id.list)).getRefreshableView();
        MultiChoiceAdapter adapter = new MultiChoiceAdapter(this, items);
        list.setAdapter(adapter);
        if (selected != null) {
            // Already-chosen values are copied into a new list for the adapter to pre-check.
            adapter.setSelectedItems(new ArrayList<String>(Arrays.asList(selected)));
        }
        dialog.findViewById(R.id.positiveText).setOnClickListener(new CoinSoldTagConfirmListener(this, dialog, input, adapter));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new CoinSoldCancelListener(this, dialog));
    }

    /**
     * 有效期天数
     */
    final int getValidPeriod(int days) {
        // Returns the given number of days unchanged.
        return days;
    }

    /**
     * These pass-throughs let the helper callback classes reach the base handlers, which only this
     * activity can call through super.
     */
    final void handleRequestSuccess(int requestCode, Object data, Object... params) throws Exception {
        super.onSuccess(requestCode, data, params);
    }

    final void handleRequestError(int requestCode, Exception e, Object... params) {
        super.onError(requestCode, e, params);
    }

    final void handleRequestCancelled(int requestCode, Object... params) {
        super.onCancelled(requestCode, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_text:
                // Opens the picker for the current subtype; unlike the account screen, it passes
                // null instead of the current server.
                openServerPicker(subtypeId, "请先选择游戏币类型", null);
                break;
            case R.id.auth_code_button:
                requestSmsCode(new CoinSoldSmsCodeCallback(this));
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in order: subtype, shared form with coin count required, phone, then SMS
        // code; the tip request carries the trade mode.
        if (TextUtils.isEmpty(subtypeId)) {
            AppHelper.showToast("请选择游戏币类型");
            return;
        }
        if (!checkForm(true)) {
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
        // Adds the subtype name and SMS code, which buildParam leaves out; the loading dialog
        // cannot be cancelled while the request runs.
        CoinPublishParam param = buildParam(validPeriod);
        param.setProduct_subtype_name(selectedSubtypeName);
        param.setSms_vcode(authCodeEdit.getText().toString().trim());
        showLoadingNotCancel("正在发布...");
        new HttpRequester(new CoinSoldPublishCallback(this)).request(PUBLISH, "product.publish_product", param,
                ProductPublishModel.class);
    }
}
