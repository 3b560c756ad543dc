/*
 * Backs the recharge price grid by holding a list of price strings and one selected index, and
 * redraws through notifyDataSetChanged whenever either changes. selectedPosition starts at 0, so
 * the first price is drawn as selected until a caller picks another.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

/**
 * 充值面额列表: 每项显示一个价格, 选中项换用选中背景.
 */
public class PriceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports 0; getItem and getView index it directly.
     */
    private List<String> prices;
    private int selectedPosition;

    public PriceAdapter(Context context, List<String> prices) {
        this.prices = prices;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference, not the contents, so passing the list already held still triggers a
     * redraw.
     */
    public void setData(List<String> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData.
     */
    public void setPriceList(List<String> prices) {
        setData(prices);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so root layout params from the item layout are not
            // applied.
            convertView = inflater.inflate(R.layout.recharge_price_item, null);
        }
        TextView priceView = (TextView) convertView.findViewById(R.id.price);
        // The string is shown as-is with the R.string.yuan text appended; e.g. "6.0" is shown as
        // 6.0 followed by that text.
        priceView.setText(prices.get(position) + priceView.getContext().getString(R.string.yuan));
        // 复用的行也要重设背景
        priceView.setBackgroundResource(position == selectedPosition ? R.drawable.grey_frame_selected
                : R.drawable.grey_frame_normal);
        return convertView;
    }
}
