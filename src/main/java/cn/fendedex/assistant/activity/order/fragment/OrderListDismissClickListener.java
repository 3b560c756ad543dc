/*
 * Closes the dialog it was built with when the view is clicked. The order list and its data are
 * left untouched.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

class OrderListDismissClickListener implements View.OnClickListener {
    final OrderListFragment fragment;
    final Dialog dialog;

    OrderListDismissClickListener(OrderListFragment orderListFragment, Dialog dialog) {
        this.fragment = orderListFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
