/*
 * Grid adapter over a list of subtype names that highlights at most one cell. The cell whose
 * position equals selectedIndex gets the selected frame, and every other cell gets the normal
 * frame. Setting or clearing the selection calls notifyDataSetChanged so the grid redraws.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.List;

public class EquipSubtypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;
    /**
     * -1 means no cell is selected, because no position is negative.
     */
    private int selectedIndex = -1;

    public EquipSubtypeAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of throwing.
        return items != null && (items != null && items.size() != 0) ? items.size() : 0;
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
    public View getView(int position, View view, ViewGroup viewgroup) {
        // Recycled views are reused. Both branches below set the background, so a recycled cell
        // never keeps an old highlight.
        if (view == null)
            view = inflater.inflate(R.layout.item_gridview_equip_pubish, null);
        TextView nameTxt = (TextView) ViewFinder.find(view, R.id.txt);
        nameTxt.setText(items.get(position));
        if (selectedIndex == position) {
            nameTxt.setBackgroundResource(R.drawable.grey_frame_selected);
        } else {
            nameTxt.setBackgroundResource(R.drawable.grey_frame_normal);
        }

        return view;
    }

}
