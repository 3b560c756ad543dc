/*
 * Order detail page in the floating window, built around a chat with customer service. initView
 * builds the UI, calls load for the chat log and order status, and starts a daemon Timer that runs
 * OrderPollTask every 5 seconds. Each order-info result updates the status text and asks for
 * unread messages when the unread count is above zero. An outgoing message is added locally as
 * SENDING with a timestamp sign, then marked sent or failed by the send result; resending reuses
 * the same sign. closeView cancels the timer before closing the page.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.fragment.OrderListFragment;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.dingdan.listeners.EmojiGridAdapter;
import cn.fendedex.assistant.floatview.dingdan.listeners.OrderDialog;
import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.chat.MsgSendResult;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.OrderComplainModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 浮窗中的订单详情: 与客服的聊天记录, 发消息和表情, 评价客服, 投诉订单.
 * 打开时加载聊天记录, 之后每5秒查询一次订单, 有未读消息时取回. 关闭时停止查询.
 */
public class OrderDetailView extends FvBaseView implements View.OnClickListener, ResultListener,
        OrderDialog.DialogListener, OrderDialog.ResendListener {

    /**
     * Both the delay before the first run and the period between runs, in milliseconds.
     */
    private static final long POLL_PERIOD = 5000L;

    OrderModel order;
    final OrderDetailPresenter presenter = new OrderDetailPresenter(this);
    /**
     * The OrderDialog adapter shares this list, so it is changed in place and redrawn afterwards.
     */
    final List<SaleCustomerMsgModel> messages = new ArrayList<SaleCustomerMsgModel>();
    OrderDialog dialog;
    ListView messageList;
    EditText inputEdit;
    View inputPanel;
    EditText complainEdit;
    boolean complaining = false;
    private View complainLayout;
    private TextView statusView;
    /** 消息变化后刷新列表并滚到最新一条 */
    private final Handler refreshHandler = new RefreshHandler(this);
    private Timer pollTimer;
    /** 正在提交评价的消息位置 */
    private int votePosition = -1;

    public OrderDetailView(Context context, OrderModel order) {
        super(context);
        this.order = order;
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fv_view_order_detail);
        findViewById(R.id.fv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.fv_order_title)).setText(order.getProduct_name());
        statusView = (TextView) findViewById(R.id.fv_order_status);
        findViewById(R.id.fv_btn_complain).setOnClickListener(this);
        complainLayout = findViewById(R.id.fv_complain_layout);
        complainEdit = (EditText) findViewById(R.id.fv_complain_edit);
        findViewById(R.id.fv_btn_complain_submit).setOnClickListener(new ComplainSubmitListener(this));
        findViewById(R.id.fv_btn_complain_cancel).setOnClickListener(new ComplainCancelListener(this));

        messageList = (ListView) findViewById(R.id.fv_msg_list);
        dialog = new OrderDialog(getContext(), messages);
        dialog.setDialogListener(this);
        dialog.setResendListener(this);
        // OrderDialog serves as the message list's adapter over messages and reports resend and
        // vote actions back to this view.
        messageList.setAdapter(dialog);

        inputPanel = findViewById(R.id.fv_input_panel);
        findViewById(R.id.fv_btn_reply).setOnClickListener(new ToggleVisibilityListener(this));
        inputEdit = (EditText) findViewById(R.id.fv_input_edit);
        inputEdit.setOnEditorActionListener(new InputSubmitEditorListener(this));
        findViewById(R.id.fv_btn_send).setOnClickListener(new SendTextClickListener(this));
        GridView emojiGrid = (GridView) findViewById(R.id.fv_emoji_grid);
        // 不分页, 显示全部表情
        EmojiGridAdapter emojiAdapter = new EmojiGridAdapter(getContext(), -1);
        emojiGrid.setAdapter(emojiAdapter);
        emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this, emojiAdapter));

        // load has already asked for the status, so the timer starts after one period; Timer(true)
        // runs on a daemon thread.
        load();
        pollTimer = new Timer(true);
        pollTimer.schedule(new OrderPollTask(this), POLL_PERIOD, POLL_PERIOD);
    }

    private OrderInfoRequestParam orderParam() {
        // A fresh parameter is built each time, so separate requests never share one object.
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setOrder_id(order.getOrder_id());
        return param;
    }

    /** 加载聊天记录和订单状态 */
    public void load() {
        // The two requests are independent, and their results may arrive in either order.
        presenter.requestChatLog(orderParam());
        presenter.requestOrderInfo(orderParam());
    }

    /** 重画消息列表 */
    @Override
    public void refresh() {
        dialog.refresh();
    }

    void sendMessage(String text) {
        // The send time in milliseconds becomes the message's sign; the local message and the
        // request both carry it, and resend sends it again.
        String sign = String.valueOf(System.currentTimeMillis());
        SaleCustomerMsgModel message = new SaleCustomerMsgModel(0, null, AppPrefs.getUid(),
                AppPrefs.getMemberInfo().getNickname(), SaleCustomerMsgModel.Direct.SEND, text,
                DateUtils.format(new Date()), null);
        message.setOrderID(order.getOrder_id());
        message.setMsgSign(sign);
        message.setSendStatus(SaleCustomerMsgModel.SendStatus.SENDING);
        // The message is added and redrawn before the request goes out, so it appears at once as
        // SENDING.
        messages.add(message);
        refreshHandler.sendEmptyMessage(0);
        inputEdit.setText("");
        send(text, sign);
    }

    private void send(String text, String sign) {
        SendMessageParam param = new SendMessageParam();
        param.setUid(AppPrefs.getUid());
        param.setOrder_id(order.getOrder_id());
        param.setMsg(text);
        param.setSign(sign);
        presenter.sendMessage(param);
    }

    @Override
    public void resend(int position, String content) {
        // position must be a valid index in messages; the stored sign is reused rather than a new
        // one made.
        SaleCustomerMsgModel message = messages.get(position);
        message.setSendStatus(SaleCustomerMsgModel.SendStatus.SENDING);
        send(content, message.getMsgSign());
    }

    /** 评价: position 为评价消息的位置 */
    @Override
    public void submitVote(int voteType, int position, String reason) {
        // Remembered so that a successful USER_VOTE result can mark the message at this position
        // as voted.
        votePosition = position;
        UserVoteParam param = new UserVoteParam();
        param.setUid(AppPrefs.getUid());
        param.setOrder_id(order.getOrder_id());
        param.setVote_type(voteType);
        param.setReason(reason);
        presenter.submitVote(param);
    }

    /** 按 complaining 显示或收起投诉栏 */
    void updateComplainState() {
        complainLayout.setVisibility(complaining ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fv_back) {
            closeView();
        } else if (v.getId() == R.id.fv_btn_complain) {
            complaining = true;
            updateComplainState();
        }
    }

    @Override
    public void closeView() {
        // pollTimer is null when initView never ran.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        super.closeView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        switch (requestCode) {
        case CustomerServiceApi.GET_CHAT_LOG:
            // The chat log replaces the whole list, including any local messages still SENDING.
            messages.clear();
            if (result != null) {
                messages.addAll((List<SaleCustomerMsgModel>) result);
            }
            refreshHandler.sendEmptyMessage(0);
            break;
        case CustomerServiceApi.GET_UNREAD_MSG:
            if (result != null) {
                // Unread messages are appended after the ones already shown.
                messages.addAll((List<SaleCustomerMsgModel>) result);
                refreshHandler.sendEmptyMessage(0);
            }
            break;
        case CustomerServiceApi.SEND_MSG:
            SaleCustomerMsgModel.markSent(messages, (MsgSendResult) result);
            refresh();
            break;
        case CustomerServiceApi.USER_VOTE:
            // The bounds check guards against a list that was replaced or shortened after the vote
            // was sent.
            if (votePosition >= 0 && votePosition < messages.size()) {
                messages.get(votePosition).setIsVote(1);
                refresh();
            }
            break;
        case CustomerServiceApi.COMPLAIN:
            OrderComplainModel complained = (OrderComplainModel) result;
            // On success the complaint text is cleared and the bar hidden; otherwise the server's
            // message is shown, or the default failure text when there is no model or message.
            if (complained != null && complained.isOk()) {
                AppHelper.showToastResource(R.string.tousuchenggong);
                complainEdit.setText("");
                complaining = false;
                updateComplainState();
            } else {
                AppHelper.showToast(complained != null && complained.getMsg() != null
                        ? complained.getMsg() : getContext().getString(R.string.tousushibai));
            }
            break;
        case CancelOrderRequest.ORDER_INFO:
            OrderModel info = (OrderModel) result;
            if (info != null) {
                statusView.setText(OrderListFragment.statusText(info.getOrder_status()));
                // Unread messages are fetched only when the server reports a count above zero.
                if (info.getUnread_msg_count() > 0) {
                    presenter.requestUnreadMsgs(orderParam());
                }
            }
            break;
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        // A failed send marks the messages still sending as failed; order-info errors are silent,
        // and every other error is shown as a toast.
        if (requestCode == CustomerServiceApi.SEND_MSG) {
            SaleCustomerMsgModel.markSendingFailed(messages);
            refresh();
        } else if (requestCode != CancelOrderRequest.ORDER_INFO) {
            AppHelper.showToast(e.getMessage());
        }
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
    }
}
