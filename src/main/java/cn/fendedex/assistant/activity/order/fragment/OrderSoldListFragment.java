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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderSoldListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 卖出的订单: 一种状态的订单列表, 分页加载
 */
public class OrderSoldListFragment extends BaseOrderFragment implements ResultListener, View.OnClickListener {

    Activity activity;
    PullToRefreshListView refreshListView;
    OrderAdapter orderAdapter;
    List<OrderModel> orderList = new ArrayList<OrderModel>();
    HttpRequester httpRequester;
    LoadingDialog loadingDialog;

    int pageNo = 1;
    private int pageSize = 10;
    /**
     * 确认发货对话框针对的订单位置
     */
    int selectedPosition;

    /**
     * 1 只隐藏加载中, 2 只隐藏空列表提示, 其他值两者都隐藏
     */
    int hideMode;
    View hideView;
    View otherHideView;
    Intent jumpIntent;

    private OrderSoldPushReceiver pushReceiver;
    private ClipboardManager clipboard;
    private boolean loaded = false;
    private Timer timer = new Timer();

    public static OrderSoldListFragment newInstance() {
        return new OrderSoldListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpRequester = new HttpRequester(this);
        loadingDialog = new LoadingDialog(activity);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        pushReceiver = new OrderSoldPushReceiver(this);
        activity.registerReceiver(pushReceiver, new IntentFilter("cn.fendedex.assistant.action.push_msg"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, null);
        hideView = v.findViewById(R.id.order_loading_layout);
        otherHideView = v.findViewById(R.id.order_empty_layout);
        jumpIntent = new Intent(activity, MainActivity.class);
        v.findViewById(R.id.order_empty_button).setOnClickListener(new OrderSoldOpenIntentClickListener(this));

        refreshListView = (PullToRefreshListView) v.findViewById(R.id.order_list_view);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new OrderSoldPullListener(this));
        refreshListView.setOnLastItemVisibleListener(new OrderSoldLoadStartListener(this));
        orderAdapter = new OrderAdapter();
        refreshListView.getRefreshableView().setAdapter(orderAdapter);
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
    public void onDestroy() {
        timer.cancel();
        activity.unregisterReceiver(pushReceiver);
        loadingDialog.destroy();
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        switch (getOrderStatus()) {
            case 2:
                return AppHelper.getAppContext().getString(R.string.dengdaifahuo);
            case 5:
                return AppHelper.getAppContext().getString(R.string.order_state_arbitration);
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
        timer.schedule(new OrderSoldRefreshTask(this), 300);
    }

    void requestOrderList() {
        GetOrderSoldListRequestParam param = new GetOrderSoldListRequestParam();
        param.setUid(AppPrefs.getUid());
        param.setOrder_status(getOrderStatus());
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);
        httpRequester.request(1, "order.get_sell_order_list", param, GetOrderListModel.class);
    }

    private void hideViews(int mode) {
        hideMode = mode;
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(new OrderSoldHideViewsAnimationListener(this));
        (mode == 2 ? otherHideView : hideView).startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        OrderModel order = orderList.get(position);
        if (v.getId() == R.id.order_left_button) {
            UILoader.openOrderChatAsOwner(activity, order.getOrder_id(), order.getProduct_name(), true);
            return;
        }
        selectedPosition = position;
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ok_cancel, null);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText(R.string.querenfahuotishi);
        Button left = (Button) view.findViewById(R.id.btn_left);
        left.setText(R.string.zaidengdeng);
        left.setOnClickListener(new DismissDialogListener(this, dialog));
        Button right = (Button) view.findViewById(R.id.btn_right);
        right.setText(R.string.querenfahuo);
        right.setOnClickListener(new ConfirmOrderListener(this, dialog));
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
                break;
            case 3:
                loadingDialog.hideLoading();
                GeneralModel general = (GeneralModel) result;
                if (general != null && general.isOk()) {
                    AppHelper.showToastResource(R.string.querenfahuochenggong);
                    refreshListView.setRefreshing();
                }
                break;
        }
    }

    @Override
    public void onError2(int requestCode, Exception e, Object... obj) {
        loadingDialog.hideLoading();
        refreshListView.onRefreshComplete();
        if (requestCode == 1 && hideView.getVisibility() == View.VISIBLE) {
            hideViews(1);
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
        loadingDialog.hideLoading();
        refreshListView.onRefreshComplete();
    }

    /**
     * 订单行: 订单号和账号可复制; 待发货时可联系买家或确认发货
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
                    new OrderSoldCopyOrderIdClickListener(OrderSoldListFragment.this, clipboard, order.getOrder_id()));
            ((TextView) convertView.findViewById(R.id.order_status_view)).setText(
                    OrderListFragment.statusText(order.getOrder_status()));
            ((TextView) convertView.findViewById(R.id.product_name_view)).setText(order.getProduct_name());
            ((TextView) convertView.findViewById(R.id.order_price_view)).setText("￥" + order.getOrder_amount());

            View accountLayout = convertView.findViewById(R.id.game_account_layout);
            if (TextUtils.isEmpty(order.getGame_account())) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.game_account_view)).setText(order.getGame_account());
                convertView.findViewById(R.id.copy_account_button).setOnClickListener(
                        new CopyTextListener(OrderSoldListFragment.this, clipboard, order.getGame_account()));
            }

            Button left = (Button) convertView.findViewById(R.id.order_left_button);
            Button right = (Button) convertView.findViewById(R.id.order_right_button);
            left.setTag(position);
            right.setTag(position);
            left.setOnClickListener(OrderSoldListFragment.this);
            right.setOnClickListener(OrderSoldListFragment.this);
            left.setText(R.string.lianximaijia);
            right.setText(R.string.querenfahuo);
            left.setVisibility(order.getOrder_status() == 2 && order.isChat_flag() ? View.VISIBLE : View.GONE);
            right.setVisibility(order.getOrder_status() == 2 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
