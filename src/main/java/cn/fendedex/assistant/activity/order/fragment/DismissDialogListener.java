/*
 * Click handler whose only action is to dismiss the dialog given at construction.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    
    final OrderSoldListFragment fragment;
    final Dialog dialog;
    
    DismissDialogListener(
            OrderSoldListFragment fragment,
            Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        dialog.dismiss();
    }
}
