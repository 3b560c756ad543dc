/*
 * Turns a tap on an order-status row into a status code and opens OrderSoldActivity with it. This
 * happens only while AppHelper reports a valid token; otherwise the tap does nothing.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;

class OrderStatusClickListener implements
        AdapterView.OnItemClickListener {
    final NewUserCenterFragment fragment;

    OrderStatusClickListener(
            NewUserCenterFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public void onItemClick(AdapterView<?> parent,
                            final View view, int position, long id) {
        if (AppHelper.isTokenValid()) {
            Bundle bundle = new Bundle();
            // Positions 0, 1 and 2 map to codes 2, 5 and 6. For example, the third row (position
            // 2) sends 6, and any other position sends -9999.
            switch (position) {
                case 0:
                    bundle.putInt("order_status_type",
                            2);
                    break;

                case 1:
                    bundle.putInt("order_status_type", 5);
                    break;

                case 2:
                    bundle.putInt("order_status_type", 6);
                    break;
                default:
                    bundle.putInt("order_status_type",
                            -9999);
                    break;
            }
            Intent intent = new Intent(fragment.activity,
                    OrderSoldActivity.class);
            // The code reaches the activity as the int extra "order_status_type".
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
