/*
 * Handles the confirm button in the confirm-receipt dialog. It closes the dialog, shows the
 * loading indicator and sends an "order.confirm_product" request for the chosen order, tagged with
 * request id 3.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

class OrderListConfirmReceiveClickListener implements View.OnClickListener {
    final OrderListFragment fragment;
    final Dialog dialog;

    OrderListConfirmReceiveClickListener(OrderListFragment orderListFragment, Dialog dialog) {
        this.fragment = orderListFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.loadingDialog.showLoading();
        OrderInfoRequestParam orderInfoRequestParam = new OrderInfoRequestParam();
        orderInfoRequestParam.setUid(AppPrefs.getMemberInfo().getUid());
        // The order is taken from fragment.selectedPosition as it stands at click time. That field
        // must already point at the chosen row when the dialog is shown.
        orderInfoRequestParam.setOrder_id(fragment.orderList.get(fragment.selectedPosition).getOrder_id());
        fragment.requestManager.request(3, "order.confirm_product", orderInfoRequestParam, GeneralModel.class);
    }
}
