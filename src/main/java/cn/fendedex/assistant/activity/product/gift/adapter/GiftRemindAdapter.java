/*
 * Lists gift reminders and gives each row one action that depends on how the gift's start time
 * compares with now. getView works out that state with getRemindState and passes it to a
 * GiftRemindActionListener, which claims the gift, opens its details or cancels the reminder.
 * Claiming shows a loading dialog and runs GiftRemindClaimTask on a new thread. The task writes
 * cardCode or errorMessage into this adapter and posts a message to the handler, which hides the
 * dialog and updates the list on the handler's thread. Headers open the detail screen through
 * GiftRemindItemClickListener.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.entity.gift.GiftRemind;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GiftRemindAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible because the listeners, the claim task and the handler all read it; the
     * handler and the cancel action also remove entries from it.
     */
    List<GiftRemind> gifts;
    /**
     * These values match the literal codes 19 and 20 that the claim task sends and the handler
     * switches on.
     */
    private static final int MSG_CLAIM_SUCCESS = 19;
    private static final int MSG_CLAIM_FAIL = 20;
    LoadingDialog loadingDialog;

    /**
     * Handler's no-argument constructor binds to the looper of the thread that builds the adapter,
     * so building it on the main thread keeps list changes there.
     */
    Handler handler = new GiftRemindHandler(this);
    /**
     * Written by the claim task's worker thread before it posts a message; errorMessage is shown
     * by the handler on code 20.
     */
    String cardCode;
    String errorMessage;

    public GiftRemindAdapter(Context context, List<GiftRemind> gifts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        // One dialog per adapter: claimGift shows it, and the handler hides it on any message.
        this.loadingDialog = new LoadingDialog(context);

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

        GiftRemindViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_gift_package_mine_right_item, null);

        }

        holder = (GiftRemindViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftRemindViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            holder.action = (TextView) convertView.findViewById(R.id.copy);
            holder.header = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            convertView.setTag(holder);
        }

        holder.image.setImageURI(Uri.parse(gifts.get(position).getGiftImg()));

        holder.title.setText(gifts.get(position).getGiftName());
        holder.time.setText(DateUtils.formatDate(gifts.get(position).getStartTime()));
        // The state chosen here fixes both the button label and what its listener does until the
        // row is bound again, so a row that was 2 when bound stays a cancel button even after its
        // start time passes.
        int state = getRemindState(gifts.get(position).getStartTime());

        if (state == 0) {
            // 领取
            holder.action.setText("快速领取");

        } else if (state == 1) {
            holder.action.setText("查看");
        } else if (state == 2) {
            holder.action.setText("取消提醒");
        } else {
            holder.action.setText("");
        }
        holder.action.setOnClickListener(new GiftRemindActionListener(this, state, position));

        holder.header.setOnClickListener(new GiftRemindItemClickListener(this, position));

        return convertView;
    }

    void openDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", gifts.get(position).getId());
        bundle.putString("packageName", "");
        bundle.putString("gameName", "");
        bundle.putInt("fvTyle", 1);
        InputLimiter.startActivity(context, GiftPackageDetailActivity.class, bundle);
    }

    /**
     * The dialog is shown before the worker starts and is hidden only when the handler receives
     * the task's message.
     */
    final void claimGift(final int id, final int position) {
        this.loadingDialog.showLoading("正在领取");
        new Thread(new GiftRemindClaimTask(this, id, position)).start();
    }

    // 0: started, 1: starts within five minutes, 2: starts later, 3: comparison failed
    public int getRemindState(Date d1) {
        Calendar now = Calendar.getInstance();
        Calendar d2 = Calendar.getInstance();
        int state = 3;

        try {
            d2.setTime(d1);
            // The result is positive once now is past the start. A start 3 minutes away gives
            // -180000, which is above -300000, so the state is 1; a start 10 minutes away gives
            // -600000 and state 2.
            long result = now.getTimeInMillis() - d2.getTimeInMillis();

            if (result >= 0) {
                // 领取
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

    public void addGifts(List<GiftRemind> gifts) {
        // Appends in place to the current list, so that list must be non-null and modifiable.
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public void setGifts(List<GiftRemind> gifts) {
        // Stores the given list itself, so the listeners and the claim task index into it from
        // then on.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    private static class GiftRemindViewHolder {

        TextView title;
        TextView time;
        SimpleDraweeView image;
        TextView action;
        RelativeLayout header;
    }

}
