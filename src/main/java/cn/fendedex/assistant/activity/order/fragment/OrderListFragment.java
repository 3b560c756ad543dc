/*
 * Buyer-side order list for one status. It requests pages of "order.get_order_list" under request
 * code 1 with the uid, the status, the optional game and product-type filter, pageNo and pageSize.
 * It handles confirm-receipt results under request code 3. For status 6 it adds a game tab and a
 * product-type tab backed by child fragments. Their selections update gameId and productTypeId,
 * close the panels and start a pull refresh. Row clicks open the order detail, and returning from
 * it reloads the list. After each page, the optional callback is told whether the list is empty.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 我的订单: 一种状态的订单列表, 分页加载; 交易成功的订单可按游戏和商品类型筛选
 */
public class OrderListFragment extends BaseOrderListFragment implements
        AdapterView.OnItemClickListener, TypeSelectListener,
        SuccessOrderTypeGameFragment.EmptyCallback, Refreshable {

    public interface OrderListCallback {
        /**
         * Receives true when orderList has no orders after a page result.
         */
        void onListChanged(boolean listEmpteny);
    }

    HttpRequester requestManager;

    private OrderListCallback callback;
    /**
     * Set when a row opens the detail screen, so that onResume knows to reload once on return.
     */
    private boolean detailOpened = false;

    private View typeTabLayout;
    private TextView gameTab;
    private TextView proTab;
    private View gamePanel;
    private View proPanel;
    private SuccessOrderTypeProFragment proFragment;
    /**
     * null means no game filter; both filter fields are sent with every page request.
     */
    private String gameId;
    /**
     * 0 means all product types.
     */
    private int productTypeId;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    public void setCallback(OrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new HttpRequester(this);
        // Registered here and unregistered by the base class's onDestroy.
        registerPushReceiver(new OrderListPushReceiver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createListView(inflater, new OrderListOpenIntentClickListener(this),
                new OrderListPullListener(this), new OrderListLoadStartListener(this));
        refreshListView.setOnItemClickListener(this);

        typeTabLayout = v.findViewById(R.id.type_tab_layout);
        gamePanel = v.findViewById(R.id.type_game_container);
        proPanel = v.findViewById(R.id.type_pro_container);
        // Only status 6 gets the filter tabs; for other statuses gameTab, proTab and proFragment
        // stay null, so the tab and selection callbacks belong to status 6 only.
        if (getOrderStatus() == 6) {
            gameTab = (TextView) v.findViewById(R.id.type_game_tab);
            proTab = (TextView) v.findViewById(R.id.type_pro_tab);
            gameTab.setOnClickListener(this);
            proTab.setOnClickListener(this);
            typeTabLayout.setVisibility(View.VISIBLE);
            SuccessOrderTypeGameFragment gameFragment = new SuccessOrderTypeGameFragment();
            gameFragment.setListener(this);
            gameFragment.setEmptyListener(this);
            proFragment = new SuccessOrderTypeProFragment();
            proFragment.setListener(this);
            // The game and product-type pickers live in the two hidden containers that the tab
            // clicks in onClick toggle.
            getChildFragmentManager().beginTransaction().add(R.id.type_game_container, gameFragment)
                    .add(R.id.type_pro_container, proFragment).commit();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从订单详情回来时订单状态可能已变
        if (detailOpened) {
            // Cleared before loading, so later resumes without visiting the detail screen do not
            // reload.
            detailOpened = false;
            loadData();
        }
    }

    @Override
    public String getTitle() {
        // Only statuses 0, 2, 6 and 8 have their own titles; any other value, such as 4, gets the
        // generic all-orders title.
        switch (getOrderStatus()) {
            case 0:
                return AppHelper.getAppContext().getString(R.string.order_state_not_pay);
            case 2:
                return AppHelper.getAppContext().getString(R.string.dengdaifahuo);
            case 6:
                return AppHelper.getAppContext().getString(R.string.order_state_success);
            case 8:
                return AppHelper.getAppContext().getString(R.string.order_state_cancel);
            default:
                return AppHelper.getAppContext().getString(R.string.quanbu);
        }
    }

    /**
     * 稍后在界面线程上开始下拉刷新, 刷新从第一页加载
     */
    @Override
    public void loadData() {
        // Each call schedules its own task 300 ms later on the shared timer, so two quick calls
        // cause two refreshes.
        timer.schedule(new OrderListRefreshTask(this), 300);
    }

    void requestOrderList() {
        GetOrderListRequestParam param = new GetOrderListRequestParam();
        param.setUid(AppPrefs.getUid());
        param.setStatus(getOrderStatus());
        // Sends the current filter state; onAllSelected or a game choice resets it.
        param.setGame_id(gameId);
        param.setProduct_type_id(productTypeId);
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);
        // The reply arrives in onSuccess or onError with request code 1.
        requestManager.request(1, "order.get_order_list", param, GetOrderListModel.class);
    }

    @Override
    Animation.AnimationListener newHideViewsListener() {
        return new OrderListHideViewsAnimationListener(this);
    }

    /**
     * 订单状态对应的文字
     */
    public static int statusText(int status) {
        // Used for every row in both order lists; codes not listed, such as 3 or 9, show the
        // unknown-status text.
        switch (status) {
            case 0:
                return R.string.order_state_not_pay;
            case 2:
                return R.string.dengdaifahuo;
            case 4:
                return R.string.order_state_confim_goods;
            case 5:
                return R.string.order_state_arbitration;
            case 6:
                return R.string.order_state_success;
            case 7:
                return R.string.order_state_tansfer_sell_account;
            case 8:
                return R.string.order_state_cancel;
            case 10:
                return R.string.order_state_refund;
            case 100:
                return R.string.order_state_paying;
            case 110:
                return R.string.order_state_pay_fail;
            default:
                return R.string.order_state_unknown;
        }
    }

    private void showConfirmReceiveDialog(int position) {
        Dialog dialog = showConfirmDialog(position, R.string.querenshouhuotishi, R.string.querenshouhuo);
        // The right button's listener is expected to send the confirm request whose reply comes
        // back under request code 3.
        dialog.findViewById(R.id.btn_left).setOnClickListener(new OrderListDismissClickListener(this, dialog));
        dialog.findViewById(R.id.btn_right).setOnClickListener(new OrderListConfirmReceiveClickListener(this, dialog));
    }

    /**
     * 点击行打开订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // parent.getItemAtPosition allows for the pull-to-refresh list's header row, so the
        // position is not used directly as an index into orderList.
        intent.putExtra("order_id", ((OrderModel) parent.getItemAtPosition(position)).getOrder_id());
        // Set before leaving, so onResume reloads on return in case the order changed there.
        detailOpened = true;
        startActivity(intent);
    }

    /**
     * 收起筛选面板; 面板打开时返回键先调用这里
     */
    @Override
    public void refresh() {
        // Hides both panels and unregisters this fragment as the activity's back handler.
        gamePanel.setVisibility(View.GONE);
        proPanel.setVisibility(View.GONE);
        ((OrderActivity) activity).setProductHandler(null);
    }

    private void filter() {
        // Closes the panels first; setRefreshing then starts the pull refresh, which reloads from
        // the first page with the new filter.
        refresh();
        refreshListView.setRefreshing();
    }

    @Override
    public void onAllSelected() {
        gameId = null;
        productTypeId = 0;
        gameTab.setText(R.string.quanbuyouxi);
        proTab.setText(R.string.quanbushangpin);
        filter();
    }

    @Override
    public void onGameTypeSelected(OrderGameProTypeModel gameType) {
        // 全部游戏的 id 为 "0"
        gameId = "0".equals(gameType.getGame_id()) ? null : gameType.getGame_id();
        // A new game invalidates the previous product type, so it resets to all types and the type
        // picker is refilled with this game's types.
        productTypeId = 0;
        gameTab.setText(gameType.getGame_name());
        proTab.setText(R.string.quanbushangpin);
        proFragment.updateProTypes(gameType.getProduct_type_list());
        filter();
    }

    @Override
    public void onProTypeSelected(OrderGameProTypeModel.ProType proType) {
        // parseInt throws NumberFormatException if the id is not a whole number.
        productTypeId = Integer.parseInt(proType.getProduct_type_id());
        proTab.setText(proType.getProduct_type_name());
        filter();
    }

    /**
     * 没有可筛选的游戏时不显示筛选
     */
    @Override
    public void onEmpty() {
        // Hides both tabs together, because the layout holds them.
        typeTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.type_game_tab || v.getId() == R.id.type_pro_tab) {
            boolean game = v.getId() == R.id.type_game_tab;
            // Example: tapping the game tab while its panel is open closes both panels; tapping
            // the product tab while the game panel is open shows only the product panel.
            boolean open = (game ? gamePanel : proPanel).getVisibility() != View.VISIBLE;
            gamePanel.setVisibility(game && open ? View.VISIBLE : View.GONE);
            proPanel.setVisibility(!game && open ? View.VISIBLE : View.GONE);
            ((OrderActivity) activity).setProductHandler(open ? this : null);
            return;
        }
        // Any other click comes from a row button whose tag is its position.
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.order_right_button) {
            showConfirmReceiveDialog(position);
        } else {
            // 是否已申请仲裁, 结果交给 OrderListArbitrateListener
            showLoading();
            // The loading dialog stays up until OrderListArbitrateListener gets the response for
            // this row.
            new CustomerServiceApi(new OrderListArbitrateListener(this, position)).requestOnlineNum();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        switch (requestCode) {
            case 1:
                onOrderListLoaded(result);
                if (callback != null) {
                    // Reported after onOrderListLoaded has updated orderList, so the flag matches
                    // what is on screen.
                    callback.onListChanged(orderList.isEmpty());
                }
                break;
            case 3:
                loadingDialog.hideLoading();
                GeneralModel general = (GeneralModel) result;
                if (general != null && general.isOk()) {
                    AppHelper.showToastResource(R.string.querenshouhuochenggong);
                    // A pull refresh reloads the list so the confirmed order shows its new status.
                    refreshListView.setRefreshing();
                } else {
                    AppHelper.showToastResource(R.string.shouhuoshibai);
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        // A failed confirm only needs the dialog hidden; a failed page load stops the pull
        // indicator and fades only the loading overlay, leaving the empty overlay as it was.
        if (requestCode == 3) {
            loadingDialog.hideLoading();
            AppHelper.showToastResource(R.string.shouhuoshibai);
        } else {
            refreshListView.onRefreshComplete();
            if (hideView.getVisibility() == View.VISIBLE) {
                hideViews(1);
            }
        }
    }

    @Override
    View.OnClickListener newCopyOrderIdListener(String orderId) {
        return new OrderListCopyOrderIdClickListener(this, clipboard, orderId);
    }

    @Override
    View.OnClickListener newCopyAccountListener(String account) {
        return new OrderListCopyTextClickListener(this, clipboard, account);
    }

    @Override
    void bindButtons(OrderModel order, Button left, Button right) {
        // Both buttons are hidden first, because recycled rows may still show buttons from another
        // order.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        // 待确认收货: 确认收货或申请仲裁
        if (order.getOrder_status() == 4) {
            left.setText(R.string.shenqingzhongcai);
            left.setVisibility(View.VISIBLE);
            right.setText(R.string.querenshouhuo);
            right.setVisibility(View.VISIBLE);
        }
    }
}
