/*
 * Click handler for a confirmation dialog: it closes the dialog, shows the fragment's loading
 * indicator and sends an "order.confirm_product" request with the current member's uid and the
 * selected order's id, using request code 3 on the fragment's requester.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

class ConfirmOrderListener implements View.OnClickListener {
    
    final OrderSoldListFragment fragment;
    final Dialog dialog;
    
    ConfirmOrderListener(
            OrderSoldListFragment fragment,
            Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        dialog.dismiss();

        fragment.loadingDialog.showLoading();

        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        // fragment.selectedPosition must already point at an OrderModel in fragment.orderList, or
        // the lookup or cast throws.
        param.setOrder_id(((OrderModel) fragment.orderList.get(fragment.selectedPosition)).getOrder_id());
        fragment.httpRequester.request(3, "order.confirm_product", param, GeneralModel.class);
    }
}
