/*
 * Binds a list of GiftBean entries into rows that show an image, a title, a start date and a code,
 * with a copy button and a clickable header. getView reuses recycled rows and keeps their child
 * views in a holder stored as the row's tag. Each bind attaches new listeners that capture the
 * row's position or its code. The copy listener reads this adapter's context, and the header
 * listener reads its gifts list when clicked, so both depend on those package-visible fields.
 * addGifts appends to the current list, while setGifts replaces it.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.gift.GiftBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GiftBeanAdapter extends BaseAdapter {
    /**
     * Package-visible so the copy and header listeners can reach system services and start screens
     * through it.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Read directly by GiftBeanItemClickListener when a header is clicked; getCount treats null as
     * empty.
     */
    List<GiftBean> gifts;

    private String label;


    public GiftBeanAdapter(Context context, List<GiftBean> gifts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;

    }

    @Override
    public int getCount() {
        return (gifts == null || gifts.size() == 0) ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GiftBeanViewHolder holder;
        // The row is inflated without a parent, so its root layout params are not resolved against
        // the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_gift_package_mine_right_item, null);

        }

        // A freshly inflated row has no tag yet, so the holder is built once per row view and
        // reused on every later bind of that view.
        holder = (GiftBeanViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftBeanViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.code = (TextView) convertView.findViewById(R.id.text_code);
            holder.header = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.ll_code);
            holder.copy = (TextView) convertView.findViewById(R.id.copy);
            convertView.setTag(holder);
        }

        // Visibility is reset on every bind because a recycled row keeps whatever a previous bind
        // left on it.
        holder.codeLayout.setVisibility(View.VISIBLE);

        holder.image.setImageURI(Uri.parse(gifts.get(position).getPic()));

        holder.title.setText(gifts.get(position).getTitle());
        // Only the part of the start time's string form before its first space is shown.
        holder.time.setText(gifts.get(position).getStartTime().toString().split(" ")[0]);
        holder.copy.setText(R.string.copy);
        holder.code.setText(gifts.get(position).getCode());
        // The code is read back from the TextView and trimmed, so the listener copies the text as
        // displayed, without surrounding whitespace.
        String code = holder.code.getText().toString().trim();
        // New listeners are made on each bind so the captured code and position match the entry
        // this recycled row now shows.
        holder.copy.setOnClickListener(new GiftCodeCopyListener(this, code));

        holder.header.setOnClickListener(new GiftBeanItemClickListener(this, position));

        return convertView;
    }

    // 0: a day after the given time has passed, 1: within five minutes of it, 2: later, 3: comparison failed
    private int getExpireState(Date d1) {
        Calendar now = Calendar.getInstance();
        Calendar d2 = Calendar.getInstance();
        int state = 3;

        try {
            d2.setTime(d1);
            // Adding 24 hours moves the reference a day past the given time, so a time of 10:00
            // yesterday gives 0 from 10:00 today on.
            d2.add(Calendar.HOUR_OF_DAY, 24);
            long result = now.getTimeInMillis() - d2.getTimeInMillis();

            if (result >= 0) {
                state = 0;

            } else if (result < 0 && result > -1000 * 60 * 5) {
                state = 1;

            } else {
                state = 2;
            }

        } catch (Exception e) {
            Log.d("FvGiftLeftListAdapter:", "时间比较失败！");
            state = 3;
        }

        return state;
    }


    public void addGifts(List<GiftBean> gifts) {
        // Appends in place to the list given at construction or by setGifts, so that list must be
        // non-null and modifiable.
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public void setGifts(List<GiftBean> myGifts) {
        // Keeps the given list itself rather than a copy, so later changes by the caller show on
        // the next redraw.
        this.gifts = myGifts;
        notifyDataSetChanged();
    }


    /**
     * Holds the child views of one row so they are looked up only once per row view.
     */
    private static class GiftBeanViewHolder {

        TextView title;
        TextView time;
        SimpleDraweeView image;
        TextView copy;
        TextView code;
        LinearLayout codeLayout;
        RelativeLayout header;

    }
}
