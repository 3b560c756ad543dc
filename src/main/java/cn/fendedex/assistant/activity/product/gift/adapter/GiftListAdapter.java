/*
 * Binds Gift entries into rows that show an image, a title, a remaining count and an action button
 * whose label comes from the gift's type. Rows of type 6 show a source and a percent in place of
 * the start time and the leave/total pair. getView reuses recycled rows through a holder stored as
 * the row's tag, and attaches a GiftItemClickListener with the row's position to each button. That
 * listener reads the context, the gifts list, and the package and game names from this adapter's
 * package-visible fields.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.gift.Gift;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    /**
     * Read by GiftItemClickListener to start screens; it must be an Activity for type 6 clicks.
     */
    Context context;

    private LayoutInflater inflater;

    List<Gift> gifts;

    /**
     * Passed to the detail screen, together with gameName, for gifts that are not type 6.
     */
    String packageName;

    String gameName;

    /**
     * Evaluated at construction from AppState.appContext, so that context must be set before any
     * adapter is built.
     */
    File cacheDir = AppState.appContext.getCacheDir().getAbsoluteFile();

    public GiftListAdapter(Context context, List<Gift> gifts, String packageName, String gameName) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.packageName = packageName;
        this.gameName = gameName;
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

        GiftViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_app_gift_package_item, null);

        }

        holder = (GiftViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new GiftViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.fv_gift_tit);
            holder.leave = (TextView) convertView.findViewById(R.id.fv_gift_leave);
            holder.total = (TextView) convertView.findViewById(R.id.fv_gift_total);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.fv_gift_img);
            holder.button = (Button) convertView.findViewById(R.id.fv_gift_btn);
            holder.time = (TextView) convertView.findViewById(R.id.fv_text_time);
            holder.source = (TextView) convertView.findViewById(R.id.fv_text_resource);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.sourceLayout = (LinearLayout) convertView.findViewById(R.id.ll_source);
            convertView.setTag(holder);
        }

        // A new listener on each bind keeps the button's captured position in step with the row it
        // now shows.
        holder.button.setOnClickListener(new GiftItemClickListener(this, position));

        Gift gift = gifts.get(position);
        holder.title.setText(gift.getTit());
        // Each view's visibility is set in both branches because a recycled row may last have
        // shown the other type. For example, a type 6 row with percent 45 shows "45" with the
        // total hidden, while another row shows "12" and "/100".
        if (gift.getType() == 6) {
            holder.timeLayout.setVisibility(View.GONE);
            holder.sourceLayout.setVisibility(View.VISIBLE);
            holder.source.setText(gift.getSource());
            holder.leave.setText(gift.getPercent() + "");
            holder.total.setVisibility(View.GONE);

        } else {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.sourceLayout.setVisibility(View.GONE);
            holder.time.setText(gift.getStartTime());
            holder.leave.setText(gift.getLeave() + "");
            holder.total.setText("/" + gift.getTotal());
            holder.total.setVisibility(View.VISIBLE);

        }

        holder.image.setImageURI(Uri.parse(gifts.get(position).getImg()));

        int type = gift.getType();

        Log.e("XX", "type:" + type);
        // Types 1 to 6 each get a fixed label, and any other value shows "--".
        switch (type) {

            case 1:
                // 领取
                holder.button.setText("领取");
                break;

            case 2:
                // 提醒
                holder.button.setText("提醒");
                break;

            case 3:
                // 淘号
                holder.button.setText("淘号");
                break;

            case 4:
                holder.button.setText("已领取");
                break;

            case 5:
                holder.button.setText("已提醒");
                break;
            case 6:
                holder.button.setText("查看");
                break;

            default:
                holder.button.setText("--");
        }

        return convertView;
    }

    /**
     * Holds one row's child views so findViewById runs only once per row view.
     */
    private static class GiftViewHolder {
        TextView title;//礼包名称
        TextView leave;
        TextView total;//总数
        Button button;//按钮
        TextView time;//时间
        TextView source;//来源
        SimpleDraweeView image;//图片
        LinearLayout timeLayout;//时间显示
        RelativeLayout rootLayout;
        LinearLayout sourceLayout;//来源显示
    }
}
