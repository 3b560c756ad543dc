/*
 * Shared base for a list of orders in one status: it builds a pull-to-refresh list and its
 * adapter, and it loads data once, on whichever of onActivityCreated or setUserVisibleHint first
 * finds the fragment both visible and with a view. Each page result goes through
 * onOrderListLoaded, which replaces or extends orderList, advances pageNo and fades out the
 * loading or empty overlay through hideViews. Subclasses supply the request, the row buttons, the
 * copy listeners and the animation listener that reads hideMode. onAttach must run before onCreate
 * because activity is the context for everything here. createListView must run before any result
 * arrives. Subclasses register their push receiver in onCreate, and onDestroy unregisters it.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.LoadingDialog;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 我的订单和卖出的订单共有的部分: 一种状态的订单列表, 分页加载, 加载中和空列表提示
 */
public abstract class BaseOrderListFragment extends BaseOrderFragment implements ResultListener, View.OnClickListener {

    /**
     * Set in onAttach; onCreate, the dialogs, the inflation and the receiver registration all
     * depend on it.
     */
    Activity activity;
    PullToRefreshListView refreshListView;
    OrderAdapter orderAdapter;
    /**
     * Backing list for OrderAdapter and for the subclasses' click handlers; onOrderListLoaded
     * clears it on page 1 and appends to it on later pages.
     */
    List<OrderModel> orderList = new ArrayList<OrderModel>();
    LoadingDialog loadingDialog;

    /**
     * Page to request next; onOrderListLoaded increments it after every result, so it is 2 once
     * page 1 has loaded.
     */
    int pageNo = 1;
    /**
     * A page with fewer than this many orders is treated as the last one.
     */
    int pageSize = 10;
    /**
     * 确认收货或确认发货对话框针对的订单位置
     */
    int selectedPosition;

    /**
     * 1 只隐藏加载中, 2 只隐藏空列表提示, 其他值两者都隐藏
     */
    int hideMode;
    /**
     * hideView is the loading overlay and otherHideView the empty-list overlay; hideViews fades
     * one of them according to its mode.
     */
    View hideView;
    View otherHideView;
    Intent jumpIntent;

    ClipboardManager clipboard;
    /**
     * Runs the delayed refresh tasks that the subclasses schedule in loadData; onDestroy cancels
     * it, and a cancelled Timer accepts no more tasks.
     */
    Timer timer = new Timer();
    private BroadcastReceiver pushReceiver;
    /**
     * Guards the first load so that the two lifecycle paths below never both trigger it.
     */
    private boolean loaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(activity);
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Kept in a field so onDestroy can unregister the same receiver; it only receives the
     * push-message action.
     */
    void registerPushReceiver(BroadcastReceiver receiver) {
        pushReceiver = receiver;
        activity.registerReceiver(pushReceiver, new IntentFilter("cn.fendedex.assistant.action.push_msg"));
    }

    /**
     * 建立列表界面; 空列表按钮, 下拉和到底的监听由子类给出
     */
    View createListView(LayoutInflater inflater, View.OnClickListener emptyButtonListener,
            PullToRefreshBase.OnRefreshListener2<ListView> pullListener,
            PullToRefreshBase.OnLastItemVisibleListener lastItemListener) {
        View v = inflater.inflate(R.layout.fragment_order_list, null);
        hideView = v.findViewById(R.id.order_loading_layout);
        otherHideView = v.findViewById(R.id.order_empty_layout);
        jumpIntent = new Intent(activity, MainActivity.class);
        v.findViewById(R.id.order_empty_button).setOnClickListener(emptyButtonListener);

        refreshListView = (PullToRefreshListView) v.findViewById(R.id.order_list_view);
        // Starts with pull-down only; onOrderListLoaded switches on pull-up only after a full page
        // arrives.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(pullListener);
        refreshListView.setOnLastItemVisibleListener(lastItemListener);
        orderAdapter = new OrderAdapter();
        refreshListView.getRefreshableView().setAdapter(orderAdapter);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is already visible when its activity is created, where
        // setUserVisibleHint ran before any view existed.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so an early hint is ignored here and
        // onActivityCreated performs the load instead.
        if (isVisibleToUser && getView() != null && !loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so a pending refresh task cannot fire after the views and
        // dialog are torn down.
        timer.cancel();
        activity.unregisterReceiver(pushReceiver);
        loadingDialog.destroy();
        super.onDestroy();
    }

    abstract Animation.AnimationListener newHideViewsListener();

    void hideViews(int mode) {
        // Stored for the subclass animation listener, which decides on animation end which overlay
        // to hide.
        hideMode = mode;
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(newHideViewsListener());
        (mode == 2 ? otherHideView : hideView).startAnimation(animation);
    }

    /**
     * 显示确认对话框并返回它; 两个按钮的点击由子类设置
     */
    Dialog showConfirmDialog(int position, int title, int rightText) {
        // Remembered so the subclass's confirm button knows which row the dialog belongs to.
        selectedPosition = position;
        Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ok_cancel, null);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((Button) view.findViewById(R.id.btn_left)).setText(R.string.zaidengdeng);
        ((Button) view.findViewById(R.id.btn_right)).setText(rightText);
        return dialog;
    }

    /**
     * 请求码 1 的结果: 一页订单
     */
    void onOrderListLoaded(Object result) {
        // Stops the pull indicator before any other step, including when the page is empty.
        refreshListView.onRefreshComplete();
        GetOrderListModel model = (GetOrderListModel) result;
        // A null model or null list counts as an empty page, so on page 1 it empties the list and
        // brings up the empty overlay.
        List<OrderModel> orders = model != null && model.getOrder_list() != null
                ? model.getOrder_list() : new ArrayList<OrderModel>();
        if (pageNo == 1) {
            orderList.clear();
        }
        orderList.addAll(orders);
        // Advances even on an empty page.
        pageNo++;
        // 不足一页说明没有下一页, 关闭上拉
        refreshListView.setMode(orders.size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
                : PullToRefreshBase.Mode.BOTH);
        orderAdapter.notifyDataSetChanged();
        // Example: if page 1 returns nothing while loading shows, the empty overlay is made
        // visible and mode 1 fades only the loading one; if rows arrive with loading showing, mode
        // 0 hides both; if rows arrive with only the empty overlay showing, mode 2 fades it.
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
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
        // Stops both the blocking dialog and the pull indicator, because a cancelled request may
        // have been either a page load or an action.
        loadingDialog.hideLoading();
        refreshListView.onRefreshComplete();
    }

    abstract View.OnClickListener newCopyOrderIdListener(String orderId);

    abstract View.OnClickListener newCopyAccountListener(String account);

    /**
     * 行下两个按钮的文字和显示; 它们的点击都交给 onClick, tag 是行的位置
     */
    abstract void bindButtons(OrderModel order, Button left, Button right);

    /**
     * 订单行: 订单号和账号可复制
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
            // Row ids are the positions themselves, which are valid only for the current
            // orderList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep old listeners and visibility, so every field below is reset for
            // each position, and the account layout is set in both branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_list, null);
            }
            OrderModel order = orderList.get(position);
            ((TextView) convertView.findViewById(R.id.order_id_view)).setText(order.getOrder_id());
            convertView.findViewById(R.id.copy_order_id_button).setOnClickListener(
                    newCopyOrderIdListener(order.getOrder_id()));
            ((TextView) convertView.findViewById(R.id.order_status_view)).setText(
                    OrderListFragment.statusText(order.getOrder_status()));
            ((TextView) convertView.findViewById(R.id.product_name_view)).setText(order.getProduct_name());
            ((TextView) convertView.findViewById(R.id.order_price_view)).setText("￥" + order.getOrder_amount());

            View accountLayout = convertView.findViewById(R.id.game_account_layout);
            // An empty or null game account hides the whole account row together with its copy
            // button.
            if (TextUtils.isEmpty(order.getGame_account())) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.game_account_view)).setText(order.getGame_account());
                convertView.findViewById(R.id.copy_account_button).setOnClickListener(
                        newCopyAccountListener(order.getGame_account()));
            }

            Button left = (Button) convertView.findViewById(R.id.order_left_button);
            Button right = (Button) convertView.findViewById(R.id.order_right_button);
            // The tag carries the row position, so one fragment-level onClick can serve both
            // buttons of every row.
            left.setTag(position);
            right.setTag(position);
            left.setOnClickListener(BaseOrderListFragment.this);
            right.setOnClickListener(BaseOrderListFragment.this);
            // Called last, so the subclass's text and visibility choices win over the shared setup
            // above.
            bindButtons(order, left, right);
            return convertView;
        }
    }
}
