/*
 * Seller-side order list for one status. It requests pages of "order.get_sell_order_list" under
 * request code 1 with the uid, status, pageNo and pageSize, with no game or type filter. On a
 * status-2 row, the left button opens a chat with the buyer and the right button opens a
 * confirm-shipment dialog. That dialog's listener sends the request whose reply arrives under
 * request code 3. A successful reply refreshes the list; a failed or unsuccessful one shows a
 * toast.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderSoldListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

/**
 * 卖出的订单: 一种状态的订单列表, 分页加载
 */
public class OrderSoldListFragment extends BaseOrderListFragment {

    HttpRequester httpRequester;

    public static OrderSoldListFragment newInstance() {
        return new OrderSoldListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpRequester = new HttpRequester(this);
        // Registered here and unregistered by the base class's onDestroy.
        registerPushReceiver(new OrderSoldPushReceiver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createListView(inflater, new OrderSoldOpenIntentClickListener(this),
                new OrderSoldPullListener(this), new OrderSoldLoadStartListener(this));
    }

    @Override
    public String getTitle() {
        // Titles exist for statuses 2, 5, 6 and 8; other values fall back to the all-orders title.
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
        // Each call schedules its own task on the shared timer 300 ms later.
        timer.schedule(new OrderSoldRefreshTask(this), 300);
    }

    void requestOrderList() {
        GetOrderSoldListRequestParam param = new GetOrderSoldListRequestParam();
        param.setUid(AppPrefs.getUid());
        // The sold-list parameter names the status field order_status, unlike the buyer list's
        // status.
        param.setOrder_status(getOrderStatus());
        param.setStart_no(pageNo);
        param.setPage_size(pageSize);
        httpRequester.request(1, "order.get_sell_order_list", param, GetOrderListModel.class);
    }

    @Override
    Animation.AnimationListener newHideViewsListener() {
        return new OrderSoldHideViewsAnimationListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set by the adapter, and it indexes orderList directly.
        int position = (Integer) v.getTag();
        OrderModel order = orderList.get(position);
        if (v.getId() == R.id.order_left_button) {
            // The left button opens the order chat as the owner side.
            UILoader.openOrderChatAsOwner(activity, order.getOrder_id(), order.getProduct_name(), true);
            return;
        }
        // Any other row click is the right button; showConfirmDialog records the position for
        // ConfirmOrderListener.
        Dialog dialog = showConfirmDialog(position, R.string.querenfahuotishi, R.string.querenfahuo);
        dialog.findViewById(R.id.btn_left).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.findViewById(R.id.btn_right).setOnClickListener(new ConfirmOrderListener(this, dialog));
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        switch (requestCode) {
            case 1:
                onOrderListLoaded(result);
                break;
            case 3:
                loadingDialog.hideLoading();
                GeneralModel general = (GeneralModel) result;
                if (general != null && general.isOk()) {
                    AppHelper.showToastResource(R.string.querenfahuochenggong);
                    // A pull refresh reloads the list so the shipped order leaves or updates its
                    // status.
                    refreshListView.setRefreshing();
                } else {
                    showConfirmShipFailed();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        // The loading dialog and pull indicator are cleared for every failed request, whichever
        // kind it was.
        loadingDialog.hideLoading();
        refreshListView.onRefreshComplete();
        // After a failed page load, only the loading overlay fades; the empty overlay keeps its
        // state.
        if (requestCode == 1 && hideView.getVisibility() == View.VISIBLE) {
            hideViews(1);
        }
        if (requestCode == 3) {
            showConfirmShipFailed();
        }
    }

    private void showConfirmShipFailed() {
        Toast.makeText(AppHelper.getAppContext(), "确认发货失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    View.OnClickListener newCopyOrderIdListener(String orderId) {
        return new OrderSoldCopyOrderIdClickListener(this, clipboard, orderId);
    }

    @Override
    View.OnClickListener newCopyAccountListener(String account) {
        return new CopyTextListener(this, clipboard, account);
    }

    /**
     * 待发货时可联系买家或确认发货
     */
    @Override
    void bindButtons(OrderModel order, Button left, Button right) {
        // The texts are set every time, and the visibility below decides what shows. Example: a
        // status-2 order with chat_flag false shows only the confirm-shipment button.
        left.setText(R.string.lianximaijia);
        right.setText(R.string.querenfahuo);
        left.setVisibility(order.getOrder_status() == 2 && order.isChat_flag() ? View.VISIBLE : View.GONE);
        right.setVisibility(order.getOrder_status() == 2 ? View.VISIBLE : View.GONE);
    }
}
