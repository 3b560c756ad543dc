/*
 * Runs the chat screen for one order: onCreate loads the chat log, and each ResultListener
 * callback updates the shared messages list and the adapter. Sent text is added to the list at
 * once as SENDING, and its later status comes from the SEND_MSG result or error. While resumed, a
 * poll task is posted on the handler after 5 seconds; an ORDER_INFO result updates the status line
 * and, when unread_msg_count is above zero, asks for unread messages, which are appended. A
 * complaint first checks IS_COMPLAINED before the complaint panel opens; votes arrive through the
 * adapter's Callback.
 */
package cn.fendedex.assistant.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.order.adapter.ComplaintAdapter;
import cn.fendedex.assistant.activity.order.adapter.ExpressionAdapter;
import cn.fendedex.assistant.activity.order.fragment.OrderListFragment;
import cn.fendedex.assistant.floatview.adapter.PageViewAdapter;
import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.chat.MsgSendResult;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.OrderComplainModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单客服对话: 聊天记录、发送消息和表情、评价客服、投诉订单; 每 5 秒查询一次订单, 有未读消息时取回
 */
public class OrderChatActivity extends BaseActivity implements View.OnClickListener, ResultListener,
		ComplaintAdapter.Callback, ComplaintAdapter.MessageListener {

	/**
	 * Read from the order_id extra; every request and the push handler's current chat id use it.
	 */
	String orderId;
	/**
	 * 1 为卖家身份打开
	 */
	int orderType;
	/**
	 * True from onResume until onPause, matching the time a poll is scheduled on the handler.
	 */
	boolean isPolling = false;
	Handler handler = new Handler();
	CancelOrderRequest orderRequest;
	private CustomerServiceApi chatApi;
	/**
	 * One task instance, so removeCallbacks in onPause removes exactly what onResume posted.
	 */
	private OrderInfoPollTask pollTask = new OrderInfoPollTask(this);

	EditText messageInput;
	View inputBar;
	View emojiPanel;
	View toolPanel;
	View morePanel;
	private ListView listView;
	private TextView orderStatusView;
	private EditText complainEdit;

	private List<SaleCustomerMsgModel> messages = new ArrayList<SaleCustomerMsgModel>();
	private ComplaintAdapter adapter;
	/**
	 * -1 while no vote is pending; submit stores the row so the USER_VOTE result can mark it.
	 */
	private int votePosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_chat);
		orderId = getIntent().getStringExtra("order_id");
		orderType = getIntent().getIntExtra("chat_type", 0);
		setTitle(getIntent().getStringExtra("order_goods_name"));

		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		orderStatusView = (TextView) findViewById(R.id.order_status_view);
		listView = (ListView) findViewById(R.id.chat_list_view);
		inputBar = findViewById(R.id.input_bar);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		emojiPanel = findViewById(R.id.emoji_panel);
		toolPanel = findViewById(R.id.tool_panel);
		morePanel = findViewById(R.id.more_panel);
		complainEdit = (EditText) findViewById(R.id.complain_edit);
		// 不能聊天时只看聊天记录
		if (!getIntent().getBooleanExtra("enable_chat", true)) {
			inputBar.setVisibility(View.GONE);
		}

		adapter = new ComplaintAdapter(this, messages);
		adapter.setCallback(this);
		adapter.setMessageListener(this);
		listView.setAdapter(adapter);
		listView.setRecyclerListener(new ScrapRecycleListener(this));

		messageInput.setOnFocusChangeListener(new InputBarFocusListener(this));
		findViewById(R.id.btn_emoji).setOnClickListener(new ShowEmojiPanelListener(this));
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		findViewById(R.id.btn_complain).setOnClickListener(this);
		findViewById(R.id.btn_complain_submit).setOnClickListener(this);
		findViewById(R.id.btn_complain_cancel).setOnClickListener(this);

		// 表情分三页
		List<View> pages = new ArrayList<View>();
		// Three pages of seven-column grids; each ExpressionAdapter gets its page index 0, 1 or 2,
		// and its item listener shares that adapter.
		for (int page = 0; page < 3; page++) {
			GridView grid = new GridView(this);
			grid.setNumColumns(7);
			ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, page);
			grid.setAdapter(expressionAdapter);
			grid.setOnItemClickListener(new EmojiItemClickListener(this, expressionAdapter));
			pages.add(grid);
		}
		// The PageViewAdapter is not kept; the emoji panel view is cast to ViewPager, so the
		// layout must use one there.
		new PageViewAdapter(pages, (ViewPager) emojiPanel);

		chatApi = new CustomerServiceApi(this);
		orderRequest = new CancelOrderRequest(this);
		// The first chat log load; its GET_CHAT_LOG result replaces the whole list.
		chatApi.requestChatLog(orderParam());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 正在聊天的订单不再推送通知
		PushMessageHandler.currentChatOrderId = orderId;
		// Polling starts 5000 ms after each resume; onPause cancels a poll that has not run yet.
		isPolling = true;
		handler.postDelayed(pollTask, 5000L);
	}

	@Override
	protected void onPause() {
		isPolling = false;
		handler.removeCallbacks(pollTask);
		// Clearing the id on pause lets push notifications for this order show again.
		PushMessageHandler.currentChatOrderId = null;
		super.onPause();
	}

	/**
	 * A new param per call, filled from orderType, the stored uid and orderId.
	 */
	private OrderInfoRequestParam orderParam() {
		OrderInfoRequestParam param = new OrderInfoRequestParam();
		param.setType(orderType);
		param.setUid(AppPrefs.getUid());
		param.setOrder_id(orderId);
		return param;
	}

	private void sendMessage(String text) {
		// The send time in milliseconds serves as the sign; the same value is stored on the local
		// row and sent in the request.
		String sign = String.valueOf(System.currentTimeMillis());
		SaleCustomerMsgModel message = new SaleCustomerMsgModel(0, null, AppPrefs.getUid(),
				AppPrefs.getMemberInfo().getNickname(), SaleCustomerMsgModel.Direct.SEND, text,
				DateUtils.format(new Date()), null);
		message.setOrderID(orderId);
		message.setMsgSign(sign);
		message.setSendStatus(SaleCustomerMsgModel.SendStatus.SENDING);
		// The row is shown at once as SENDING before the server answers; SEND_MSG success or error
		// updates it later.
		messages.add(message);
		refresh();
		messageInput.setText("");

		SendMessageParam param = new SendMessageParam();
		param.setUid(AppPrefs.getUid());
		param.setOrder_id(orderId);
		param.setMsg(text);
		param.setSign(sign);
		chatApi.requestSendMessage(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_back_btn:
				finish();
				break;
			case R.id.btn_send:
				String text = messageInput.getText().toString();
				// Blank or whitespace-only text is not sent; other text is sent untrimmed, so "
				// hi " goes out with its spaces.
				if (!"".equals(text.trim())) {
					sendMessage(text);
				}
				break;
			case R.id.btn_more:
				emojiPanel.setVisibility(View.GONE);
				morePanel.setVisibility(View.GONE);
				// Opening the tool panel hides the emoji and complaint panels first; a second tap
				// closes it.
				toolPanel.setVisibility(toolPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.btn_complain:
				// 先查是否已投诉过
				OrderComplainParam checkParam = new OrderComplainParam();
				checkParam.setOrder_id(orderId);
				chatApi.requestIsComplained(checkParam);
				break;
			case R.id.btn_complain_submit:
				String content = complainEdit.getText().toString();
				if (content.equals("")) {
					AppHelper.showToastResource(R.string.tousuneirongbunengweikong);
					break;
				}
				OrderComplainParam param = new OrderComplainParam();
				param.setOrder_id(orderId);
				param.setContent(content);
				chatApi.requestComplain(param);
				break;
			case R.id.btn_complain_cancel:
				morePanel.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void refresh() {
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message after each change.
		listView.setSelection(messages.size() - 1);
	}

	@Override
	public void submit(int position, int reasonType, String reason) {
		votePosition = position;
		UserVoteParam param = new UserVoteParam();
		param.setUid(AppPrefs.getUid());
		param.setOrder_id(orderId);
		param.setVote_type(reasonType);
		param.setReason(reason);
		chatApi.requestUserVote(param);
	}

	@Override
	public void onExpand(int position, String msg) {
		listView.setSelection(position);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		switch (requestCode) {
			case CustomerServiceApi.GET_CHAT_LOG:
				if (result != null) {
					// The chat log replaces the list; unread messages below are appended instead.
					messages.clear();
					messages.addAll((List<SaleCustomerMsgModel>) result);
					refresh();
				}
				break;
			case CustomerServiceApi.GET_UNREAD_MSG:
				if (result != null) {
					messages.addAll((List<SaleCustomerMsgModel>) result);
					refresh();
				}
				break;
			case CustomerServiceApi.SEND_MSG:
				SaleCustomerMsgModel.markSent(messages, (MsgSendResult) result);
				adapter.notifyDataSetChanged();
				break;
			case CustomerServiceApi.USER_VOTE:
				// The range check skips marking when votePosition is unset or the list has since
				// shrunk.
				if (votePosition >= 0 && votePosition < messages.size()) {
					messages.get(votePosition).setIsVote(1);
					adapter.notifyDataSetChanged();
				}
				break;
			case CustomerServiceApi.IS_COMPLAINED:
				OrderComplainModel checked = (OrderComplainModel) result;
				// A null result counts as not complained: the tool panel closes and the complaint
				// panel opens.
				if (checked != null && checked.isIs_complained()) {
					AppHelper.showToastResource(R.string.yijingtousuguo);
				} else {
					toolPanel.setVisibility(View.GONE);
					morePanel.setVisibility(View.VISIBLE);
				}
				break;
			case CustomerServiceApi.COMPLAIN:
				OrderComplainModel complained = (OrderComplainModel) result;
				if (complained != null && complained.isOk()) {
					AppHelper.showToastResource(R.string.tousuchenggong);
					complainEdit.setText("");
					morePanel.setVisibility(View.GONE);
				} else {
					AppHelper.showToastResource(R.string.tousushibai);
				}
				break;
			case CancelOrderRequest.ORDER_INFO:
				// 轮询的订单信息, 有未读消息时取回
				OrderModel order = (OrderModel) result;
				if (order != null) {
					// The status line uses OrderListFragment's status text for the polled
					// order_status.
					orderStatusView.setText(OrderListFragment.statusText(order.getOrder_status()));
					// Unread messages are fetched only when the count is above zero, and they are
					// appended through GET_UNREAD_MSG.
					if (order.getUnread_msg_count() > 0) {
						chatApi.requestUnreadMsgs(orderParam());
					}
				}
				break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		switch (requestCode) {
			case CustomerServiceApi.SEND_MSG:
				// A failed send hands the whole list to markSendingFailed and redraws; only
				// SEND_MSG and COMPLAIN errors are handled, others are ignored.
				SaleCustomerMsgModel.markSendingFailed(messages);
				adapter.notifyDataSetChanged();
				break;
			case CustomerServiceApi.COMPLAIN:
				AppHelper.showToastResource(R.string.tousushibai);
				break;
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
	}
}
