/*
 * Handles the reply to the arbitration check for one order row. The loading indicator is cleared
 * on every outcome: cancel, error or success. On success it either opens the arbitration chat for
 * that order or starts the screen for applying for arbitration, passing the order id under
 * "order_id".
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.content.Intent;

import cn.fendedex.assistant.activity.order.OrderApplyArbitrateActivity;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.util.UILoader;

class OrderListArbitrateListener implements ResultListener {
    final OrderListFragment fragment;
    /**
     * This is the index into fragment.orderList, fixed when the listener is made. The order is
     * looked up by this index only when the reply arrives, so it reads whatever sits at that index
     * at that moment.
     */
    final int position;

    OrderListArbitrateListener(OrderListFragment orderListFragment, int position) {
        this.fragment = orderListFragment;
        this.position = position;
    }

    @Override
    public void onCancelled(int requestId, Object... args) {
        fragment.destroyLoading();
    }

    @Override
    public void onSuccess(int requestId, Object result, Object... args) throws Exception {
        fragment.destroyLoading();
        // Replies tagged with any other request id only clear the loading indicator.
        switch (requestId) {
            // 是否已申请仲裁
            case CustomerServiceApi.ONLINE_NUM:
                // The result must be a non-null Boolean, because it is unboxed here. A true value
                // means arbitration was already applied for, so the chat opens instead of the
                // apply screen.
                boolean apply = (Boolean) result;
                if (apply) {
                    UILoader.openArbitrationChat(fragment.activity, fragment.orderList.get(position)
                            .getOrder_id());
                } else {
                    Intent i1 = new Intent(fragment.activity, OrderApplyArbitrateActivity.class);
                    i1.putExtra("order_id", fragment.orderList.get(position)
                            .getOrder_id());
                    fragment.startActivity(i1);
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception e, Object... args) {
        fragment.destroyLoading();
    }
}
