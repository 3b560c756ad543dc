/*
 * Adapts a list of product subtype entries into rows that show an icon, a name and an optional
 * highest-discount label. getView inflates a fresh row on every call and fills it from the entry
 * at that position.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubtypeAdapter extends BaseAdapter
{
    /**
     * A plain holder filled by findViewById inside getView. It is never stored as a tag, so each
     * call builds a new one.
     */
    class SubtypeViewHolder
    {

        SimpleDraweeView imageView;
        TextView nameView;
        TextView discountView;

        SubtypeViewHolder()
        {
            super();
        }
    }


    private LayoutInflater inflater;
    private List<ProductSubtypeModel.SubtypeInfo> subtypes;

    public SubtypeAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> list)
    {
        subtypes = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return subtypes.size();
    }

    @Override
    public Object getItem(int i)
    {
        return subtypes.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is built on each call, so no state from another position can carry over; the
        // passed-in view is replaced.
        SubtypeViewHolder holder = new SubtypeViewHolder();
        view = inflater.inflate(R.layout.recharge_channel_item, null);
        holder.imageView = (SimpleDraweeView)view.findViewById(R.id.image_view);
        holder.nameView = (TextView)view.findViewById(R.id.text_view);
        holder.discountView = (TextView)view.findViewById(R.id.discount_view);
        holder.nameView.setText(subtypes.get(i).getName());
        double d = subtypes.get(i).getHighest_discount();
        // Shows the discount only for values strictly between 0 and 10. For example, 7.5 becomes
        // 7.5 followed by the zhe_qi string, while 0 or 10 give empty text.
        if (d > 0.0D && d < 10D)
        {
            holder.discountView.setText((new StringBuilder()).append(d).append(FendedexApplication.getInstance().getString(R.string.zhe_qi)).toString());
        } else
        {
            holder.discountView.setText("");
        }
        // the first entry is the "all" item with a fixed icon
        if (i == 0)
        {
            holder.imageView.setImageResource(R.drawable.product_subtype_all);
        } else
        {
            // Other positions load a non-empty icon URL. An empty or null URL leaves the freshly
            // inflated image view as the layout defines it.
            String s = subtypes.get(i).getIcon();
            if (!TextUtils.isEmpty(s))
            {
                holder.imageView.setImageURI(Uri.parse(s));
                return view;
            }
        }
        return view;
    }
}
