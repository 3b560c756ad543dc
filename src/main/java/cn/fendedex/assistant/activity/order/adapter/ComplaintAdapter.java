/*
 * Binds the order chat list from a messages list it shares with its caller, with two row types: a
 * vote row when a received message equals the vote_message_flag string, else a message row.
 * Message rows show text with [face_N] codes turned into emoji spans, image URLs as photos, and
 * fold text over 200 characters. The vote choice (good or bad, reason option, typed text) lives in
 * adapter fields, not in rows, so it survives rebinding and is shared by every vote row;
 * submitting hands it to Callback.submit with the row position.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.util.DateFormatter;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.EmojiManager;
import cn.fendedex.assistant.widget.emoji.EmojiStreamLoader;
import cn.fendedex.assistant.widget.span.EmojiSpanHolder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单客服对话: 消息行(表情、图片、长消息展开)和评价行
 */
public class ComplaintAdapter extends BaseAdapter {

	/**
	 * 评价的回调
	 */
	public interface Callback {
		void refresh();

		/**
		 * reasonType uses the 10 and 0 values of this adapter's reasonType field.
		 */
		void submit(int position, int reasonType, String reason);
	}

	public interface MessageListener {
		/**
		 * The chat activity answers by selecting the row at position.
		 */
		void onExpand(int position, String msg);
	}

	/**
	 * 超过这个长度的消息先折叠显示
	 */
	private static final int COLLAPSED_LENGTH = 200;

	/**
	 * Matches codes such as [face_7] or [face_12]; three-digit numbers such as [face_123] do not
	 * match.
	 */
	private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[face_\\d{1,2}\\]");

	Context context;
	List<SaleCustomerMsgModel> messages;
	Callback callback;
	MessageListener messageListener;

	/**
	 * Five reason options built in the constructor; the first starts selected and the fifth is the
	 * one tied to the custom reason field.
	 */
	List<VoteOption> reasonOptions = new ArrayList<VoteOption>();
	VoteOptionAdapter optionAdapter;
	int reasonType = 10; // 10 好评, 0 差评
	String reason;
	/**
	 * inputText starts empty and userTouched false; while userTouched is true, bindVote gives
	 * focus back to the custom reason field on each rebind.
	 */
	String inputText = "";
	boolean userTouched = false;

	public ComplaintAdapter(Context context, List<SaleCustomerMsgModel> messages) {
		this.context = context;
		this.messages = messages;
		// Defaults pair up: reason starts as the haoping string with reasonType 10.
		this.reason = context.getString(R.string.haoping);
		String[] names = { "发货太慢", "态度不好", "回复不及时", "收到商品有误", "其他" };
		for (String name : names) {
			VoteOption option = new VoteOption();
			option.setName(name);
			reasonOptions.add(option);
		}
		reasonOptions.get(0).setSelected(true);
		optionAdapter = new VoteOptionAdapter(context, reasonOptions);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isVote(SaleCustomerMsgModel message) {
		// Only received messages can be vote rows; a sent message with the same text stays a
		// message row.
		return message.getMsgType() == SaleCustomerMsgModel.Direct.RECEIVE
				&& context.getString(R.string.vote_message_flag).equals(message.getMsg());
	}

	/**
	 * 客服发来的图片地址作为图片显示
	 */
	private boolean isPhoto(String msg) {
		String lower = msg.trim().toLowerCase(Locale.US);
		return lower.startsWith("http") && (lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				|| lower.endsWith(".png") || lower.endsWith(".gif"));
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 for vote rows and 1 for message rows, within getViewTypeCount of 2, so ListView
		// only hands back a convertView inflated from the same layout.
		return isVote(messages.get(position)) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleCustomerMsgModel message = messages.get(position);
		ComplaintViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					isVote(message) ? R.layout.row_order_chat_vote : R.layout.row_order_chat_message, null);
			holder = new ComplaintViewHolder(convertView);
			// Only a layout that contains other_reason_edittext gets the text watcher and touch
			// listener, added once when the row is inflated rather than on every bind.
			if (holder.customReasonEdit != null) {
				holder.customReasonEdit.addTextChangedListener(new InputTextWatcher(this));
				holder.customReasonEdit.setOnTouchListener(new UserTouchListener(this));
			}
			convertView.setTag(holder);
		} else {
			holder = (ComplaintViewHolder) convertView.getTag();
		}

		if (isVote(message)) {
			bindVote(holder, message, position);
		} else {
			bindMessage(holder, message, position);
		}

		// 第一条和与上一条不在同一时间段的消息显示时间
		long time = DateUtils.parseTime(message.getMsgTime());
		// Position 0 always shows its time; later rows hide it when DateFormatter puts their time
		// in the same group as the previous message.
		if (position > 0 && DateFormatter.isSameTimeGroup(time,
				DateUtils.parseTime(messages.get(position - 1).getMsgTime()))) {
			holder.timestampView.setVisibility(View.GONE);
		} else {
			holder.timestampView.setText(DateFormatter.format(new Date(time)));
			holder.timestampView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private void bindMessage(ComplaintViewHolder holder, SaleCustomerMsgModel message, int position) {
		boolean sent = message.getMsgType() == SaleCustomerMsgModel.Direct.SEND;
		holder.bubbleLayout.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
		// The sending and failure marks only appear on sent messages and are reset on every bind,
		// so recycled rows drop old marks.
		holder.sendingView.setVisibility(sent && message.getSendStatus() == SaleCustomerMsgModel.SendStatus.SENDING
				? View.VISIBLE : View.GONE);
		holder.failView.setVisibility(sent && message.getSendStatus() == SaleCustomerMsgModel.SendStatus.SEND_FAILURE
				? View.VISIBLE : View.GONE);

		String msg = message.getMsg();
		// The expanded text is hidden on every bind so a reused row does not show a previous
		// message's full text.
		holder.expandedView.setVisibility(View.GONE);
		if (isPhoto(msg)) {
			holder.collapsedView.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.VISIBLE);
			holder.photoView.setImageURI(Uri.parse(msg.trim()));
			holder.photoView.setOnClickListener(new PhotoClickListener(this, position));
			return;
		}
		holder.photoView.setVisibility(View.GONE);
		holder.collapsedView.setVisibility(View.VISIBLE);
		// Example: a 250-character message shows its first 200 characters plus an ellipsis, keeps
		// the full text in expandedView, and shows the more marker; short messages clear the click
		// listener.
		if (msg.length() > COLLAPSED_LENGTH) {
			holder.contentView.setText(toEmojiText(msg.substring(0, COLLAPSED_LENGTH) + "…", holder.contentView));
			holder.expandedView.setText(toEmojiText(msg, holder.expandedView));
			holder.moreView.setVisibility(View.VISIBLE);
			holder.collapsedView.setOnClickListener(new ExpandMessageClickListener(this, holder, position));
		} else {
			holder.contentView.setText(toEmojiText(msg, holder.contentView));
			holder.moreView.setVisibility(View.GONE);
			holder.collapsedView.setOnClickListener(null);
		}
	}

	private void bindVote(ComplaintViewHolder holder, SaleCustomerMsgModel message, int position) {
		if (message.getIsVote() != 0) {
			holder.voteRadioGroup.setVisibility(View.GONE);
			holder.reasonGroup.setVisibility(View.GONE);
			holder.submitButton.setVisibility(View.GONE);
			holder.voteResultView.setVisibility(View.VISIBLE);
			holder.voteResultView.setText(R.string.feichangganxiepingjia);
			return;
		}
		holder.voteResultView.setVisibility(View.GONE);
		holder.voteRadioGroup.setVisibility(View.VISIBLE);
		holder.submitButton.setVisibility(View.VISIBLE);
		// 选择保存在适配器里, 重新绑定时恢复
		holder.voteRadioGroup.setOnCheckedChangeListener(null);
		holder.voteRadioGroup.check(reasonType == 10 ? R.id.favourable_radio_button : R.id.negative_radio_button);
		holder.reasonGroup.setVisibility(reasonType == 10 ? View.GONE : View.VISIBLE);
		// The custom reason field shows only while the fifth option is selected.
		holder.customReasonLayout.setVisibility(reasonOptions.get(4).isSelected() ? View.VISIBLE : View.GONE);
		if (userTouched) {
			holder.customReasonEdit.requestFocus();
		}
		holder.voteRadioGroup.setOnCheckedChangeListener(new ReasonRadioListener(this, holder));
		// Every vote row uses the same optionAdapter, so the reason selection is shared.
		holder.reasonGrid.setAdapter(optionAdapter);
		holder.reasonGrid.setOnItemClickListener(new ReasonItemClickListener(this, holder));
		holder.submitButton.setOnClickListener(new SubmitClickListener(this, holder, position));
	}

	/**
	 * 把 [face_N] 换成表情图片
	 */
	private SpannableString toEmojiText(String source, TextView view) {
		SpannableString text = SpannableString.valueOf(source);
		Matcher m = EMOJI_PATTERN.matcher(text);
		while (m.find()) {
			int resourceId = EmojiManager.getInstance().getResourceId(m.group());
			// Codes EmojiManager does not know (-1) stay as plain text.
			if (resourceId != -1) {
				EmojiSpanHolder span = new EmojiSpanHolder(new EmojiStreamLoader(
						context.getResources().openRawResource(resourceId), new InvalidateCallbackHolder(this, view)));
				// Each emoji loads from its raw resource stream and its span covers the whole
				// code; the target view is given to InvalidateCallbackHolder.
				text.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		return text;
	}

	/**
	 * Holds the views of either layout; findViewById leaves null any field whose id is absent from
	 * the inflated layout, so only fields of the matching row type are usable.
	 */
	public class ComplaintViewHolder {
		public TextView contentView;
		TextView timestampView;
		LinearLayout bubbleLayout;
		View sendingView;
		View failView;
		View collapsedView;
		View moreView;
		TextView expandedView;
		SimpleDraweeView photoView;

		RadioGroup voteRadioGroup;
		View reasonGroup;
		GridView reasonGrid;
		View customReasonLayout;
		EditText customReasonEdit;
		Button submitButton;
		TextView voteResultView;

		public ComplaintViewHolder(View parent) {
			contentView = (TextView) parent.findViewById(R.id.tv_chatcontent);
			timestampView = (TextView) parent.findViewById(R.id.timestamp);
			bubbleLayout = (LinearLayout) parent.findViewById(R.id.chat_bubble_layout);
			sendingView = parent.findViewById(R.id.pb_sending);
			failView = parent.findViewById(R.id.msg_status);
			collapsedView = parent.findViewById(R.id.collapsed_layout);
			moreView = parent.findViewById(R.id.tv_expand);
			expandedView = (TextView) parent.findViewById(R.id.tv_chatcontent_full);
			photoView = (SimpleDraweeView) parent.findViewById(R.id.img_chat_photo);
			voteRadioGroup = (RadioGroup) parent.findViewById(R.id.vote_radio_group);
			reasonGroup = parent.findViewById(R.id.vote_options_layout);
			reasonGrid = (GridView) parent.findViewById(R.id.reason_gridview);
			customReasonLayout = parent.findViewById(R.id.other_reason_layout);
			customReasonEdit = (EditText) parent.findViewById(R.id.other_reason_edittext);
			submitButton = (Button) parent.findViewById(R.id.vote_button);
			voteResultView = (TextView) parent.findViewById(R.id.vote_result_view);
		}
	}
}
