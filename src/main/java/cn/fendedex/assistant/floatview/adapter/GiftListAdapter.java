/*
 * Binds gift entries to list rows, choosing what each row shows by the entry's user status. Status
 * 6 shows the source and usable count and hides the time block and total. Every other status shows
 * the valid time and a remaining/total pair. The action button label follows the same status: 1 to
 * 6 each map to a label and anything else shows "--". Rows reuse inflated views with a holder
 * cached in the tag, and no click listeners are attached here.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    /**
     * Package-visible and never replaced by this adapter, so callers that change it must call
     * notifyDataSetChanged to see the rows update.
     */
    List<GiftInfo> giftList;

    private LayoutInflater inflater;
    private Context context;

    private static class GiftListViewHolder {
        TextView titleView;
        TextView leaveView;
        TextView totalView;
        SimpleDraweeView imageView;
        TextView buttonView;

        TextView timeView;
        TextView resourceView;
        LinearLayout timeLayout;
        LinearLayout sourceLayout;

        RelativeLayout headLayout;
    }

    File cacheDir = AppState.appContext.getCacheDir().getAbsoluteFile();

    public GiftListAdapter(Context context, List<GiftInfo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.giftList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from it.
        return giftList == null || giftList.size() == 0 ? 0 : giftList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fv_plate_my_lb_item, null);
        }

        // The holder comes from the tag, so any view lacking one gets its lookups done once and
        // then cached.
        GiftListViewHolder holder = (GiftListViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftListViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.fv_gift_tit);
            holder.leaveView = (TextView) convertView.findViewById(R.id.fv_gift_leave);
            holder.totalView = (TextView) convertView.findViewById(R.id.fv_gift_total);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.fv_gift_img);
            holder.buttonView = (TextView) convertView.findViewById(R.id.fv_gift_btn);

            holder.timeView = (TextView) convertView.findViewById(R.id.fv_text_time);
            holder.resourceView = (TextView) convertView.findViewById(R.id.fv_text_resource);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.sourceLayout = (LinearLayout) convertView.findViewById(R.id.ll_source);

            convertView.setTag(holder);
        }


        GiftInfo giftInfo = giftList.get(position);
        holder.titleView.setText(giftInfo.getName());

        // 判断礼包状态-----界面显示不同
        // 状态6显示来源，不显示时间和总数
        if (giftInfo.getUserStatus() == 6) {
            holder.timeLayout.setVisibility(View.GONE);
            holder.sourceLayout.setVisibility(View.VISIBLE);
            holder.resourceView.setText(giftInfo.getSource());
            // Concatenating with an empty string hands setText a CharSequence; passing a bare int
            // would make TextView treat it as a string resource id.
            holder.leaveView.setText(giftInfo.getUsableCount() + "");
            holder.totalView.setVisibility(View.GONE); // 隐藏总数
        } else {
            // Both branches set every visibility they touch, because a recycled row may arrive
            // from either layout.
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.sourceLayout.setVisibility(View.GONE);
            holder.timeView.setText(giftInfo.getValidTime());
            holder.leaveView.setText(giftInfo.getLeftCount() + ""); // 剩余数量
            holder.totalView.setText("/" + giftInfo.getTotalCount());
            holder.totalView.setVisibility(View.VISIBLE);
        }

        // 显示 礼包图片
        Uri uri = Uri.parse(giftList.get(position).getPicture());
        holder.imageView.setImageURI(uri);

        //button状态 button显示：领取 、提醒、淘号、查看等
        switch (giftInfo.getUserStatus()) {
            case 1: {
                holder.buttonView.setText("领取");
                break;
            }
            case 2: {
                holder.buttonView.setText("提醒");
                break;
            }
            case 3: {
                holder.buttonView.setText("淘号");
                break;
            }
            case 4: {
                holder.buttonView.setText("已领取");
                break;
            }
            case 5: {
                holder.buttonView.setText("已提醒");
                break;
            }
            case 6: {
                holder.buttonView.setText("查看");
                break;
            }
            default:
                holder.buttonView.setText("--");
                break;
        }

        return convertView;
    }
}
