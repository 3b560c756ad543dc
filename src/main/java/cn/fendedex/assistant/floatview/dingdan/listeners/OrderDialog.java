/*
 * Chat adapter for an order's message list that also carries an inline rating form. Each message
 * becomes one of three row kinds: the rating row, a received message, or a sent message with a
 * sending spinner and a tappable status icon. Rating choices live in adapter fields shared by
 * every rating row; the radio, grid and text listeners write them and call DialogListener.refresh,
 * and getView re-applies them on the next bind. Text rows have bracketed emoji codes overlaid with
 * image spans loaded from raw resources. setResendListener and setDialogListener must be called
 * before a resend tap or a radio change reaches them.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.VoteOption;
import cn.fendedex.assistant.activity.order.adapter.VoteOptionAdapter;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.util.DateFormatter;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.EmojiManager;
import cn.fendedex.assistant.widget.emoji.EmojiSpanHolder;
import cn.fendedex.assistant.widget.emoji.EmojiStreamLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderDialog extends BaseAdapter {
    /**
     * Matches codes such as [face_7] or [face_12]: the word face_ and one or two digits inside
     * square brackets.
     */
    private Pattern emojiPattern = Pattern.compile("\\[face_\\d{1,2}\\]");
    private Context context;
    /**
     * These fields hold the rating in progress for the whole adapter rather than per row, so it
     * survives row recycling and refreshes; selectedReason starts at the favourable label to match
     * voteType 10.
     */
    String selectedReason = "好评";
    String otherReason = "";
    int voteType = 10; // 10好评，0差评
    boolean focusOtherReason = false;
    Handler refreshHandler = new OrderHandler(this);
    ResendListener resendListener;
    DialogListener dialogListener;

    /**
     * submitVote receives the finished rating; refresh is called after the vote choice changes so
     * the list is redrawn.
     */
    public interface DialogListener {
        void submitVote(int voteType, int gradeNo, String feedback);

        void refresh();
    }

    /**
     * resend gets the row's position and its message text after the status icon of a sent message
     * is tapped.
     */
    public interface ResendListener {
        void resend(int position, String content);
    }

    List<VoteOption> reasons;
    VoteOptionAdapter reasonAdapter;
    List<SaleCustomerMsgModel> messages;
    private LayoutInflater inflater;

    public OrderDialog(Context context, List<SaleCustomerMsgModel> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);

        // Five reasons are built in a fixed order; the first starts selected, and the fifth, the
        // last one added, is the one that reveals the free-text field in getView.
        reasons = new ArrayList<VoteOption>();
        VoteOption r = new VoteOption();
        r.setName("发货太慢");
        r.setSelected(true);
        reasons.add(r);
        r = new VoteOption();
        r.setName("态度不好");
        reasons.add(r);
        r = new VoteOption();
        r.setName("回复不及时");
        reasons.add(r);
        r = new VoteOption();
        r.setName("收到商品有误");
        reasons.add(r);
        r = new VoteOption();
        r.setName("其他");
        reasons.add(r);

        // One reason adapter is shared by every rating row's grid, so a selection made in one grid
        // shows in all.
        reasonAdapter = new VoteOptionAdapter(context, reasons);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public SaleCustomerMsgModel getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 0 for the rating message (type 2 whose text equals the vote flag string), 1 for
     * other type-2 messages and 2 for every other type, matching the three layouts inflated in
     * getView.
     */
    @Override
    public int getItemViewType(int position) {
        SaleCustomerMsgModel entity = getMessage(position);
        if (entity.getMsgType() == 2)
            if (context.getString(R.string.vote_message_flag).equals(entity.getMsg()))
                return 0;
            else
                return 1;
        else
            return 2;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns, so the list only hands
     * back a recycled row of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderPanel holder;
        // A row is built only when none is recycled; the rating layout fills the vote fields of
        // the holder, the sent layout fills the progress and status fields, and all three layouts
        // supply a content and a timestamp view.
        if (convertView == null) {
            holder = new OrderPanel();
            View vote = null;
            if (messages.get(position).getMsgType() == 2) {
                if (context.getString(R.string.vote_message_flag).equals(
                        messages.get(position).getMsg())) {
                    vote = inflater.inflate(R.layout.fv_row_received_vote_message, null);

                    holder.optionsLayout = ((LinearLayout) vote.findViewById(R.id.vote_options_layout));
                    holder.voteResultView = ((TextView) vote.findViewById(R.id.vote_result_view));
                    holder.voteRadioGroup = ((RadioGroup) vote.findViewById(R.id.vote_radio_group));
                    holder.reasonGrid = ((GridView) vote.findViewById(R.id.reason_gridview));
                    holder.otherReasonEdit = ((EditText) vote.findViewById(R.id.other_reason_edittext));
                    holder.voteButton = ((Button) vote.findViewById(R.id.vote_button));
                } else
                    vote = inflater.inflate(R.layout.fv_row_received_message, null);
            } else {
                vote = inflater.inflate(R.layout.fv_row_sent_message, null);
                holder.sendingProgress = ((ProgressBar) vote.findViewById(R.id.fv_pb_sending));
                holder.statusIcon = ((ImageView) vote.findViewById(R.id.fv_msg_status));
            }

            holder.contentView = ((TextView) vote.findViewById(R.id.fv_tv_chatcontent));
            holder.timestampView = ((TextView) vote.findViewById(R.id.fv_timestamp));

            vote.setTag(holder);
            convertView = vote;
        } else {
            holder = (OrderPanel) convertView.getTag();
        }
        // Send status is applied only to type 1: status 1 hides both widgets, 2 shows the status
        // icon and 3 shows the progress bar.
        if (messages.get(position).getMsgType() == 1) {
            switch (messages.get(position).getSendStatus()) {
                case 1:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.sendingProgress.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
            }
            // The resend handler is rebuilt on every bind so it captures the current position and
            // holder.
            holder.statusIcon.setOnClickListener(new ResendClickListener(this, holder, position));
        }
        // The rating row is recognised by its text alone; its controls are wired only while the
        // message's isVote is 0.
        if (context.getString(R.string.vote_message_flag).equals(messages.get(position).getMsg())) {

            if (messages.get(position).getIsVote() == 0) {
                // voteType 10 checks the first radio button and hides the reasons; voteType 0
                // checks the second, takes the first selected reason's name and shows the reasons.
                if (voteType == 10) {
                    ((RadioButton) holder.voteRadioGroup.getChildAt(0)).setChecked(true);
                    voteType = 10;
                    selectedReason = "好评";
                    holder.optionsLayout.setVisibility(View.GONE);
                } else if (voteType == 0) {
                    ((RadioButton) holder.voteRadioGroup.getChildAt(1)).setChecked(true);
                    voteType = 0;
                    for (VoteOption option : reasons)
                        if (option.isSelected()) {
                            selectedReason = option.getName();
                            break;
                        }
                    // Index 4 is the fifth reason, the last one added in the constructor; the
                    // free-text field appears only while it is selected.
                    if (reasons.get(4).isSelected())
                        holder.otherReasonEdit.setVisibility(View.VISIBLE);
                    else
                        holder.otherReasonEdit.setVisibility(View.GONE);
                    // focusOtherReason is a one-shot request: it is cleared on the bind that moves
                    // focus into the field, and later binds clear focus instead.
                    if (focusOtherReason) {
                        focusOtherReason = false;
                        holder.otherReasonEdit.requestFocus();
                    } else {
                        holder.otherReasonEdit.clearFocus();
                    }
                    // The field is refilled from otherReason on each bind so the typed text
                    // survives redraws.
                    holder.otherReasonEdit.setText(otherReason);
                    holder.optionsLayout.setVisibility(View.VISIBLE);
                }
                // Listeners are reattached on every bind so they point at this row's holder and
                // position.
                holder.voteRadioGroup.setOnCheckedChangeListener(new VoteRadioListener(this, holder));
                holder.reasonGrid.setAdapter(reasonAdapter);
                holder.reasonGrid.setOnItemClickListener(new OrderItemClickListener(this, holder));
                holder.otherReasonEdit.setOnTouchListener(new OrderTouchListener(this));
                holder.otherReasonEdit.addTextChangedListener(new OrderTextWatcher(this));
                holder.voteButton.setOnClickListener(new OrderConfirmClickListener(this, holder, position));
            } else {
                holder.voteRadioGroup.setVisibility(View.GONE);
                holder.optionsLayout.setVisibility(View.GONE);
                holder.voteButton.setVisibility(View.GONE);
                holder.voteResultView.setText(R.string.feichangganxiepingjia);
            }
        } else {
            holder.contentView.setText(toEmojiText(messages.get(position).getMsg(), holder.contentView));
        }

        // The first row always shows its timestamp; a later row hides it when
        // DateFormatter.isSameTimeGroup puts it in the same group as the previous message's time,
        // so one header covers a run of close messages.
        long entityTime = DateUtils.parseTime(messages.get(position).getMsgTime());
        if (position == 0) {
            holder.timestampView.setText(DateFormatter.format(new Date(entityTime)));
            holder.timestampView.setVisibility(View.VISIBLE);
        } else {
            long nextTime = DateUtils.parseTime(messages.get(position - 1).getMsgTime());
            if (DateFormatter.isSameTimeGroup(entityTime, nextTime))
                holder.timestampView.setVisibility(View.GONE);
            else {
                holder.timestampView.setText(DateFormatter.format(new Date(entityTime)));
                holder.timestampView.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Row view cache kept in the row's tag; fields missing from the inflated layout stay null, so
     * only the fields of the row's own kind may be used.
     */
    static class OrderPanel {
        TextView contentView;
        TextView timestampView;
        ProgressBar sendingProgress;
        ImageView statusIcon;
        RadioGroup voteRadioGroup;
        LinearLayout optionsLayout;
        TextView voteResultView;
        GridView reasonGrid;
        EditText otherReasonEdit;
        Button voteButton;
    }

    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Scans the text for emoji codes and lays a span over each one whose resource id is not -1,
     * leaving codes without a resource as plain text; each span loads its image from the raw
     * resource and gets a listener bound to the given text view.
     */
    private SpannableString toEmojiText(String source, TextView tv) {
        SpannableString spannableString = SpannableString.valueOf(source);
        Matcher m = emojiPattern.matcher(spannableString);
        while (m.find()) {
            String key = m.group(0);
            int start = m.start();
            int end = m.end();
            int resourceId = EmojiManager.getInstance().getResourceId(key);
            if (-1 != resourceId) {
                EmojiSpanHolder span = new WeakReference<EmojiSpanHolder>(new EmojiSpanHolder(new EmojiStreamLoader(
                        context.getResources().openRawResource(resourceId), new OrderInvalidateListener(this, tv)))).get();
                spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

}
