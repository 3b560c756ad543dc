/*
 * Shows a grid of recharge amounts in which one cell is highlighted. The price strings and the
 * selected index can be replaced through setSelectedPosition, setPrices or updatePrices, and each
 * of these triggers a redraw. getView appends the unit to each price and picks the selected or
 * normal background by comparing positions.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class RechargePriceAdapter extends BaseAdapter {

    private Context context;
    private List<String> prices;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0 as an int field, so the first price is highlighted until another index is set;
     * an index outside the list highlights nothing.
     */
    private int selectedPosition;

    public RechargePriceAdapter(Context context, List<String> prices ) {
        this.context = context;
        // Because of the cast, the constructor accepts only an ArrayList or null, and any other
        // List implementation throws ClassCastException. setPrices and updatePrices accept any
        // List.
        this.prices = (ArrayList<String>) prices;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, and getItem then returns null.
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices == null ? null : prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder holder;
        if (convertView == null ) {
            holder  = new PriceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_recharge_gridview_item2, null, false);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            holder.channelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_channel);
            convertView.setTag(holder);
        }else {
            holder = (PriceViewHolder) convertView.getTag();
        }

        // e.g. the string "50" is shown as "50元".
        holder.priceText.setText(prices.get(position)+"元");
        // Both branches set the background, so a recycled cell drops an old highlight.
        if (position == selectedPosition) {
            holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_select);
        }else {
            holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_n);
        }
        return convertView;
    }

    /**
     * 设置所有的数据
     * @param prices
     */
    public void setPrices(List<String> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    /**
     * 更新所有的数据
     * @param prices
     * @param selectedPosition
     */
    public void updatePrices(List<String> prices, int selectedPosition ) {
        this.prices = prices;
        // Setting the list and the index together gives a single redraw, so the highlight never
        // lands on an index taken from the old list.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private class PriceViewHolder {
        TextView priceText;
        RelativeLayout channelLayout;
    }
}
