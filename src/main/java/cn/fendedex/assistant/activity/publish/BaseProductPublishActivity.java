/*
 * Shared base for the product publish and edit forms. Subclasses bind the view fields, pick a
 * server with openServerPicker (whose result onActivityResult stores), and then either call
 * requestSmsCode for a new listing or call requestProductDetail and fillProductDetail when
 * editing. Before sending, checkProductForm validates the common fields, and buildPublishParam or
 * buildModifyParam copies them into the request along with the type, subtype and validity the
 * subclass passes. gameId and serverId are the state these steps share.
 */
package cn.fendedex.assistant.activity.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 发布和编辑商品共用的表单: 区服选择、短信验证码、表单检查, 以及发布、编辑参数和商品详情中各类商品相同的部分
 */
public abstract class BaseProductPublishActivity extends BasePublishActivity {

    /**
     * Request code for the server picker. Subclasses that start other activities for a result need
     * different codes, or the picker branch in onActivityResult would take their results.
     */
    protected static final int REQ_SERVER = 1;

    /**
     * Set by the subclass for a new listing or by fillProductDetail when editing, then sent to the
     * picker and in both params.
     */
    public String gameId;
    /**
     * Null until a server is picked or loaded, and checkProductForm rejects it while it is empty.
     */
    protected String serverId;
    protected TextView serverText;
    protected EditText titleEdit;
    public EditText priceEdit;
    protected EditText infoEdit;
    protected EditText gameAccountEdit;
    protected EditText gamePasswordEdit;
    protected EditText qqEdit;
    public EditText phoneEdit;
    protected EditText authCodeEdit;
    public Button authCodeButton;

    /**
     * 选择区服, selectedServerId为已选的区服(可为null); 还没选类型时只提示noSubtypeMsg
     */
    protected final void openServerPicker(String subtypeId, String noSubtypeMsg, String selectedServerId) {
        // The picker needs a subtype, so without one only the given toast is shown.
        if (TextUtils.isEmpty(subtypeId)) {
            AppHelper.showToast(noSubtypeMsg);
            return;
        }
        Intent intent = new Intent(this, SelectServerActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("product_subtype_id", subtypeId);
        // group_id is always "-1". service_id is the current selection, or "-1" when there is
        // none; for example, null gives "-1" and "12" stays "12".
        intent.putExtra("group_id", "-1");
        intent.putExtra("service_id", selectedServerId == null ? "-1" : selectedServerId);
        startActivityForResult(intent, REQ_SERVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, empty data or another request code leaves the previous serverId and
        // label untouched.
        if (requestCode == REQ_SERVER && resultCode == RESULT_OK && data != null) {
            serverId = data.getStringExtra("server_id");
            serverText.setText(data.getStringExtra("server_name"));
        }
    }

    /**
     * 向填写的手机号发送发布用的短信验证码, 发送期间验证码按钮不可点
     */
    protected final void requestSmsCode(ResultListener callback) {
        // Only emptiness is checked here, not the mobile format.
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入手机号");
            return;
        }
        // Nothing in this class re-enables the button, so the callback passed in must do so when
        // the request ends.
        authCodeButton.setEnabled(false);
        // Sends the trimmed number with the reason "publish"; the result goes to the given
        // callback, not to this class.
        new AccountRequester(callback).sendSmsCode(phoneEdit.getText().toString().trim(), "publish");
    }

    /**
     * 加载要编辑的商品; 编辑时不需要短信验证码
     */
    protected final void requestProductDetail(ResultListener callback, int requestCode, String productId,
            String productTypeId) {
        // The code row is hidden because editing skips the SMS step; buildModifyParam sends no
        // code either.
        findViewById(R.id.auth_code_layout).setVisibility(View.GONE);
        GoodsModifyParam param = new GoodsModifyParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setType(productTypeId);
        // Uses a new requester for each call, reporting under the caller's requestCode so the
        // subclass can match the result in onSuccess.
        new HttpRequester(callback).request(requestCode, "product.get_my_product_detail", param,
                MyProductDetailModel.class);
    }

    /**
     * 把要编辑的商品中各类商品都有的部分填入表单
     */
    protected final void fillProductDetail(MyProductDetailModel model) {
        // Also restores gameId and serverId, so a later openServerPicker or build call uses the
        // loaded product's values. The subtype, phone and validity are left to the subclass.
        gameId = model.game_id;
        serverId = model.server_id;
        serverText.setText(model.server_name);
        titleEdit.setText(model.product_title);
        priceEdit.setText(String.valueOf(model.product_price));
        infoEdit.setText(model.product_info);
        gameAccountEdit.setText(model.game_account_name);
        gamePasswordEdit.setText(model.game_account_passwd);
        qqEdit.setText(model.qq);
    }

    /**
     * 检查类型、区服、标题和价格(无法解析时提示badPriceMsg); accountRequired时还须有游戏账号和密码,
     * authCodeRequired时还须有验证码
     */
    protected final boolean checkProductForm(String subtypeId, String noSubtypeMsg, String badPriceMsg,
            boolean accountRequired, boolean authCodeRequired) {
        // The checks stop at the first failure, in the order written, and each shows its own
        // toast.
        if (TextUtils.isEmpty(subtypeId)) {
            AppHelper.showToast(noSubtypeMsg);
            return false;
        }
        if (TextUtils.isEmpty(serverId)) {
            AppHelper.showToast("请选择游戏区服");
            return false;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入商品标题");
            return false;
        }
        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入出售价格");
            return false;
        }
        double price;
        try {
            // The price is parsed only for checking: "12.5" passes, "abc" shows badPriceMsg, and
            // "0" or "-3" fail the positive check. The trimmed text, not the parsed number, is
            // what gets sent.
            price = Double.parseDouble(priceEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            AppHelper.showToast(badPriceMsg);
            return false;
        }
        if (price <= 0) {
            AppHelper.showToast("出售价格必须大于0");
            return false;
        }
        // The game password is checked untrimmed, as it is sent, so only an entirely empty
        // password fails.
        if (accountRequired && (TextUtils.isEmpty(gameAccountEdit.getText().toString().trim())
                || TextUtils.isEmpty(gamePasswordEdit.getText().toString()))) {
            AppHelper.showToast("请输入游戏账号和密码");
            return false;
        }
        if (authCodeRequired && TextUtils.isEmpty(authCodeEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 新发布的参数中各类商品相同的部分
     */
    protected final ProductPublishParam buildPublishParam(String productTypeId, String subtypeId, int validityDays) {
        // Every value is read from the current form and the shared state, so call this only after
        // checkProductForm has passed.
        ProductPublishParam param = new ProductPublishParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setGame_id(gameId);
        param.setProduct_type_id(productTypeId);
        param.setProduct_subtype_id(subtypeId);
        param.setServer_id(serverId);
        param.setProduct_title(titleEdit.getText().toString().trim());
        param.setProduct_info(infoEdit.getText().toString().trim());
        param.setProduct_price(priceEdit.getText().toString().trim());
        param.setValidity_day(validityDays);
        param.setGame_account(gameAccountEdit.getText().toString().trim());
        // The game password goes out untrimmed, while the other text fields are trimmed.
        param.setGame_account_passwd(gamePasswordEdit.getText().toString());
        param.setQq(qqEdit.getText().toString().trim());
        param.setMobile(phoneEdit.getText().toString().trim());
        // Includes the SMS code, which buildModifyParam leaves out.
        param.setSms_vcode(authCodeEdit.getText().toString().trim());
        return param;
    }

    /**
     * 编辑的参数中各类商品相同的部分
     */
    protected final ProductModifyParam buildModifyParam(String productId, String productTypeId, String subtypeId,
            int validityDays) {
        // Differs from buildPublishParam by adding the product id, using setGame_account_name for
        // the account and leaving out the SMS code.
        ProductModifyParam param = new ProductModifyParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(productId);
        param.setGame_id(gameId);
        param.setProduct_type_id(productTypeId);
        param.setProduct_subtype_id(subtypeId);
        param.setServer_id(serverId);
        param.setProduct_title(titleEdit.getText().toString().trim());
        param.setProduct_info(infoEdit.getText().toString().trim());
        param.setProduct_price(priceEdit.getText().toString().trim());
        param.setValidity_day(validityDays);
        param.setGame_account_name(gameAccountEdit.getText().toString().trim());
        param.setGame_account_passwd(gamePasswordEdit.getText().toString());
        param.setQq(qqEdit.getText().toString().trim());
        param.setMobile(phoneEdit.getText().toString().trim());
        return param;
    }
}
