/*
 * Publishes a new equipment item, or edits an existing one when a product_id extra is given;
 * read_only turns the form into a view. For a new item, a notice page opens unless it was turned
 * off, then subtypes load. For an edited item, the detail loads, bindProductDetail fills the form
 * and then loads subtypes. Choosing a subtype leads to refreshPublishForm, whose reply is shown
 * through beginLoadFilter, showFilter and endLoadFilter, in that order, to clear, build and fill
 * the attribute rows. Submitting checks the form and requests the publish notice; proceedPublish
 * then sends a publish or a modify request with the collected attributes.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.BaseProductPublishActivity;
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteProductItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinEditRemoteSellItem;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishItemModel;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;
import cn.fendedex.assistant.http.vo.param.coin.PublishFilterParam;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布装备道具; 传入product_id时编辑该商品, read_only为true时只查看
 */
public class EquipPublishActivity extends BaseProductPublishActivity implements View.OnClickListener {

    /**
     * Request codes for HttpRequester, so the callbacks can tell the five requests apart.
     */
    private static final int DETAIL = 1;
    private static final int SUBTYPES = 2;
    private static final int FILTER = 3;
    private static final int PUBLISH = 4;
    private static final int MODIFY = 5;
    /** 可选的有效期天数, 与有效期格子的顺序一致 */
    private static final int[] VALIDITY_DAYS = {7, 15, 30};

    String gameName;
    private String productId;
    private boolean readOnly;
    /**
     * The product being edited; it is null for a new item, and endLoadFilter then skips filling
     * stored values.
     */
    MyProductDetailModel productDetail;

    List<ProductSubtypeModel.SubtypeInfo> subtypes;
    List<String> subtypeNames = new ArrayList<String>();
    EquipSubtypeAdapter subtypeAdapter;
    GridView subtypeGrid;
    /**
     * Id of the chosen subtype; refreshPublishForm calls equals on it, so it must be set before
     * that method runs while a server is chosen.
     */
    String selectedSubtypeId;
    String selectedSubtypeName;
    /** 有效期 */
    EquipSubtypeAdapter coinAdapter;

    /** 所选区服属于的类型, 换类型后区服须重选 */
    private String serverSubtypeId;
    private TextView tipsText;
    private LinearLayout productAttrLayout;
    private LinearLayout sellerAttrLayout;

    View jsPanel;
    View dbPanel;
    TextView tradeModeHint;
    /**
     * Trade mode sent with the item; submit and bindProductDetail treat 3 as consignment.
     */
    int tradeMode = 26;

    Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_publish);
        gameId = getIntent().getStringExtra("game_id");
        gameName = getIntent().getStringExtra("game_name");
        productId = getIntent().getStringExtra("product_id");
        readOnly = getIntent().getBooleanExtra("read_only", false);

        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.zhuangbeidaoju));
        ((ImageButton) findViewById(R.id.activity_back_btn)).setOnClickListener(new BackPressListener(this));
        subtypeGrid = (GridView) findViewById(R.id.subtype_grid);
        serverText = (TextView) findViewById(R.id.server_text);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        // The title is capped at 70 characters and the description at 150.
        InputLimiter.setMaxLength(titleEdit, 70);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        infoEdit = (EditText) findViewById(R.id.info_edit);
        InputLimiter.setMaxLength(infoEdit, 150);
        coinAdapter = new EquipSubtypeAdapter(this, Arrays.asList("7天", "15天", "30天"));
        // The first validity, 7 days, is preselected for a new item.
        coinAdapter.setSelectedIndex(0);
        GridView validityGrid = (GridView) findViewById(R.id.validity_grid);
        validityGrid.setAdapter(coinAdapter);
        jsPanel = findViewById(R.id.js_panel);
        dbPanel = findViewById(R.id.db_panel);
        tradeModeHint = (TextView) findViewById(R.id.trade_mode_text);
        RadioGroup tradeModeGroup = (RadioGroup) findViewById(R.id.trade_mode_group);
        tradeModeGroup.setOnCheckedChangeListener(new TradeModeListener(this));
        // The listener is attached before the default guarantee choice is checked, so that default
        // also goes through it.
        tradeModeGroup.check(R.id.rb_trade_mode_db);
        gameAccountEdit = (EditText) findViewById(R.id.game_account_edit);
        gamePasswordEdit = (EditText) findViewById(R.id.game_password_edit);
        qqEdit = (EditText) findViewById(R.id.qq_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        phoneEdit.setText(AppPrefs.getMobile());
        authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
        authCodeButton = (Button) findViewById(R.id.auth_code_button);
        tipsText = (TextView) findViewById(R.id.tips_text);
        productAttrLayout = (LinearLayout) findViewById(R.id.product_attr_layout);
        sellerAttrLayout = (LinearLayout) findViewById(R.id.seller_attr_layout);
        if (readOnly) {
            findViewById(R.id.submit_button).setVisibility(View.GONE);
            // View-only mode disables the main text fields and attaches no click handlers to the
            // grids, the server field, the code button or submit.
            for (View v : new View[] { titleEdit, priceEdit, infoEdit, gameAccountEdit, gamePasswordEdit, qqEdit }) {
                v.setEnabled(false);
            }
        } else {
            subtypeGrid.setOnItemClickListener(new SubtypeItemClickListener(this));
            validityGrid.setOnItemClickListener(new CoinItemClickListener(this));
            serverText.setOnClickListener(this);
            authCodeButton.setOnClickListener(this);
            findViewById(R.id.submit_button).setOnClickListener(this);
        }

        showLoading();
        // With productId, the detail loads first and bindProductDetail loads the subtypes
        // afterwards. Without it, the notice page opens unless it was turned off, and subtypes
        // load at once.
        if (productId != null) {
            requestProductDetail(new ProductDetailCallback(this), DETAIL, productId, "2");
        } else {
            if (!AppPrefs.isPublishWeixinNoNotice()) {
                startActivity(new Intent(this, WeixinNoticeWebActivity.class));
            }
            loadSubtypes();
        }
    }

    private void loadSubtypes() {
        ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
        param.setGame_id(gameId);
        // "2" is the type value this screen passes in its detail, subtype, publish and modify
        // requests.
        param.setType("2");
        new HttpRequester(new SubtypeLoadCallback(this)).request(SUBTYPES, "product.get_product_subtype", param,
                ProductSubtypeModel.class);
    }

    /**
     * 把要编辑的商品填入表单, 再加载类型
     */
    final void bindProductDetail() {
        fillProductDetail(productDetail);
        gameName = productDetail.game_name;
        // Recording the product's own subtype lets refreshPublishForm keep the stored server when
        // that same subtype is selected.
        serverSubtypeId = productDetail.product_subtype_id;
        // Selects the grid cell whose days match the stored validity, e.g. 15 selects index 1; a
        // value not in the list leaves 7 days selected.
        for (int i = 0; i < VALIDITY_DAYS.length; i++) {
            if (VALIDITY_DAYS[i] == productDetail.validity_day) {
                coinAdapter.setSelectedIndex(i);
            }
        }
        ((RadioGroup) findViewById(R.id.trade_mode_group)).check(productDetail.trade_mode == 3
                ? R.id.rb_trade_mode_js : R.id.rb_trade_mode_db);
        // Subtypes load after the stored values are in place; the radio check above maps trade
        // mode 3 to consignment and anything else to guarantee.
        loadSubtypes();
    }

    /**
     * 按所选类型加载发布表单的属性
     */
    final void refreshPublishForm() {
        // A chosen server belongs to serverSubtypeId. If the new subtype differs (a server picked
        // under A, then type B chosen), the server is cleared and must be picked again.
        if (serverId != null && !selectedSubtypeId.equals(serverSubtypeId)) {
            serverId = null;
            serverText.setText("");
        }
        showLoading();
        PublishFilterParam param = new PublishFilterParam();
        param.setGame_id(gameId);
        param.setProduct_subtype_id(selectedSubtypeId);
        new HttpRequester(new FilterLoadCallback(this)).request(FILTER, "product.get_equip_publish_filter", param,
                PublishFilterModel.class);
    }

    final void beginLoadFilter() {
        // Removes every attribute row, so rows from a previous subtype never mix with the new
        // ones.
        productAttrLayout.removeAllViews();
        sellerAttrLayout.removeAllViews();
    }

    final void showFilter(PublishFilterModel model) {
        // Builds one row per product attribute and one per seller attribute; null lists add no
        // rows.
        tipsText.setText(model.getPage_tips());
        if (model.getProduct_attrs() != null) {
            for (CoinPublishItemModel item : model.getProduct_attrs()) {
                addAttrRow(productAttrLayout, item);
            }
        }
        if (model.getUser_attrs() != null) {
            for (CoinPublishItemModel item : model.getUser_attrs()) {
                addAttrRow(sellerAttrLayout, item);
            }
        }
    }

    /**
     * 编辑时把商品已有的属性值填入
     */
    final void endLoadFilter() {
        // Runs after the rows exist. Stored values are written into the matching rows by key, keys
        // without a row are skipped, and for a new item nothing is filled.
        if (productDetail == null || productDetail.attrs == null) {
            return;
        }
        if (productDetail.attrs.getProduct_attrs() != null) {
            for (CoinEditRemoteProductItem item : productDetail.attrs.getProduct_attrs()) {
                fillAttr(productAttrLayout, item.key, item.value);
            }
        }
        if (productDetail.attrs.getSell_attrs() != null) {
            for (CoinEditRemoteSellItem item : productDetail.attrs.getSell_attrs()) {
                fillAttr(sellerAttrLayout, item.key, item.value);
            }
        }
    }

    private void fillAttr(LinearLayout parent, String key, String value) {
        // addAttrRow set the key as the input's tag, so findViewWithTag finds the input; with
        // duplicate stored keys, the last value written wins.
        View edit = parent.findViewWithTag(key);
        if (edit != null) {
            ((EditText) edit).setText(value);
        }
    }

    private void addAttrRow(LinearLayout parent, CoinPublishItemModel item) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_publish_attr, parent, false);
        ((TextView) row.findViewById(R.id.attr_name)).setText(item.name);
        EditText edit = (EditText) row.findViewById(R.id.attr_value);
        edit.setTag(item.key);
        // Rows are disabled in view-only mode, so a tap cannot open their pickers.
        edit.setEnabled(!readOnly);
        // Choice inputs are non-focusable, so a tap opens the single- or multi-choice picker
        // instead of the keyboard; other types stay plain text.
        if (item.type == CoinPublishItemModel.TYPE_SINGLE) {
            edit.setFocusable(false);
            edit.setOnClickListener(new SingleChoiceOpenListener(this, edit, item.values, item.name));
        } else if (item.type == CoinPublishItemModel.TYPE_MULTI) {
            edit.setFocusable(false);
            edit.setOnClickListener(new MultiChoiceOpenListener(this, edit, item.values));
        }
        parent.addView(row);
    }

    /**
     * Reads back every row in order: the tag gives the key and the trimmed text gives the value.
     * An empty row is still sent, with an empty value.
     */
    private List<CoinRemoteDataBean> collectAttrs(LinearLayout parent) {
        List<CoinRemoteDataBean> attrs = new ArrayList<CoinRemoteDataBean>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            EditText edit = (EditText) parent.getChildAt(i).findViewById(R.id.attr_value);
            CoinRemoteDataBean attr = new CoinRemoteDataBean();
            attr.key = (String) edit.getTag();
            attr.value = edit.getText().toString().trim();
            attrs.add(attr);
        }
        return attrs;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_text:
                // Opens the server picker for the chosen subtype, passing the prompt text and the
                // current server.
                openServerPicker(selectedSubtypeId, "请先选择装备类型", serverId);
                break;
            case R.id.auth_code_button:
                requestSmsCode(new SmsCodeCallback(this));
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A server was picked, so remember the subtype it was chosen under.
        if (requestCode == REQ_SERVER && resultCode == RESULT_OK && data != null) {
            serverSubtypeId = selectedSubtypeId;
        }
    }

    private void submit() {
        // 寄售时由平台保管账号发货
        if (checkProductForm(selectedSubtypeId, "请选择装备类型", "请输入出售价格", tradeMode == 3, productId == null)) {
            // After the form check passes, the publish notice is requested for this trade mode;
            // proceedPublish does the actual submission.
            requestPublishTip(gameId, tradeMode);
        }
    }

    @Override
    public void proceedPublish() {
        // An index of -1 (nothing selected) is clamped to 0, giving 7 days; index 2 gives 30.
        int validityDays = VALIDITY_DAYS[Math.max(coinAdapter.getSelectedIndex(), 0)];
        showLoadingNotCancel("正在提交...");
        // With no productId, the item is published through PublishResultCallback; otherwise the
        // same fields plus productId are sent as a modify.
        if (productId == null) {
            ProductPublishParam param = buildPublishParam("2", selectedSubtypeId, validityDays);
            param.setTrade_mode(tradeMode);
            param.setProduct_attrs(collectAttrs(productAttrLayout));
            param.setSeller_attrs(collectAttrs(sellerAttrLayout));
            new HttpRequester(new PublishResultCallback(this)).request(PUBLISH, "product.publish_product", param,
                    ProductPublishModel.class);
        } else {
            ProductModifyParam param = buildModifyParam(productId, "2", selectedSubtypeId, validityDays);
            param.setTrade_mode(tradeMode);
            param.setProduct_attrs(collectAttrs(productAttrLayout));
            param.setSeller_attrs(collectAttrs(sellerAttrLayout));
            new HttpRequester(new PublishCallback(this)).request(MODIFY, "product.modify_product", param,
                    ProductPublishModel.class);
        }
    }
}
