/*
 * Starts the fragment's jump intent through its activity when tapped. The intent is read at click
 * time, and if it is null the tap does nothing.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

class OrderListOpenIntentClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    OrderListOpenIntentClickListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.jumpIntent != null) {
            fragment.activity.startActivity(fragment.jumpIntent);
        }
    }
}
