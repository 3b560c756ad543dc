/*
 * Backs a list or grid of filter labels in which at most one entry is highlighted.
 * selectedPosition holds the chosen index, with -1 meaning none. getView paints each row from that
 * index. The click listener it attaches writes the new index back and asks for a redraw, so a
 * selection change goes through notifyDataSetChanged rather than touching views directly.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;

import java.util.List;

/**
 * Description: adapter for the product filter items
 */
public class FilterAdapter extends BaseAdapter{
    /**
     * Package-private so FilterItemClickListener can set it directly; -1 matches no row.
     */
    int selectedPosition = -1;
    private List<ProductFilterModel.ProductFilter.Item> filterItems;
    private Context context;
    private LayoutInflater inflater;

    public FilterAdapter(Context context, List<ProductFilterModel.ProductFilter.Item> filterInfos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.filterItems = filterInfos;
    }

    /**
     * Resets to no selection and redraws, so every label returns to the normal style.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list, so the view shows no rows instead of
        // reading a missing list.
        return filterItems == null || filterItems != null && filterItems.size() == 0 ? 0 : filterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filterItems.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fv_public_filter_item, null);
        }
        // The holder is read from the tag and built when it is missing, so even a reused view that
        // came without one gets its label lookup cached.
        FilterViewHolder holder = (FilterViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new FilterViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        }
        holder.label.setText(filterItems.get(position).getName());
        // Both branches set background and text color, so a recycled label never keeps the
        // highlight of the row it showed before; e.g. with selectedPosition 2, only row 2 gets the
        // select style.
        if (selectedPosition == position) {
            holder.label.setBackgroundResource(R.drawable.fv_pay_type_bg_select);
            holder.label.setTextColor(0xfff14118);
        } else {
            holder.label.setBackgroundResource(R.drawable.fv_pay_type_bg_n);
            holder.label.setTextColor(0xff646464);
        }

        // A new listener is bound on each call, so the label always reports the position it now
        // shows.
        holder.label.setOnClickListener(new FilterItemClickListener(this, position));

        return convertView;
    }

    private static class FilterViewHolder {
        TextView label;
    }

}
