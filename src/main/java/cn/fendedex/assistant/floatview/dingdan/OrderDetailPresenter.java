/*
 * Thin layer between the order detail page and two API objects that share one ResultListener.
 * CustomerServiceApi handles the chat log, unread messages, sending, votes and complaints, and
 * CancelOrderRequest fetches order info. Each method passes its parameter through unchanged and
 * returns at once; results come back through the listener.
 */
package cn.fendedex.assistant.floatview.dingdan;

import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;

/**
 * 订单详情的请求: 聊天记录、未读消息、发消息、评价、投诉、订单信息. 结果在主线程交给详情页,
 * 请求码为 CustomerServiceApi 与 CancelOrderRequest 的常量.
 */
class OrderDetailPresenter {
    private final CustomerServiceApi chatApi;
    private final CancelOrderRequest orderRequest;

    /**
     * Both APIs report to the same listener, so it must tell their results apart by requestCode.
     */
    OrderDetailPresenter(ResultListener listener) {
        chatApi = new CustomerServiceApi(listener);
        orderRequest = new CancelOrderRequest(listener);
    }

    void requestChatLog(OrderInfoRequestParam param) {
        chatApi.requestChatLog(param);
    }

    void requestUnreadMsgs(OrderInfoRequestParam param) {
        chatApi.requestUnreadMsgs(param);
    }

    void sendMessage(SendMessageParam param) {
        chatApi.requestSendMessage(param);
    }

    void submitVote(UserVoteParam param) {
        chatApi.requestUserVote(param);
    }

    void submitComplain(OrderComplainParam param) {
        chatApi.requestComplain(param);
    }

    void requestOrderInfo(OrderInfoRequestParam param) {
        orderRequest.getOrderInfo(param);
    }
}
