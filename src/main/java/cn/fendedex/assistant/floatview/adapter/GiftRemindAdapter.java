/*
 * Shows gift reminders with icon, name, start time and a button whose label and behaviour depend
 * on how close the start time is. On each bind getTimeState classifies the start time, and the
 * result goes to the row's action and header listeners. A claim runs CardCodeFetchTask on a new
 * thread, which fills cardCode or errorMessage and posts to handler. GiftRemindHandler then
 * updates the list and opens the code alert, passing callbackHandler on to it.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.gift.GiftRemind;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.DateUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 礼包提醒adapter
 */
public class GiftRemindAdapter extends BaseAdapter {

    Context context;
    FvBaseAlert alert;
    List<GiftRemind> giftList;
    /**
     * Written by the fetch task before it posts message 19 and read by the handler to build the
     * code alert; errorMessage is used the same way for message 20.
     */
    String cardCode;
    String errorMessage;
    String giftCode;
    /**
     * Supplied by the caller and only forwarded to the code alert shown after a successful claim.
     */
    Handler callbackHandler;

    private LayoutInflater inflater;

    private static class GiftRemindViewHolder {
        TextView titleView;
        TextView timeView;
        SimpleDraweeView imageView;
        TextView copyView;
        RelativeLayout headLayout;
    }

    /**
     * The fetch task's posts and the handler's cases use 19 and 20 as literals, matching these
     * values.
     */
    private static final int MSG_RECEIVE_SUCCESS = 19;
    private static final int MSG_RECEIVE_FAIL = 20;

    /**
     * 处理异步请求
     */
    Handler handler = new GiftRemindHandler(this);

    public GiftRemindAdapter(Context context, FvBaseAlert alert, List<GiftRemind> giftList, String giftCode, Handler mHandler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.giftList = giftList;
        this.alert = alert;
        this.giftCode = giftCode;
        this.callbackHandler = mHandler;
    }

    @Override
    public int getCount() {
        return giftList == null ? 0 : giftList.size();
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

        GiftRemindViewHolder holder = (GiftRemindViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftRemindViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.imageView = (SimpleDraweeView) convertView
                    .findViewById(R.id.image);
            holder.copyView = (TextView) convertView.findViewById(R.id.copy);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);

            convertView.setTag(holder);
        }
        // 礼包图标
        Uri uri = Uri.parse(giftList.get(position).getGiftImg());
        holder.imageView.setImageURI(uri);

        // 礼包名
        holder.titleView.setText(giftList.get(position).getGiftName());

        // 开始时间
        holder.timeView.setText(DateUtils.formatDateTime(giftList.get(position).getStartTime()));

        // 比较时间：展示礼包状态
        int timeState = getTimeState(giftList.get(position).getStartTime());
        // 0表示当前时间≥设置时间： 快速领取
        if (timeState == 0) {
            holder.copyView.setText("快速领取");
            // 1表示距设置时间不到5分钟： 查看
        } else if (timeState == 1) {
            holder.copyView.setText("查看");
            /// 2表示当前时间＜设置时间 ： 取消提醒
        } else if (timeState == 2) {
            holder.copyView.setText("取消提醒");
        } else {
            holder.copyView.setText("");
        }

        // The same state goes to both listeners, so the button's action matches the label just
        // set.
        holder.copyView.setOnClickListener(new GiftRemindActionListener(this, timeState, position));

        holder.headLayout.setOnClickListener(new GiftRemindOpenListener(this, timeState, position));

        return convertView;
    }

    /**
     * Shows the loading indicator before the worker starts; the handler hides it on whichever
     * message comes back. Each call starts a new thread.
     */
    final void receiveGift(final int id, final int index) {
        AppState.floatViewPanel.showLoading("正在领取");
        Thread thread = new Thread(new CardCodeFetchTask(this, id, index));
        thread.start();
    }

    /**
     * 比较当前时间与提醒设置的时间
     *
     * @param srcTime 提醒设置的时间
     * @return 0 已到时间，1 距设置时间不到5分钟，2 未到时间，3 比较失败
     */
    public int getTimeState(Date srcTime) {
        int result = 3;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // 礼包提醒设置的时间
            c1.setTime(srcTime);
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
     * Appends to the current list, which must be non-null here; setGifts swaps the reference
     * instead.
     */
    public void addGifts(List<GiftRemind> list) {
        giftList.addAll(list);
        notifyDataSetChanged();
    }

    public void setGifts(List<GiftRemind> list) {
        this.giftList = list;
        notifyDataSetChanged();
    }

}
