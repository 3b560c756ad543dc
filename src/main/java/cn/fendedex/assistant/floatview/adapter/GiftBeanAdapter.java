/*
 * Binds the user's claimed gifts to list rows, each showing picture, title, start date and
 * exchange code. Rows reuse an inflated view and a holder cached in its tag. Each bind attaches a
 * fresh CopyCodeListener for the displayed code and a GiftUseListener for the position. Both
 * listeners read the adapter's package-visible context, list, alert and giftCode. The list can be
 * replaced or appended to, and either call refreshes the view.
 */
package cn.fendedex.assistant.floatview.adapter;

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
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用户礼包列表适配
 *         <p>
 *         点击头部：GiftUseListener
 *         点击复制：CopyCodeListener
 *         复制礼包码并显示
 *
 */
public class GiftBeanAdapter extends BaseAdapter {
    Context context;
    FvBaseAlert alert;
    List<GiftBean> giftList;  //GiftBean为展示用户礼包那一列表中的数据绑定类
    /**
     * Passed unchanged to every detail alert opened from a row header.
     */
    String giftCode;

    private LayoutInflater inflater;

    private static class GiftBeanViewHolder {
        TextView titleView;
        TextView timeView;
        TextView codeView;
        SimpleDraweeView imageView;
        TextView copyView;
        RelativeLayout headLayout;
        LinearLayout codeLayout;
    }

    public GiftBeanAdapter(Context context, List<GiftBean> giftList, FvBaseAlert alert, String giftCode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.giftList = giftList;
        this.alert = alert;
        this.giftCode = giftCode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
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
            convertView = inflater
                    .inflate(R.layout.fv_plate_my_gift_item, null);
        }

        // The holder is looked up by tag rather than by whether convertView was null. A view
        // without a tag gets its lookups built once, and a recycled view keeps its cached ones.
        GiftBeanViewHolder holder = (GiftBeanViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftBeanViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.codeView = (TextView) convertView.findViewById(R.id.text_code);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.imageView = (SimpleDraweeView) convertView
                    .findViewById(R.id.image);
            holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.ll_code);

            holder.copyView = (TextView) convertView.findViewById(R.id.copy);

            convertView.setTag(holder);

        }

        // 显示兑换码
        holder.codeLayout.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(giftList.get(position).getPic());
        holder.imageView.setImageURI(uri);

        // 礼包名
        holder.titleView.setText(giftList.get(position).getTitle());

        // 只显示开始时间中第一个空格前的部分
        holder.timeView.setText(giftList.get(position).getStartTime().toString().split(" ")[0]);

        holder.copyView.setText("一键复制");
        holder.codeView.setText(giftList.get(position).getCode());

        // 复制 兑换码
        String code = holder.codeView.getText().toString().trim();
        holder.copyView.setOnClickListener(new CopyCodeListener(this, code));

        // 点击头部查看礼包详情
        holder.headLayout.setOnClickListener(new GiftUseListener(this, position));

        return convertView;
    }

    /***
     * 处理时间 提醒 功能
     *
     * @return 0 表示当前时间已过设置时间的24小时之后  1表示距该时刻不到5分钟  2表示未到  3表示比较失败
     */
    private int getTimeState(Date srcTime) {
        int result = 3;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // 礼包提醒设置的时间 加上24小时
            c1.setTime(srcTime);
            // Moves the reference point a full day later, so every state below is measured against
            // srcTime plus 24 hours.
            c1.add(Calendar.HOUR_OF_DAY, 24);
            // 系统当前时间
            long diff = c2.getTimeInMillis() - c1.getTimeInMillis();

            if (diff >= 0)
                result = 0;
            else if (diff < 0 && diff > -300000)
                result = 1;
            else {
                result = 2;
            }
        } catch (Exception e) {
            result = 3;
            Log.d("FvGiftLeftListAdapter:", "时间比较失败！");
        }

        return result;
    }


    /**
     * Appends to the existing list object, so giftList must be non-null and mutable here. setGifts
     * instead swaps the reference and may pass null, which getCount treats as empty.
     */
    public void addGifts(List<GiftBean> list) {
        giftList.addAll(list);
        notifyDataSetChanged();
    }

    public void setGifts(List<GiftBean> list) {
        this.giftList = list;
        notifyDataSetChanged();
    }
}
