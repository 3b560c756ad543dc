/*
 * Shows a list of strings in which at most one row is highlighted. selectedPosition holds that
 * row's index, or -1 for none. Each setter stores the index and calls notifyDataSetChanged, so
 * getView repaints the visible rows.
 */
package cn.fendedex.assistant.activity.publish.coin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String> items;
    /**
     * -1 never equals a real position, so no row is highlighted until a selection is set.
     */
    private int selectedPosition = -1;// 选中的位置

    public SingleChoiceAdapter(Context context, List<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // 这个方法是重新加载一遍getView里面的所有东西
        notifyDataSetChanged();
    }

    // 选中某项
    public void selectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    // 接口可以让外部获得selectedPosition的值
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, although getItem and getView still index the list
        // directly.
        return (items == null || (items == null || items.size() == 0)) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent ignores the layout root's layout parameters.
            view = inflater.inflate(R.layout.fragment_public_filter_item, null);
        }
        // 读取数据
        TextView txt = (TextView) ViewFinder.get(view, R.id.txt);
        txt.setText(items.get(position));

        // Both branches set the background and the text colour, because a recycled view may still
        // carry the other state.
        if (selectedPosition == position) {
            txt.setBackgroundResource(R.drawable.btn_product_filter_checked);
            // #f14118
            txt.setTextColor(0xfff14118);
        } else {
            txt.setBackgroundResource(R.drawable.btn_gray_enabled);
            // #646464
            txt.setTextColor(0xff646464);
        }

        return view;
    }
}
