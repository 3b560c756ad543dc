/*
 * Single-choice list of filter items: each row shows an item's name and is drawn highlighted when
 * its position equals selectedIndex. Each bound row gets a FilterItemClickListener, which moves
 * selectedIndex to that row and redraws. clearSelection resets the index to -1, and
 * getSelectedIndex lets the caller read the choice.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;

import java.util.List;

public class ProductFilterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ProductFilterModel.ProductFilter.Item> items;
    /**
     * Package-private so FilterItemClickListener can set it directly.
     */
    int selectedIndex = -1;//默认不选中

    public ProductFilterAdapter(Context context,
                                List<ProductFilterModel.ProductFilter.Item> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_public_filter_item, null);
        }
        // The holder is read from the tag and created if missing, so a recycled row without a
        // holder is still handled.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        }
        holder.nameView.setText(items.get(position).getName());
        // Only one row can match, so at most one is highlighted. Clicking the selected row again
        // keeps it selected rather than clearing it.
        if (selectedIndex == position) {
            holder.nameView.setBackgroundResource(R.drawable.btn_product_filter_checked);
            holder.nameView.setTextColor(0xFFF14118);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.btn_gray_enabled);
            holder.nameView.setTextColor(0xFF646464);
        }
        // A fresh listener per bind ties the click to this row's current position.
        holder.nameView.setOnClickListener(new FilterItemClickListener(this, position));
        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
    }

}
