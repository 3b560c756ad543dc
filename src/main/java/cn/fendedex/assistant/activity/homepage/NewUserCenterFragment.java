/*
 * Builds the user-center screen: a header that follows login state, the balance lines, four entry
 * grids, a rotating text-link strip and a middle banner or ad. onCreateView inflates and binds the
 * views, then posts UserCenterLoadTask 100 ms later. setupGrids must run before refresh or
 * setGuildEntryShown, because both redraw through mainAdapter, which only setupGrids creates. When
 * a token is stored, refresh redraws the header and sends the user-info, order, product and guild
 * requests. Order, product and guild replies go to their own callback objects holding this
 * fragment, while onSuccess switches on request code for text links, user info, banners and ads.
 * The text-link Timer started by startBannerRotation is cancelled in onDestroyView.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.homepage.adapter.MineGridAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.UsercenterGridAdapter;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.activity.order.ComplainOrderActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.AccountRequester;
import cn.fendedex.assistant.http.api.XianguoAdService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.guild.GuildCountModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.http.vo.model.user.UserInfoModel;
import cn.fendedex.assistant.http.vo.model.usercenter.GetMyproductCountModel;
import cn.fendedex.assistant.http.vo.model.usercenter.GetOrderCountModel;
import cn.fendedex.assistant.http.vo.param.guild.GuildCountParam;
import cn.fendedex.assistant.http.vo.param.usercenter.GetOrderCountParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.MessageCountManager;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.UsercenterGridConfig;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.widget.ExpandGridView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Timer;

public class NewUserCenterFragment extends BaseFragment implements
        View.OnClickListener, ResultListener {

    /**
     * Request code matched in onSuccess to recognise the text-link list reply.
     */
    private static final int TEXT_LINK_MSG_WHAT = 3220023;
    /**
     * Account requests are sent with this fragment passed as the constructor argument;
     * loadUserInfo goes through it.
     */
    private AccountRequester requestHelper = new AccountRequester(this);
    /**
     * 0 means the guild entry is hidden or not yet confirmed. Otherwise it holds the uid the entry
     * was shown for, so refresh can skip a repeat query (uid 42 shown → guildUid 42 → the next
     * refresh sends no guild request).
     */
    private int guildUid = 0; // 冒险团的个人中心数据
    /**
     * Set in onAttach and read by the same-package listeners and dialogs; null until the fragment
     * is attached.
     */
    Activity activity;
    public static boolean isShowing = true;

    /**
     * Listener objects are created once per fragment and reused. The header switches between the
     * profile and login listeners by login state, and the four grid listeners are attached in
     * setupGrids.
     */
    private View.OnClickListener profileClickListener = new ModifyProfileClickListener(this);
    private View.OnClickListener loginClickListener = new LoginClickListener(this);
    private AdapterView.OnItemClickListener buyerItemClickListener = new OrderStatusItemClickListener(this);
    private AdapterView.OnItemClickListener solderItemClickListener = new GoodsManagerItemClickListener(this);
    private AdapterView.OnItemClickListener solderOrderItemClickListener = new OrderStatusClickListener(this);
    private AdapterView.OnItemClickListener mainItemClickListener = new UserCenterItemClickListener(this);

    // 供同包的监听类调用私有方法
    static void access$3300(NewUserCenterFragment fragment, TextLinkByTagModel.TextLink link) {
        fragment.showTextLink(link);
    }

    static void access$3400(NewUserCenterFragment fragment, boolean isShown) {
        fragment.setGuildEntryShown(isShown);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_user_center2, container, false);
        // Kept on the fragment so later view building can reuse the same inflater.
        this.inflater = inflater;
        initViews(convertView);

        // 错开加载数据，保证UI流畅
        new Handler().postDelayed(new UserCenterLoadTask(this), 100);
        return convertView;
    }

    /**
     * Only looks up views and wires click targets; no data is loaded here. The view fields are
     * therefore set before the delayed load task runs.
     */
    private void initViews(View convertView) {
        ScrollView scrollView = (ScrollView) convertView.findViewById(R.id.scrollview);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉底部蓝色光晕
        serviceTextLayout = (RelativeLayout) convertView.findViewById(R.id.rl_service_text);
        // Several views share this fragment as click listener; onClick tells them apart by view
        // id.
        serviceTextLayout.setOnClickListener(this);
        viewSwitcher = (ViewSwitcher) convertView.findViewById(R.id.viewSwitcher);
        buyerGrid = (ExpandGridView) convertView.findViewById(R.id.buyer_grid);
        contactServiceImage = (ImageView) convertView.findViewById(R.id.img_contact_service);
        contactServiceImage.setOnClickListener(new ContactServiceClickListener(this));
        solderGrid = (ExpandGridView) convertView.findViewById(R.id.solder_grid);
        solderOrderGrid = (ExpandGridView) convertView.findViewById(R.id.solder_order_grid);
        mainGrid = (ExpandGridView) convertView.findViewById(R.id.main_grid);
        userHeadImage = (ImageView) convertView.findViewById(R.id.userhead_img);
        descriptionText = (TextView) convertView.findViewById(R.id.description_text);
        ImageButton settingImageButton = (ImageButton) convertView
                .findViewById(R.id.setting);
        settingImageButton.setOnClickListener(this);
        ImageButton messageImageButton = (ImageButton) convertView
                .findViewById(R.id.message);
        messageImageButton.setOnClickListener(this);
        myBalanceText = (TextView) convertView.findViewById(R.id.my_balance_text);
        notGetBalanceText = (TextView) convertView.findViewById(R.id.not_get_balance_text);
        cashButton = (Button) convertView.findViewById(R.id.cash_btn);
        cashButton.setOnClickListener(this);
        RelativeLayout orderAllLayout = (RelativeLayout) convertView.findViewById(R.id.rl_check_order);//查看全部
        orderAllLayout.setOnClickListener(this);
        RelativeLayout goodsManagerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_check_goods);//查看全部
        goodsManagerLayout.setOnClickListener(this);
        messageDataText = (TextView) convertView.findViewById(R.id.message_data);
        headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
        bannerMiddleImage = (SimpleDraweeView) convertView.findViewById(R.id.img_banner_middle);
        complainOrdersLayout = (RelativeLayout) convertView.findViewById(R.id.layout_complain_orders);
        complainOrdersLayout.setOnClickListener(this);
    }

    /**
     * Creates one adapter per grid from the static UsercenterGridConfig maps and attaches the item
     * listeners created with the fragment.
     */
    final void setupGrids() {
        buyerAdapter = new UsercenterGridAdapter(activity, UsercenterGridConfig.buyerOrderParams.values());
        buyerGrid.setAdapter(buyerAdapter);

        solderAdapter = new UsercenterGridAdapter(activity, UsercenterGridConfig.sellerOrderParams.values());
        solderGrid.setAdapter(solderAdapter);

        solderOrderAdapter = new UsercenterGridAdapter(activity, UsercenterGridConfig.tradingParams.values());
        solderOrderGrid.setAdapter(solderOrderAdapter);

        // mineParams is static shared config, so entries hidden here stay hidden for later
        // fragment instances; this method never sets them visible again.
        if (StringUtils.isEmpty(AppPrefs.getHelpUrl())) {
            UsercenterGridConfig.mineParams.get(407).setShown(false);
        }
        if (StringUtils.isEmpty(AppPrefs.getJdcardAccessUrl())) {
            UsercenterGridConfig.mineParams.get(404).setShown(false);
        }
        // The guild entry starts hidden and guildUid is cleared, so the next logged-in refresh
        // queries the guild count again; setGuildEntryShown(true) is what shows it.
        guildUid = 0;
        UsercenterGridConfig.mineParams.get(409).setShown(false);
        mainAdapter = new MineGridAdapter(activity, UsercenterGridConfig.mineParams.values());
        mainGrid.setAdapter(mainAdapter);

        buyerGrid.setOnItemClickListener(buyerItemClickListener);
        solderGrid.setOnItemClickListener(solderItemClickListener);
        solderOrderGrid.setOnItemClickListener(solderOrderItemClickListener);
        mainGrid.setOnItemClickListener(mainItemClickListener);
    }

    /**
     * Returns at once while headLayout is still null, that is, before initViews has bound the
     * views.
     */
    public void refresh() {
        if (headLayout != null) {
            updateHeader();
        } else {
            return;
        }
        // Sets a count of 1 on mine entry 401 and redraws the grid while the red-envelope push
        // flag is set; nothing in this class resets that count.
        if (PushMessageHandler.redEnvelopePushActive) {
            // 显示红包的提示
            UsercenterGridConfig.mineParams.get(401).setCount(1);
            mainAdapter.notifyDataSetChanged();
        }
        // Login is judged by a non-empty stored token; the message badge view is bound to
        // MessageCountManager before the requests go out.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            MessageCountManager.getInstance().bindView(messageDataText);
            // 加载用户数据
            loadUserInfo();
            // 加载订单数据
            loadOrderCount();
            // 加载商品数据
            loadProductCount();
            // 查询冒险团信息
            if (guildUid != AppPrefs.getUid()) {
                // Queries only when the entry was not already shown for this uid; a different
                // user, or guildUid 0, triggers a new query.
                loadGuildCount();
            }
        } else {
            // Logged out: hide the guild entry and clear guildUid so that the next login queries
            // again.
            setGuildEntryShown(false);
        }
    }

    private void loadUserInfo() {
        requestHelper.requestUserInfo(AppPrefs.getMemberInfo().getUid());
    }

    private void updateHeader() {
        // Judges login only by whether a token is stored, not by AppHelper.isTokenValid.
        if (TextUtils.isEmpty(AppPrefs.getToken())) { // 未登录
            this.headLayout.setBackgroundResource(R.color.usercenter_head_bg);
            userHeadImage.setImageResource(R.drawable.userhead_img_unlogin);
            descriptionText.setText(R.string.click_login);
            descriptionText.setOnClickListener(loginClickListener);
            userHeadImage.setOnClickListener(loginClickListener);
            // When logged out, the balance lines are reused: the first shows the register notice
            // text, the second is cleared, and the cash button reads register.
            myBalanceText.setText(AppPrefs.getRegisterNoticeText());
            notGetBalanceText.setText("");
            cashButton.setText(R.string.register);
        } else { // 已登录
            this.headLayout.setBackgroundResource(R.drawable.fragment_user_center_head_bg);
            userHeadImage.setImageResource(R.drawable.userhead_img_login);
            userHeadImage.setOnClickListener(profileClickListener);

            // The name shown falls back from the nickname to a masked mobile number, then to empty
            // text.
            String nickname = AppPrefs.getMemberInfo().getNickname();
            if (!StringUtils.isEmpty(nickname)) {
                descriptionText.setText(nickname);
            } else {
                String mobile = AppPrefs.getMemberInfo().getMobile();
                // Masking keeps characters 0–2 and 8–10 with five asterisks between, so the length
                // stays 11, e.g. 12345678901 → 123*****901; a mobile of any other length shows
                // nothing.
                if (StringUtils.isNotEmpty(mobile) && mobile.length() == 11) {
                    String prefix = mobile.substring(0, 3);
                    String suffix = mobile.substring(8, 11);
                    descriptionText.setText(prefix + "*****" + suffix);
                } else {
                    descriptionText.setText("");
                }
            }
            cashButton.setText(R.string.tixian);
        }
    }

    private void loadGuildCount() {
        // Queries the guild count for the current uid with request code 2000; the reply goes to
        // GuildCountCallback.
        GuildCountParam param = new GuildCountParam();
        param.uid = AppPrefs.getUid();

        new HttpRequester(new GuildCountCallback(this)).request(
                2000, "guild.get_my_guild_count",
                param, GuildCountModel.class);
    }

    /**
     * Keeps guildUid in step with mine entry 409: the current uid when shown, 0 when hidden.
     * refresh compares against it to decide whether to query again. Redraws the main grid
     * afterwards, so mainAdapter must already exist.
     */
    void setGuildEntryShown(boolean isShown) {
        if (isShown) {
            guildUid = AppPrefs.getUid();
            UsercenterGridConfig.mineParams.get(409).setShown(true);
        } else {
            guildUid = 0;
            UsercenterGridConfig.mineParams.get(409).setShown(false);
        }
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * These counters are package-private; this class only declares them, so any values they hold
     * come from same-package code.
     */
    int pendingPayCount, pendingDeliverCount, pendingReceiveCount, pendingCommentCount,
            refundCount, complainCount, sellingCount, soldCount,
            offShelfCount, auditCount;
    /**
     * Holds the last non-null link list from a text-link reply and is replaced on each such reply.
     */
    List<TextLinkByTagModel.TextLink> textLinks;

    private void loadOrderCount() {
        // Repeats the token check, so nothing is sent while logged out whoever calls this.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            GetOrderCountParam param = new GetOrderCountParam();
            param.setUid(AppPrefs.getMemberInfo().getUid());

            // The reply goes to OrderCountCallback rather than to onSuccess.
            new HttpRequester(new OrderCountCallback(this)).request(
                    2000, "order.get_order_count",
                    param, GetOrderCountModel.class);
        }
    }

    private void loadProductCount() {
        // Reuses GetOrderCountParam to carry the uid for the product-count request, which uses
        // code 1000 and ProductCountCallback.
        GetOrderCountParam param = new GetOrderCountParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());

        new HttpRequester(new ProductCountCallback(this)).request(
                1000, "product.get_my_product_count",
                param, GetMyproductCountModel.class);
    }

    /**
     * 在url后追加当前的token和uid
     */
    final String appendUserParams(String url) {
        // url must already carry a query string, since parameters are joined with '&'. For
        // example, page?a=1 becomes page?a=1&token=T&uid=42. A null member info sends uid 0.
        String token = AppPrefs.getToken();
        MemberInfo memberInfo = AppPrefs.getMemberInfo();
        return url + "&token=" + token + "&uid=" + (memberInfo != null ? memberInfo.getUid() : 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every view registered with setOnClickListener(this) in initViews; ids not
        // listed do nothing.
        switch (v.getId()) {
            case R.id.message:
                // The message center and complain orders open only when AppHelper.isTokenValid
                // passes; otherwise the click does nothing.
                if (AppHelper.isTokenValid()) {
                    // 清除消息推送
                    PushMessageHandler.systemNoticeActive = false;
                    InputLimiter.openActivity(activity, MessageCenterActivity.class);
                }
                break;
            case R.id.setting:
                InputLimiter.openActivity(activity, SettingsActivity.class);
                break;
            case R.id.cash_btn:
                onCashClick();
                break;
            case R.id.rl_service_text:
                openCustomerService();
                break;
            case R.id.rl_check_order:
                openMyOrders();
                break;
            case R.id.layout_complain_orders:
                if (AppHelper.isTokenValid()) {
                    startActivity(new Intent(activity, ComplainOrderActivity.class));
                }
                break;
            case R.id.rl_check_goods:
                openGoodsManager();
                break;
        }
    }

    private void openCustomerService() {
        // Opens the stored invite-register URL titled with the invite text; does nothing when no
        // URL is stored.
        if (!TextUtils.isEmpty(AppPrefs.getInviteRegisterUrl())) {
            UILoader.openTitledPage(activity, AppPrefs.getInviteRegisterUrl(), AppPrefs.getInviteRegisterText());
        }
    }

    /**
     * The cash button doubles as the register button when logged out, matching the text set in
     * updateHeader.
     */
    private void onCashClick() {
        if (TextUtils.isEmpty(AppPrefs.getToken())) {
            // 跳转注册页面
            InputLimiter.openActivity(activity, RegisterActivity.class);
        } else {
            checkWithdrawEligibility();
        }
    }

    /**
     * Checks run in this order: a valid token; a member with a mobile (else dialog type 1); the
     * server's pay-password flag (else dialog type 2); then the local setpay preference (else the
     * set-pay-password dialog). Only when all pass does the withdraw page open, with token and uid
     * appended.
     */
    private void checkWithdrawEligibility() {
        if (AppHelper.isTokenValid()) {
            AppHelper.logError("click_tixian");
            MemberInfo memberInfo = AppPrefs.getMemberInfo();
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getMobile())) {
                if (memberInfo.isSetPayPassword()) {
                    // Read from SharedPrefs key setpay; false when the key was never stored.
                    boolean isSetpaypwd = SharedPrefs.getInstance(activity).getBoolean("setpay", false);
                    if (!isSetpaypwd) {
                        showSetPayPasswordDialog();
                    } else {
                        UILoader.openTitledPage(activity, appendUserParams(AppPrefs.getWithdrawUrl()),
                                getString(R.string.tixian));
                    }
                } else {
                    showBindOrPasswordDialog(2);
                }
            } else {
                showBindOrPasswordDialog(1);
            }
        }
    }

    private void showSetPayPasswordDialog() {
        // Made non-cancelable, so back presses and outside taps do not close it; only its three
        // controls do.
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_pay_money, null);
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.show();

        // The checkbox is handed to both button listeners so each can read its state at click
        // time.
        final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.check);
        Button confirmButton = (Button) contentView.findViewById(R.id.positiveButton);
        confirmButton.setOnClickListener(new WithdrawConfirmListener(this, checkBox, dialog));
        // 取消操作
        Button setPayPasswordBtn = (Button) contentView.findViewById(R.id.negativeButton);
        setPayPasswordBtn.setOnClickListener(new MobileBindConfirmListener(this, checkBox, dialog));

        ImageButton cancelImgBtn = (ImageButton) contentView.findViewById(R.id.cancel_button);
        cancelImgBtn.setOnClickListener(new DismissListener(this, dialog));
    }

    /**
     * payType 1 means no bound mobile; any other value means no pay password. The same value picks
     * the button text here and the target page in PayDialogConfirmListener.
     */
    private void showBindOrPasswordDialog(int payType) {
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_money, null);
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.show();

        Button confirmButton = (Button) contentView.findViewById(R.id.positiveButton);
        if (payType == 1) {
            confirmButton.setText(R.string.qubangdingshouji);
        } else {
            confirmButton.setText(R.string.qushezhizhifumima);
        }
        confirmButton.setOnClickListener(new PayDialogConfirmListener(this, payType, dialog));

        // 取消操作
        Button setPayPasswordBtn = (Button) contentView
                .findViewById(R.id.negativeButton);
        setPayPasswordBtn.setOnClickListener(new PayDialogNegativeListener(this, dialog));

        ImageButton cancelImgBtn = (ImageButton) contentView
                .findViewById(R.id.cancel_button);
        cancelImgBtn.setOnClickListener(new PayDialogCancelListener(this, dialog));
    }

    private void openGoodsManager() {
        // Clears the product push flag, then opens the goods manager with the extra position set
        // to 4.
        if (AppHelper.isTokenValid()) {
            AppHelper.logError("click_shanpinguanli");
            // 清除推送
            PushMessageHandler.productPushActive = false;
            Bundle arg = new Bundle();
            arg.putInt("position", 4);
            Intent intent = new Intent(activity, GoodsManagerActivity.class);
            intent.putExtras(arg);
            startActivity(intent);
        }
    }

    private void openMyOrders() {
        if (AppHelper.isTokenValid()) {
            AppHelper.logError("click_wodedingdang");
            // 清除推送
            PushMessageHandler.orderPushActive = false;
            Bundle arg = new Bundle();
            // Passes order_status_type -9999 to OrderActivity after clearing the order push flag.
            arg.putInt("order_status_type", -9999);
            InputLimiter.openActivity(activity, OrderActivity.class, arg);
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... extraData) {

    }

    @Override
    public void onError(int requestCode, Exception ex, Object... extraData) {

    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... requestParams) throws Exception {
        // Replies are told apart only by request code, and each branch casts the result to the
        // type it expects, so every code must always carry that type.
        switch (requestCode) {
            case TEXT_LINK_MSG_WHAT:
                TextLinkByTagModel textLinkModel = (TextLinkByTagModel) result;
                // A null model or a null list hides the strip, the same as an empty list.
                if (textLinkModel != null && textLinkModel.getLinks() != null) {
                    textLinks = textLinkModel.getLinks();
                    if(textLinks.size() > 0){
                        serviceTextLayout.setVisibility(View.VISIBLE);
                        // textLinks is non-empty here, which the single-link case of showTextLinks
                        // relies on.
                        showTextLinks(textLinks);

                    }else{
                        serviceTextLayout.setVisibility(View.GONE);
                    }
                } else {
                    serviceTextLayout.setVisibility(View.GONE);
                }
                break;

            // Shows the balance and the non-withdrawable balance with the yuan suffix, then caches
            // the mobile, QQ and password flags in AppPrefs.
            case 1007: {
                if (result != null) {
                    UserInfoModel userInfoModel = (UserInfoModel) result;
                    myBalanceText.setText(getString(R.string.balance) + ": "
                            + userInfoModel.getBalance() + getString(R.string.yuan));
                    notGetBalanceText.setText(getString(R.string.buketixian)
                            + ": " + userInfoModel.getNocash_balance()
                            + getString(R.string.yuan));
                    AppPrefs.setMobile(userInfoModel.getMobile());
                    AppPrefs.setQq(userInfoModel.getQq());
                    AppPrefs.setSetPayPwd(userInfoModel.isIs_set_pay_passwd());
                    AppPrefs.setPasswordQuestion(userInfoModel.is_set_pwd_question());
                }
            }
            break;

            // Banner 获取成功
            case 9004:
                // Only the first banner is used, for both the image and the click target.
                final List banners = (List) result;
                if (banners != null && banners.size() > 0) {
                    bannerMiddleImage.setVisibility(View.VISIBLE);
                    bannerMiddleImage.setOnClickListener(new BannerClickListener(this, banners));
                    Uri bannerUri = Uri.parse(((BannerByTagModel) banners.get(0)).getImage_url());
                    bannerMiddleImage.setImageURI(bannerUri);
                } else {
                    // 展现闲果广告位
                    if (AppPrefs.getAppConfig().adv_switch_usercenter > 0) {
                        // With no banners, an ad is requested only when adv_switch_usercenter is
                        // positive; otherwise the banner view keeps its current visibility.
                        new XianguoAdService(this).requestBannerAd();
                    }
                    break;
                }
                break;

            case 8010801:
                XianguoAdvModel.AdInfo adInfo = (XianguoAdvModel.AdInfo) result;
                if (adInfo != null) {
                    // The ad branch forces the view height to 45 dp, converted with dipToPx,
                    // before showing it; the banner branch keeps the layout height.
                    ViewGroup.LayoutParams params = bannerMiddleImage.getLayoutParams();
                    params.height = AppHelper.dipToPx(45);
                    bannerMiddleImage.setLayoutParams(params);
                    bannerMiddleImage.setVisibility(View.VISIBLE);
                    bannerMiddleImage.setImageURI(Uri.parse(adInfo.image_url));
                    bannerMiddleImage.setOnClickListener(new AdInfoClickListener(this, adInfo));
                }
                break;
        }
    }

    private void showTextLinks(final List<TextLinkByTagModel.TextLink> list) {
        // Two or more links rotate through the switcher on a timer; a single link is shown once,
        // with no animation set.
        if (list.size() > 1) {
            // The in-animation slides up from one own height below into place, and the
            // out-animation moves up by the parent's height. Both last 300 ms, and the incoming
            // view holds its end position.
            TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1, Animation.RELATIVE_TO_PARENT, 0);
            TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_PARENT, -1);

            inAnimation.setDuration(300);
            inAnimation.setFillAfter(true);
            outAnimation.setDuration(300);

            viewSwitcher.setInAnimation(inAnimation);
            viewSwitcher.setOutAnimation(outAnimation);

            // setFactory creates the switcher's two children, and ViewSwitcher refuses more than
            // two, so the factory is set only while no children exist; later replies reuse the
            // views.
            if (viewSwitcher.getChildCount() < 1) {
                viewSwitcher.setFactory(new BroadcastViewFactory(this));
            }
            startBannerRotation();
        } else {
            if (viewSwitcher.getChildCount() < 1) {
                viewSwitcher.setFactory(new BroadcastViewFactoryCopy(this));
            }
            // list is non-empty here because onSuccess calls this only when size > 0.
            showTextLink(list.get(0));
        }
    }

    /**
     * Fills whichever child is current: link.type goes to the title view and link.title to the
     * content view. The click listener is replaced on each call.
     */
    void showTextLink(final TextLinkByTagModel.TextLink link) {
        View currentView = viewSwitcher.getCurrentView();
        TextView titleTv = (TextView) currentView.findViewById(R.id.txt_title);
        TextView contentTv = (TextView) currentView.findViewById(R.id.txt_content);
        titleTv.setText(link.type);
        contentTv.setText(link.title);
        currentView.setOnClickListener(new TextLinkClickListener(this, link));
    }

    Timer bannerTimer;

    /**
     * Resets the index to 0 and cancels any running timer first, so two timers never drive the
     * switcher. The task then runs at once and every 3000 ms on the Timer's own thread.
     */
    private void startBannerRotation() {
        bannerIndex = 0;
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer("start");
        bannerTimer.schedule(new BroadcastTimerTask(this), 0, 3000);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the Timer thread from running further tasks after the views are gone;
        // nulling the field lets startBannerRotation create a fresh timer.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        super.onDestroyView();
    }

    Handler messageHandler = new BroadcastHandler(this);

    /**
     * Position in textLinks for the rotation; startBannerRotation resets it to 0.
     */
    int bannerIndex = 0;


    ViewSwitcher viewSwitcher;
    private ExpandGridView buyerGrid;
    private ImageView contactServiceImage;
    private ExpandGridView solderGrid;
    private ExpandGridView solderOrderGrid;
    private ExpandGridView mainGrid;
    private RelativeLayout serviceTextLayout;
    private ImageView userHeadImage;
    private TextView descriptionText;
    private TextView myBalanceText;
    private TextView notGetBalanceText;
    private TextView messageDataText;
    private Button cashButton;
    private RelativeLayout headLayout;
    private SimpleDraweeView bannerMiddleImage;
    private RelativeLayout complainOrdersLayout;

    UsercenterGridAdapter buyerAdapter;
    UsercenterGridAdapter solderAdapter;

    UsercenterGridAdapter solderOrderAdapter;
    MineGridAdapter mainAdapter;

    int gridItemCount;
    LayoutInflater inflater;
    String pendingUrl;
}
