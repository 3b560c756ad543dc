/*
 * Starts the sold-orders fragment's jump intent when tapped, through the fragment itself. The
 * intent is read at click time, and a null intent makes the tap do nothing.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

class OrderSoldOpenIntentClickListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;

    OrderSoldOpenIntentClickListener(OrderSoldListFragment orderSoldListFragment) {
        this.fragment = orderSoldListFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.jumpIntent != null) {
            fragment.startActivity(fragment.jumpIntent);
        }
    }
}
