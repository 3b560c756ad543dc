/*
 * Adapter for the order list: each row shows an order's product name, server info, amount, an
 * unread badge and an action button whose text and background follow the order status. Button taps
 * are not handled here but posted to the Handler supplied by the caller, as MSG_ORDER_CLICK with
 * the order. Rows are reused through a ViewHolder kept in the view's tag.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * The what-code the receiving Handler checks to recognise an action-button tap; the message's
     * obj is the tapped OrderModel.
     */
    public static final int MSG_ORDER_CLICK = 999;
    private LayoutInflater inflater;
    List<OrderModel> orders;
    Handler handler;

    public OrderListAdapter(Context context, List<OrderModel> orderList, Handler handler) {
        inflater = LayoutInflater.from(context);
        orders = orderList;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public OrderModel getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fv_order_list_item, null);
            holder.titleView = ((TextView) convertView.findViewById(R.id.fv_order_list_tv_title));
            holder.areaView = ((TextView) convertView.findViewById(R.id.fv_order_list_tv_area));
            holder.priceView = ((TextView) convertView.findViewById(R.id.fv_order_list_tv_price));
            holder.unreadView = ((TextView) convertView.findViewById(R.id.fv_order_list_tv_unread));
            holder.actionButton = ((Button) convertView.findViewById(R.id.fv_order_list_btn));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderModel orderData = getOrder(position);
        holder.titleView.setText(orderData.getProduct_name());
        holder.areaView.setText(orderData.getProduct_server_info());
        holder.priceView.setText("￥" + orderData.getOrder_amount());
        // The badge is shown only for a positive count, e.g. 3 shows "3"; zero or less hides it.
        if (orderData.getUnread_msg_count() > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText("" + orderData.getUnread_msg_count());
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // Status codes 0, 100, 2, 10, 110 and 6 each pick a label and a button background; no
        // other code is handled here.
        switch (orderData.getOrder_status()) {
            case 0:
                holder.actionButton.setText(R.string.order_state_not_pay);
                holder.actionButton.setBackgroundResource(R.drawable.btn_dark_gray_selector);
                break;
            case 100:
                holder.actionButton.setText(R.string.order_state_paying);
                holder.actionButton.setBackgroundResource(R.drawable.btn_red_selector);
                break;
            case 2:
                holder.actionButton.setText(R.string.order_state_handling);
                holder.actionButton.setBackgroundResource(R.drawable.btn_orange_selector);
                break;
            case 10:
                holder.actionButton.setText(R.string.order_state_refund);
                holder.actionButton.setBackgroundResource(R.drawable.btn_dark_gray_selector);
                break;
            case 110:
                holder.actionButton.setText(R.string.order_state_pay_failure);
                holder.actionButton.setBackgroundResource(R.drawable.btn_dark_gray_selector);
                break;
            case 6:
                holder.actionButton.setText(R.string.order_state_success);
                holder.actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
                break;
        }

        // A new listener per bind captures this row's order, since the view may be recycled for
        // another position.
        holder.actionButton.setOnClickListener(new OrderButtonClickListener(this, orderData));

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView areaView;
        TextView priceView;
        TextView unreadView;
        Button actionButton;
    }

}
