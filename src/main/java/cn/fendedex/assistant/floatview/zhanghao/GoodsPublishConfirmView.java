/*
 * Runs the second step of publishing or editing an account listing (product type "3"). The
 * constructor carries the step-one values. initView prefills the account and contact fields from
 * the FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA preferences and reads the bind and online-time options
 * from GameCache. Wheel pickers report choices through onSelected to handler, and SMS codes are
 * requested through AccountRequester. submit sends either a modify request with its own callback
 * or a publish request answered here, and results go out as handler messages and through
 * resultCallback.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.floatview.WheelAlert;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.youxibi.GoodsModes;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductModifyModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布账号第二步: 填写游戏账号、联系方式, 选择绑定情况和在线时间, 获取短信验证码后提交.
 * 第一步的内容由构造时带入. 编辑已有商品时不需要验证码, 提交修改.
 */
public class GoodsPublishConfirmView extends FvBaseView implements View.OnClickListener,
        ResultListener, WheelAlert.OnSelectListener {

    /** 编辑成功后刷新列表 */
    interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Request code of the publish call. Modify calls use 0 with a separate callback, and SMS calls
     * arrive as AccountRequester.SMS_CODE.
     */
    private static final int REQ_PUBLISH = 1;
    /** PublishHandler 收的消息: 选定绑定情况、在线时间 */
    private static final int MSG_BIND = 18;
    private static final int MSG_TIME = 19;

    private String gameId;
    private String subtypeId;
    private String serverId;
    private String expireTime;
    private int validityDays;
    private String title;
    private String goodsDetail;
    private String price;
    private List<String> imageUrls;
    private String subtypeName;
    private String gameName;
    private int goodsMode;
    private ProductActionListener resultCallback;

    /**
     * The package-visible fields from here down are reachable by PublishHandler, SmsCountdownTask
     * and ProductModifyCallback, which are each given this instance.
     */
    Handler handler = new PublishHandler(this);
    View progressView;
    Button confirmButton;
    Button authCodeButton;
    Button submitButton;
    View resendLayout;
    TextView bindView;
    TextView timeView;
    String bindText;
    String timeText;
    /**
     * -1 means no choice. This class only reads bindId and timeId, in submit and when building
     * pickers, and Math.max turns -1 into the first row there.
     */
    int bindId = -1;
    int timeId = -1;
    WheelAlert pickerView;
    OnRefreshListener refreshListener;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText mobileEdit;
    private EditText qqEdit;
    private EditText anhaoEdit;
    private EditText authCodeEdit;
    /**
     * Tells onSelected which message to post, MSG_BIND or MSG_TIME; it is set just before the
     * matching picker opens.
     */
    private int pickerMessage;
    private List<ProductFilterModel.ProductFilter.Item> bindItems;
    private List<ProductFilterModel.ProductFilter.Item> timeItems;

    public GoodsPublishConfirmView(Context context, String packageCode, String gameId,
            String subtypeId, String serverId, String expireTime, int validityDays,
            String title, String goodsDetail, String price, List<String> imageUrls,
            String subtypeName, String gameName, int goodsMode) {
        super(context);
        this.gameId = gameId;
        this.subtypeId = subtypeId;
        this.serverId = serverId;
        this.expireTime = expireTime;
        this.validityDays = validityDays;
        this.title = title;
        this.goodsDetail = goodsDetail;
        this.price = price;
        this.imageUrls = imageUrls;
        this.subtypeName = subtypeName;
        this.gameName = gameName;
        this.goodsMode = goodsMode;
    }

    public void setResultCallback(ProductActionListener callback) {
        // Optional: onSuccess checks for null before reporting whether the publish needs
        // verification.
        this.resultCallback = callback;
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fv_goods_publish_step_two);
        // The summary reads, for example, "GameX 账号" on one line and "Big account  ￥99" on the
        // next: game and subtype first, then title and price.
        findViewById(R.id.fv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.fv_goods_summary)).setText(gameName + " " + subtypeName
                + "\n" + title + "  ￥" + price);
        accountEdit = (EditText) findViewById(R.id.game_account_edit);
        passwordEdit = (EditText) findViewById(R.id.game_password_edit);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        qqEdit = (EditText) findViewById(R.id.qq_edit);
        anhaoEdit = (EditText) findViewById(R.id.anhao_edit);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        bindView = (TextView) findViewById(R.id.bind_view);
        timeView = (TextView) findViewById(R.id.time_view);
        bindView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        authCodeButton = (Button) findViewById(R.id.auth_code_button);
        authCodeButton.setOnClickListener(this);
        resendLayout = findViewById(R.id.resend_layout);
        submitButton = (Button) findViewById(R.id.resend_button);
        submitButton.setOnClickListener(this);
        progressView = findViewById(R.id.progress_view);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        // 编辑时第一步已把原来的账号信息存下
        SharedPrefs prefs = SharedPrefs.getInstance(getContext(), "FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA");
        accountEdit.setText(prefs.getString("gameAccount", ""));
        passwordEdit.setText(prefs.getString("gamePasswordStr", ""));
        // A saved non-empty mobile wins; otherwise the logged-in member's mobile is shown.
        String mobile = prefs.getString("mobile", "");
        mobileEdit.setText(TextUtils.isEmpty(mobile) ? AppPrefs.getMemberInfo().getMobile() : mobile);
        qqEdit.setText(prefs.getString("qq", ""));
        anhaoEdit.setText(prefs.getString("anHaoStr", ""));
        // Editing skips the SMS step: submit's edit branch never reads the code, so its input and
        // button are hidden.
        if (goodsMode == GoodsModes.MODE_EDIT) {
            findViewById(R.id.auth_code_edit).setVisibility(View.GONE);
            authCodeButton.setVisibility(View.GONE);
        }

        // Without cached filters, bindItems and timeItems stay null: the pickers then show no rows
        // and submit adds no filters.
        ProductFilterModel filterModel = GameCache.getProductFilter();
        if (filterModel != null && filterModel.getFilter_list() != null) {
            for (ProductFilterModel.ProductFilter filter : filterModel.getFilter_list()) {
                // If a key appears twice, the later entry's items win.
                if ("account_bind_info".equals(filter.getKey())) {
                    bindItems = filter.getItem_list();
                } else if ("seller_online_time".equals(filter.getKey())) {
                    timeItems = filter.getItem_list();
                }
            }
        }
        // Builds a bind picker up front so pickerView is non-null from here on; every picker click
        // replaces it with a fresh one.
        pickerView = picker("账号绑定", bindItems, bindId);
    }

    private WheelAlert picker(String name, List<ProductFilterModel.ProductFilter.Item> items, int selected) {
        List<String> names = new ArrayList<String>();
        if (items != null) {
            for (ProductFilterModel.ProductFilter.Item item : items) {
                names.add(item.getName());
            }
        }
        // A selection of -1 becomes index 0 for the wheel's starting row; with null items the
        // wheel has no names.
        WheelAlert alert = new WheelAlert(getContext(), name, names, Math.max(selected, 0));
        alert.setListener(this);
        return alert;
    }

    @Override
    public void onSelected(int index, String item) {
        // The index goes in arg1 and the item text in obj. The what comes from pickerMessage, so a
        // choice is tagged by whichever picker was opened last.
        Message.obtain(handler, pickerMessage, index, 0, item).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fv_back:
            closeView();
            break;
        case R.id.bind_view:
            // pickerMessage has to be set before the picker opens, so that onSelected tags the
            // choice correctly.
            pickerMessage = MSG_BIND;
            pickerView = picker("账号绑定", bindItems, bindId);
            openView(pickerView);
            break;
        case R.id.time_view:
            pickerMessage = MSG_TIME;
            pickerView = picker("在线时间", timeItems, timeId);
            openView(pickerView);
            break;
        case R.id.auth_code_button:
        // The first request and the resend button share this path. An empty mobile stops it before
        // authCodeButton is disabled.
        case R.id.resend_button:
            String mobile = mobileEdit.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                AppHelper.showToast("请输入手机号");
                return;
            }
            // Disabled before the request so that a second tap cannot send another code while this
            // one is pending.
            authCodeButton.setEnabled(false);
            new AccountRequester(this).sendSmsCode(mobile, "publish");
            break;
        case R.id.confirm_button:
            submit();
            break;
        }
    }

    private void submit() {
        String account = accountEdit.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed; the
        // account is trimmed.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            AppHelper.showToast("请输入游戏账号和密码");
            return;
        }
        if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            AppHelper.showToast("请输入手机号");
            return;
        }
        // Only chosen options become filters. For example, bindId 2 with timeId -1 gives one
        // account_bind_info filter holding the value of bindItems.get(2).
        List<ProductListFilter> filters = new ArrayList<ProductListFilter>();
        if (bindId >= 0 && bindItems != null) {
            filters.add(filter("account_bind_info", bindItems.get(bindId).getValue()));
        }
        if (timeId >= 0 && timeItems != null) {
            filters.add(filter("seller_online_time", timeItems.get(timeId).getValue()));
        }
        // tradeMode comes from the same preferences file as the prefilled fields, read directly,
        // with 0 when absent.
        int tradeMode = getContext().getSharedPreferences("FENDEDEX_FV_GOODS_PUBLIC_NEXT_DATA",
                Context.MODE_PRIVATE).getInt("tradeMode", 0);
        // Only MODE_EDIT takes this branch; MODE_CREATE and MODE_COPY both fall through to the
        // SMS-checked publish below.
        if (goodsMode == GoodsModes.MODE_EDIT) {
            ProductModifyParam param = new ProductModifyParam();
            param.setUid(AppPrefs.getMemberInfo().getUid());
            // The product id is the static GoodsPublishView.productId rather than a constructor
            // argument.
            param.setProduct_id(GoodsPublishView.productId);
            param.setGame_id(gameId);
            param.setProduct_type_id("3");
            param.setProduct_subtype_id(subtypeId);
            param.setServer_id(serverId);
            param.setExpire_time(expireTime);
            param.setProduct_title(title);
            param.setProduct_info(goodsDetail);
            param.setProduct_price(price);
            param.setGame_account_name(account);
            param.setGame_account_passwd(password);
            param.setMobile(mobileEdit.getText().toString().trim());
            param.setQq(qqEdit.getText().toString().trim());
            param.setUser_cmd(anhaoEdit.getText().toString().trim());
            param.setImage_list(imageUrls);
            param.setFilter_list(filters);
            param.setValidity_day(validityDays);
            param.setTrade_mode(tradeMode);
            showLoading("正在提交...");
            // The reply goes to ProductModifyCallback, not to this class's onSuccess, and uses
            // request code 0.
            new HttpRequester(new ProductModifyCallback(this)).request(0, "product.modify_product",
                    param, ProductModifyModel.class);
            return;
        }
        // The SMS code is required only on the publish path.
        String authCode = authCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            AppHelper.showToast("请输入验证码");
            return;
        }
        ProductPublishParam param = new ProductPublishParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setGame_id(gameId);
        param.setProduct_type_id("3");
        param.setProduct_subtype_id(subtypeId);
        param.setServer_id(serverId);
        param.setExpire_time(expireTime);
        param.setProduct_title(title);
        param.setProduct_info(goodsDetail);
        param.setProduct_price(price);
        param.setGame_account(account);
        param.setGame_account_passwd(password);
        param.setMobile(mobileEdit.getText().toString().trim());
        param.setQq(qqEdit.getText().toString().trim());
        param.setUser_cmd(anhaoEdit.getText().toString().trim());
        param.setSms_vcode(authCode);
        param.setImage_list(imageUrls);
        param.setFilter_list(filters);
        param.setValidity_day(validityDays);
        param.setTrade_mode(tradeMode);
        // Publish shows progressView and disables confirmButton, rather than calling showLoading
        // as the edit path does.
        progressView.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        new HttpRequester(this).request(REQ_PUBLISH, "product.publish_product", param, ProductPublishModel.class);
    }

    /**
     * Builds one key/value entry for the filter list sent with either request.
     */
    private static ProductListFilter filter(String key, String value) {
        ProductListFilter filter = new ProductListFilter();
        filter.setKey(key);
        filter.setValue(value);
        return filter;
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        // SMS replies are told apart by AccountRequester.SMS_CODE; any other code reaching here is
        // the publish request.
        if (requestCode == AccountRequester.SMS_CODE) {
            // 倒计时, 结束后可重新获取
            new Thread(new SmsCountdownTask(this, (SendSmsCodeModel) result)).start();
            return;
        }
        // Cast without checking: edit replies never come here because they go to
        // ProductModifyCallback.
        ProductPublishModel model = (ProductPublishModel) result;
        // A rejected publish shows the server's message and posts message 4 to handler. Success
        // posts 3 first, then reports to resultCallback.
        if (!model.isOk()) {
            AppHelper.showToast(model.getMsg());
            handler.sendEmptyMessage(4);
            return;
        }
        handler.sendEmptyMessage(3);
        if (resultCallback != null) {
            if (model.isNeed_verify()) {
                resultCallback.onPublishWithVerify();
            } else {
                resultCallback.onPublishWithoutVerify();
            }
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        AppHelper.showToast(e.getMessage());
        // A failure posts 5 for the SMS request and 4 for anything else.
        handler.sendEmptyMessage(requestCode == AccountRequester.SMS_CODE ? 5 : 4);
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
        // A cancel posts 5 whatever the request code.
        handler.sendEmptyMessage(5);
    }
}
