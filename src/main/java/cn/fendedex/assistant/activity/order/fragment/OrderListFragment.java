package cn.fendedex.assistant.activity.order.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 我的订单: 一种状态的订单列表, 分页加载; 交易成功的订单可按游戏和商品类型筛选
 */
public class OrderListFragment extends BaseOrderFragment implements ResultListener,
        AdapterView.OnItemClickListener, View.OnClickListener, TypeSelectListener,
        SuccessOrderTypeGameFragment.EmptyCallback, Refreshable {

    public interface OrderListCallback {
        void onListChanged(boolean listEmpteny);
    }

    Activity activity;
    PullToRefreshListView refreshListView;
    OrderAdapter orderAdapter;
    List<OrderModel> orderList = new ArrayList<OrderModel>();
    HttpRequester requestManager;
    LoadingDialog loadingDialog;

    int pageNo = 1;
    private int pageSize = 10;
    /**
     * 确认收货对话框针对的订单位置
     */
    int selectedPosition;

    /**
     * 1 只隐藏加载中, 2 只隐藏空列表提示, 其他值两者都隐藏
     */
    int hideMode;
    View hideView;
    View otherHideView;
    Intent jumpIntent;

    private OrderListCallback callback;
    private OrderListPushReceiver pushReceiver;
    private ClipboardManager clipboard;
    private boolean loaded = false;
    private Timer timer = new Timer();
    private boolean detailOpened = false;

    private View typeTabLayout;
    private TextView gameTab;
    private TextView proTab;
    private View gamePanel;
    private View proPanel;
    private SuccessOrderTypeProFragment proFragment;
    private String gameId;
    private int productTypeId;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    public void setCallback(OrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new HttpRequester(this);
        loadingDialog = new LoadingDialog(activity);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        pushReceiver = new OrderListPushReceiver(this);
        activity.registerReceiver(pushReceiver, new IntentFilter("cn.fendedex.assistant.action.push_msg"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, null);
        hideView = v.findViewById(R.id.order_loading_layout);
        otherHideView = v.findViewById(R.id.order_empty_layout);
        jumpIntent = new Intent(activity, MainActivity.class);
        v.findViewById(R.id.order_empty_button).setOnClickListener(new OrderListOpenIntentClickListener(this));

        refreshListView = (PullToRefreshListView) v.findViewById(R.id.order_list_view);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new OrderListPullListener(this));
        refreshListView.setOnLastItemVisibleListener(new OrderListLoadStartListener(this));
        refreshListView.setOnItemClickListener(this);
        orderAdapter = new OrderAdapter();
        refreshListView.getRefreshableView().setAdapter(orderAdapter);

        typeTabLayout = v.findViewById(R.id.type_tab_layout);
        gamePanel = v.findViewById(R.id.type_game_container);
        proPanel = v.findViewById(R.id.type_pro_container);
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
            getChildFragmentManager().beginTransaction().add(R.id.type_game_container, gameFragment)
                    .add(R.id.type_pro_container, proFragment).commit();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从订单详情回来时订单状态可能已变
        if (detailOpened) {
            detailOpened = false;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        activity.unregisterReceiver(pushReceiver);
        loadingDialog.destroy();
        super.onDestroy();
    }

    @Override
    public String getTitle() {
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
        timer.schedule(new OrderListRefreshTask(this), 300);
    }

    void requestOrderList() {
        GetOrderListRequestParam param = new GetOrderListRequestParam();
        param.setUid(AppPrefs.getUid());
        param.setStatus(getOrderStatus());
        param.setGame_id(gameId);
        param.setProduct_type_id(productTypeId);
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);
        requestManager.request(1, "order.get_order_list", param, GetOrderListModel.class);
    }

    private void hideViews(int mode) {
        hideMode = mode;
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(new OrderListHideViewsAnimationListener(this));
        (mode == 2 ? otherHideView : hideView).startAnimation(animation);
    }

    /**
     * 订单状态对应的文字
     */
    public static int statusText(int status) {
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
        selectedPosition = position;
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ok_cancel, null);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText(R.string.querenshouhuotishi);
        Button left = (Button) view.findViewById(R.id.btn_left);
        left.setText(R.string.zaidengdeng);
        left.setOnClickListener(new OrderListDismissClickListener(this, dialog));
        Button right = (Button) view.findViewById(R.id.btn_right);
        right.setText(R.string.querenshouhuo);
        right.setOnClickListener(new OrderListConfirmReceiveClickListener(this, dialog));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", ((OrderModel) parent.getItemAtPosition(position)).getOrder_id());
        detailOpened = true;
        startActivity(intent);
    }

    /**
     * 收起筛选面板; 面板打开时返回键先调用这里
     */
    @Override
    public void refresh() {
        gamePanel.setVisibility(View.GONE);
        proPanel.setVisibility(View.GONE);
        ((OrderActivity) activity).setProductHandler(null);
    }

    private void filter() {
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
        productTypeId = 0;
        gameTab.setText(gameType.getGame_name());
        proTab.setText(R.string.quanbushangpin);
        proFragment.updateProTypes(gameType.getProduct_type_list());
        filter();
    }

    @Override
    public void onProTypeSelected(OrderGameProTypeModel.ProType proType) {
        productTypeId = Integer.parseInt(proType.getProduct_type_id());
        proTab.setText(proType.getProduct_type_name());
        filter();
    }

    /**
     * 没有可筛选的游戏时不显示筛选
     */
    @Override
    public void onEmpty() {
        typeTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.type_game_tab || v.getId() == R.id.type_pro_tab) {
            boolean game = v.getId() == R.id.type_game_tab;
            boolean open = (game ? gamePanel : proPanel).getVisibility() != View.VISIBLE;
            gamePanel.setVisibility(game && open ? View.VISIBLE : View.GONE);
            proPanel.setVisibility(!game && open ? View.VISIBLE : View.GONE);
            ((OrderActivity) activity).setProductHandler(open ? this : null);
            return;
        }
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.order_right_button) {
            showConfirmReceiveDialog(position);
        } else {
            // 是否已申请仲裁, 结果交给 OrderListArbitrateListener
            showLoading();
            new CustomerServiceApi(new OrderListArbitrateListener(this, position)).requestOnlineNum();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        switch (requestCode) {
            case 1:
                refreshListView.onRefreshComplete();
                GetOrderListModel model = (GetOrderListModel) result;
                List<OrderModel> orders = model != null && model.getOrder_list() != null
                        ? model.getOrder_list() : new ArrayList<OrderModel>();
                if (pageNo == 1) {
                    orderList.clear();
                }
                orderList.addAll(orders);
                pageNo++;
                // 不足一页说明没有下一页, 关闭上拉
                refreshListView.setMode(orders.size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
                orderAdapter.notifyDataSetChanged();
                if (orderList.isEmpty()) {
                    otherHideView.setVisibility(View.VISIBLE);
                    if (hideView.getVisibility() == View.VISIBLE) {
                        hideViews(1);
                    }
                } else if (hideView.getVisibility() == View.VISIBLE) {
                    hideViews(0);
                } else if (otherHideView.getVisibility() == View.VISIBLE) {
                    hideViews(2);
                }
                if (callback != null) {
                    callback.onListChanged(orderList.isEmpty());
                }
                break;
            case 3:
                loadingDialog.hideLoading();
                GeneralModel general = (GeneralModel) result;
                if (general != null && general.isOk()) {
                    AppHelper.showToastResource(R.string.querenshouhuochenggong);
                    refreshListView.setRefreshing();
                } else {
                    AppHelper.showToastResource(R.string.shouhuoshibai);
                }
                break;
        }
    }

    @Override
    public void onError2(int requestCode, Exception e, Object... obj) {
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
    public void onCancelled(int requestCode, Object... obj) {
        loadingDialog.hideLoading();
        refreshListView.onRefreshComplete();
    }

    /**
     * 订单行: 订单号和已发货的账号可复制; 点击行打开订单详情
     */
    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_list, null);
            }
            OrderModel order = orderList.get(position);
            ((TextView) convertView.findViewById(R.id.order_id_view)).setText(order.getOrder_id());
            convertView.findViewById(R.id.copy_order_id_button).setOnClickListener(
                    new OrderListCopyOrderIdClickListener(OrderListFragment.this, clipboard, order.getOrder_id()));
            ((TextView) convertView.findViewById(R.id.order_status_view)).setText(statusText(order.getOrder_status()));
            ((TextView) convertView.findViewById(R.id.product_name_view)).setText(order.getProduct_name());
            ((TextView) convertView.findViewById(R.id.order_price_view)).setText("￥" + order.getOrder_amount());

            View accountLayout = convertView.findViewById(R.id.game_account_layout);
            if (TextUtils.isEmpty(order.getGame_account())) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.game_account_view)).setText(order.getGame_account());
                convertView.findViewById(R.id.copy_account_button).setOnClickListener(
                        new OrderListCopyTextClickListener(OrderListFragment.this, clipboard, order.getGame_account()));
            }

            Button left = (Button) convertView.findViewById(R.id.order_left_button);
            Button right = (Button) convertView.findViewById(R.id.order_right_button);
            left.setTag(position);
            right.setTag(position);
            left.setOnClickListener(OrderListFragment.this);
            right.setOnClickListener(OrderListFragment.this);
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            // 待确认收货: 确认收货或申请仲裁
            if (order.getOrder_status() == 4) {
                left.setText(R.string.shenqingzhongcai);
                left.setVisibility(View.VISIBLE);
                right.setText(R.string.querenshouhuo);
                right.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
