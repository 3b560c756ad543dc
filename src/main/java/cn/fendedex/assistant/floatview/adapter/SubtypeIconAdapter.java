/*
 * Grid adapter for payment subtypes. Each cell shows the subtype's icon (loaded from a URI), its
 * name, and a discount label. One cell, chosen through setSelected, gets the highlighted
 * background. Row views are reused: on first inflation the child views are looked up once and
 * stored in a holder kept in the view's tag. Every bind then resets the icon, background, name and
 * discount from the list, so a recycled cell never shows data left over from another position.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubtypeIconAdapter extends BaseAdapter {

    private List<ProductSubtypeModel.SubtypeInfo> subtypeList;
    /**
     * This defaults to 0, so the first item is highlighted until setSelected is called.
     */
    private int selectedIndex;
    private Context context;

    public SubtypeIconAdapter(Context context,List<ProductSubtypeModel.SubtypeInfo> subtypeList){

        this.context = context;
        this.subtypeList = subtypeList;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells.
        return subtypeList == null ? 0 : subtypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return subtypeList == null ? null : subtypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubtypeViewHolder holder;
        // A new row is inflated only when nothing can be recycled. A null parent means the root
        // layout params from the XML are not applied.
        if (convertView == null) {
            holder = new SubtypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_recharge_gridview_item, null, false);

            holder.imageView = (SimpleDraweeView) convertView
                    .findViewById(R.id.gridview_image);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.discountView = (TextView) convertView.findViewById(R.id.discode);
            holder.channelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_channel);

            // The holder goes into the tag so later binds skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (SubtypeViewHolder) convertView.getTag();
        }


        if(subtypeList!= null){
            if(holder.imageView != null){
                // getView is only asked for positions below getCount, so whenever this runs the
                // list holds at least one item.
                if(subtypeList.size() == 0){
                    holder.imageView.setVisibility(View.GONE);
                }else{
                    holder.imageView.setVisibility(View.VISIBLE);
                }

                // The icon string is parsed as-is and handed to Fresco's SimpleDraweeView, which
                // loads it.
                Uri uri = Uri.parse(subtypeList.get(position).getIcon());
                holder.imageView.setImageURI(uri);
            }
        }else{
            holder.imageView.setVisibility(View.GONE);
        }


        // Both backgrounds are set on every bind, so a recycled row does not keep the highlight.
        if (position == selectedIndex ) {
            holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_select);
        } else {
            holder.channelLayout.setBackgroundResource(R.drawable.fv_pay_type_bg_n);
        }


        // Name and discount are set on every bind, for the same reason as the background.
        holder.nameView.setText(subtypeList.get(position).getName());
        // 如果折扣率大于等于10或者没有，则不显示，否则显示
        if(subtypeList.get(position).getHighest_discount()>= 10 || subtypeList.get(position).getHighest_discount() ==  0){
            holder.discountView.setVisibility(View.GONE);
        } else{
            holder.discountView.setVisibility(View.VISIBLE);
            // Example: a highest discount of 8 shows "8折"; 10 or 0 hides the label.
            holder.discountView.setText(subtypeList.get(position).getHighest_discount()+"折");
        }

        return convertView;

    }

    /**
     * Rebinds all rows so that the old and new selected items redraw.
     */
    public void setSelected(int position){
        // The index is stored before the redraw so getView compares positions against the new
        // value.
        selectedIndex = position;
        notifyDataSetChanged();
        updateState();
    }

    private void updateState(){
    }

    /**
     * Non-static inner holder, created once per inflated row and kept in its tag.
     */
    private class SubtypeViewHolder {
        SimpleDraweeView imageView;
        RelativeLayout channelLayout;
        TextView nameView;
        TextView discountView;

    };
}
