/*
 * Holds the game-coin form that the publish and edit screens share: the layout, field binding,
 * subtype loading, attribute collection, price display, validation and request building. price,
 * coinCount and stock are not read from the inputs here; subclasses must keep them current before
 * updateUnitPrice, updateTotalPrice, checkForm or buildParam run. Attribute rows added by
 * subclasses to the two LinearLayouts are read back by collectAttrs when the parameters are built.
 * Subclasses supply the multi-choice dialog through showMultiChoiceDialog.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.BaseProductPublishActivity;
import cn.fendedex.assistant.activity.publish.coin.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinPublishParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.CoinSubtypeParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布和编辑游戏币共用的表单: 同一布局, 类型和区服、数量、单价、库存、交易方式及发布属性
 */
public abstract class BaseCoinPublishActivity extends BaseProductPublishActivity {

    /**
     * Request code for the subtype list; the caller's callback tells it apart from its own codes.
     */
    private static final int SUBTYPES = 1;
    /** 手续费比例(%), 按总价预估 */
    private static final double FEE_RATIO = 5;

    /**
     * Coin subtypes from the server, with subtypeNames as their display names and subtypeId as the
     * current choice.
     */
    List<CoinSubtypeModel> subtypeList;
    List<String> subtypeNames = new ArrayList<String>();
    SingleChoiceAdapter subtypeAdapter;
    String subtypeId;

    EditText coinCountEdit;
    EditText stockEdit;
    TextView unitPriceText;
    TextView totalPriceText;
    TextView feeText;
    /**
     * Sale price, coins per unit and units in stock, which the display, validation and request
     * building below rely on.
     */
    double price;
    long coinCount;
    int stock;

    /** 交易方式: 2寄售, 24担保; 编辑时在提交前按所选按钮取值 */
    int tradeMode = 24;
    /**
     * The choice that the trade-mode widgets show and the ids that go with it.
     */
    TextView tradeModeText;
    String selectedItemText;
    String selectedItemId;

    EditText roleNameEdit;
    TextView tipsText;
    LinearLayout productAttrLayout;
    LinearLayout sellerAttrLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_coin_sold);
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.youxibi));
        serverText = (TextView) findViewById(R.id.server_text);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        InputLimiter.setMaxLength(titleEdit, 70);
        coinCountEdit = (EditText) findViewById(R.id.coin_count_edit);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        stockEdit = (EditText) findViewById(R.id.stock_edit);
        unitPriceText = (TextView) findViewById(R.id.unit_price_text);
        totalPriceText = (TextView) findViewById(R.id.total_price_text);
        feeText = (TextView) findViewById(R.id.fee_text);
        tradeModeText = (TextView) findViewById(R.id.trade_mode_text);
        gameAccountEdit = (EditText) findViewById(R.id.game_account_edit);
        gamePasswordEdit = (EditText) findViewById(R.id.game_password_edit);
        roleNameEdit = (EditText) findViewById(R.id.role_name_edit);
        qqEdit = (EditText) findViewById(R.id.qq_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        tipsText = (TextView) findViewById(R.id.tips_text);
        productAttrLayout = (LinearLayout) findViewById(R.id.product_attr_layout);
        sellerAttrLayout = (LinearLayout) findViewById(R.id.seller_attr_layout);
    }

    /**
     * 加载该游戏的游戏币类型
     */
    final void requestSubtypes(ResultListener callback) {
        // Shows a loading dialog that the passed callback must dismiss; type "1" matches the
        // product_type_id used in buildParam.
        showLoading();
        CoinSubtypeParam param = new CoinSubtypeParam();
        param.setGame_id(gameId);
        param.setType("1");
        new HttpRequester(callback).request(SUBTYPES, "product.get_product_subtype", param,
                CoinSubtypeListModel.class);
    }

    /**
     * Each child row must contain an EditText with id attr_value whose tag holds the attribute
     * key; rows without one fail the cast or lookup. For example a multi-choice value "a,b," is
     * sent as "a,b".
     */
    final List<CoinRemoteDataBean> collectAttrs(LinearLayout parent) {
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
     * 弹出选择框并返回它; 没有可选值时只提示, 返回null
     */
    final Dialog showChoiceDialog(int layout, List items, String title) {
        // Callers must check for null, since an empty or null item list shows a toast and opens no
        // dialog.
        if (items == null || items.size() == 0) {
            AppHelper.showToast("没有可选值");
            return null;
        }
        Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        // The title view belongs to the inflated content, so it is looked up through the dialog
        // after setContentView.
        dialog.setContentView(LayoutInflater.from(this).inflate(layout, null));
        dialog.show();
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        return dialog;
    }

    /**
     * 多选: 已填的值预先勾选
     */
    final void chooseItems(EditText input, List items, String[] selected) {
        // Passes straight to the subclass dialog, which pre-checks the given values.
        showMultiChoiceDialog(input, items, selected);
    }

    abstract void showMultiChoiceDialog(EditText input, List items, String[] selected);

    /**
     * 单价: 1元可买的游戏币数
     */
    final void updateUnitPrice() {
        // Coins per yuan, truncated to a whole number: coinCount 10000 at price 30 gives 333. With
        // price 0 or less the field is cleared, which also avoids dividing by zero.
        unitPriceText.setText(price > 0 ? "1" + getString(R.string.yuan) + "=" + (long) (coinCount / price)
                + getString(R.string.youxibi) : "");
    }

    /**
     * 总价为单价乘库存, 手续费按总价预估
     */
    final void updateTotalPrice() {
        // For example price 20 and stock 3 give 60.00, and the fee is
        // InputLimiter.calculateFee(60, 5), shown to two decimals.
        double total = price * stock;
        totalPriceText.setText(String.format("%.2f", total));
        feeText.setText(String.format("%.2f", InputLimiter.calculateFee(total, FEE_RATIO)));
    }

    /**
     * 检查区服、标题、价格、数量和库存, 寄售时还须有游戏账号和密码; coinCountRequired为true时先检查数量已填
     */
    final boolean checkForm(boolean coinCountRequired) {
        // Checks run in this order; the first failure shows its message and returns false.
        if (TextUtils.isEmpty(serverId)) {
            AppHelper.showToast("请选择游戏区服");
            return false;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入商品标题");
            return false;
        }
        if (coinCountRequired && TextUtils.isEmpty(coinCountEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入游戏币数量");
            return false;
        }
        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入出售价格");
            return false;
        }
        // The parsed price is checked separately from the text, so text that parses to 0 is still
        // rejected.
        if (price <= 0) {
            AppHelper.showToast("出售价格必须大于0");
            return false;
        }
        if (coinCount <= 0 || stock <= 0) {
            AppHelper.showToast("游戏币数量和库存须大于0");
            return false;
        }
        // 寄售时由平台保管账号发货
        if (tradeMode == 2 && (TextUtils.isEmpty(gameAccountEdit.getText().toString().trim())
                || TextUtils.isEmpty(gamePasswordEdit.getText().toString()))) {
            // With trade mode 2 both account and password are required; the password is checked
            // untrimmed.
            AppHelper.showToast("请输入游戏账号和密码");
            return false;
        }
        return true;
    }

    /**
     * 发布和保存共用的参数
     */
    final CoinPublishParam buildParam(int validityDay) {
        // Reads the current field values and the two attribute layouts at call time, so it must
        // run after checkForm has passed.
        CoinPublishParam param = new CoinPublishParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setGame_id(gameId);
        param.setProduct_type_id("1");
        param.setProduct_subtype_id(subtypeId);
        param.setServer_id(serverId);
        param.setProduct_title(titleEdit.getText().toString().trim());
        param.setCoin_count(coinCount);
        param.setProduct_price(price);
        param.setProduct_count(stock);
        param.setValidity_day(validityDay);
        param.setTrade_mode(tradeMode);
        param.setGame_account_name(gameAccountEdit.getText().toString().trim());
        // The password is sent as typed, while the other text fields are trimmed.
        param.setGame_account_passwd(gamePasswordEdit.getText().toString());
        param.setGame_role_name(roleNameEdit.getText().toString().trim());
        param.setQq(qqEdit.getText().toString().trim());
        param.setMobile(phoneEdit.getText().toString().trim());
        param.setProduct_attrs(collectAttrs(productAttrLayout));
        param.setSeller_attrs(collectAttrs(sellerAttrLayout));
        return param;
    }
}
