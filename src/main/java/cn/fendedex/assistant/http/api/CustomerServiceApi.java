/*
 * Wraps the customer-service chat and order-complaint endpoints behind request-type codes. Each
 * request method builds a parameter object and hands it with its code to the inherited dispatcher,
 * storing the returned task in pendingTasks under the same code. invoke is later called with that
 * code and routes to the matching parse or send method. Those methods serialize a RequestParam
 * naming the remote method, post it encrypted through ApiRequester, and read the reply's "data"
 * field into a model, a message list or a flag.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.vo.model.chat.MsgSendResult;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.MsgList;
import cn.fendedex.assistant.http.vo.model.order.OrderComplainModel;
import cn.fendedex.assistant.http.vo.param.chat.GetCustomerNumParam;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerServiceApi extends BaseHttpService {
    private final static String TAG = CustomerServiceApi.class.getSimpleName();

    /**
     * Each code is both a dispatcher key and an invoke case label, so the codes must stay
     * distinct, and a new one needs both a request method and a case in invoke.
     */
    public final static int GET_CHAT_LOG = 888555;
    public final static int GET_UNREAD_MSG = 888556;
    public final static int SEND_MSG = 888557;
    public final static int USER_VOTE = 888558;
    public final static int COMPLAIN = 888559;
    public final static int IS_COMPLAINED = 888560;
    public final static int ONLINE_NUM = 4585645;

    public CustomerServiceApi(ResultListener resultListener) {
        super(resultListener);
    }

    public void requestOnlineNum() {
        GetCustomerNumParam param = new GetCustomerNumParam();
        // The type is fixed at 5 for every online-count request; callers cannot choose it.
        param.setType(5);

        this.pendingTasks.put(ONLINE_NUM, this.dispatcher.run(ONLINE_NUM, param));
    }

    /**
     * Chat-log and unread requests both take OrderInfoRequestParam, whose order id is later copied
     * onto each returned message.
     */
    public void requestChatLog(OrderInfoRequestParam param) {
        this.pendingTasks.put(GET_CHAT_LOG, this.dispatcher.run(GET_CHAT_LOG, param));
    }

    public void requestUnreadMsgs(OrderInfoRequestParam param) {
        this.pendingTasks.put(GET_UNREAD_MSG, this.dispatcher.run(GET_UNREAD_MSG, param));
    }

    public void requestSendMessage(SendMessageParam param) {
        this.pendingTasks.put(SEND_MSG, this.dispatcher.run(SEND_MSG, param));
    }

    public void requestUserVote(UserVoteParam param) {
        this.pendingTasks.put(USER_VOTE, this.dispatcher.run(USER_VOTE, param));
    }

    public void requestComplain(OrderComplainParam param) {
        this.pendingTasks.put(COMPLAIN, this.dispatcher.run(COMPLAIN, param));
    }

    public void requestIsComplained(OrderComplainParam param) {
        this.pendingTasks.put(IS_COMPLAINED, this.dispatcher.run(IS_COMPLAINED, param));
    }

    @Override
    public Object invoke(int reqType, Object... arguments) throws Exception {
        // Casts arguments[0] to the parameter class that the request method passed for that code.
        // An unmatched code leaves result null, and a mismatched argument type throws
        // ClassCastException to the caller.
        Object result = null;

        switch (reqType) {
            case GET_CHAT_LOG:
                result = parseChatLog((OrderInfoRequestParam) arguments[0]);
                break;
            case GET_UNREAD_MSG:
                result = parseUnreadMsgs((OrderInfoRequestParam) arguments[0]);
                break;
            case SEND_MSG:
                result = sendMessage((SendMessageParam) arguments[0]);
                break;
            case ONLINE_NUM:
                result = parseOnlineNum((GetCustomerNumParam) arguments[0]);
                break;
            case USER_VOTE:
                result = parseUserVote((UserVoteParam) arguments[0]);
                break;
            case COMPLAIN:
                result = parseComplain((OrderComplainParam) arguments[0]);
                break;
            case IS_COMPLAINED:
                result = parseIsComplained((OrderComplainParam) arguments[0]);
                break;
        }

        return result;
    }

    /**
     * 解析当前在线的客服人数
     * 
     * @return 是否有在线客服
     */
    private boolean parseOnlineNum(GetCustomerNumParam param) throws Exception {
        // serializeNulls writes null parameter fields as explicit JSON nulls instead of omitting
        // them; every request method in this class builds its Gson the same way.
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("customer.online_num", param);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        JSONObject jsonObject = new JSONObject(response);
        // Unlike the other methods, this one does not call validateResponse, so a reply without
        // "data" or "num" throws JSONException out of invoke. getString returns the nested
        // object's JSON text, which is parsed a second time below.
        String dataJson = jsonObject.getString("data");

        jsonObject = new JSONObject(dataJson);
        // For example, num 0 gives false and num 3 gives true.
        return jsonObject.getInt("num") > 0;
    }

    /**
     * 用户评价
     */
    private BaseModel parseUserVote(UserVoteParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("sale_customer.user_vote", param);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        JSONObject jsonObject = new JSONObject(response);
        String dataJson = jsonObject.getString("data");
        return gson.fromJson(dataJson, BaseModel.class);
    }

    /**
     * 获取聊天记录
     */
    private List<SaleCustomerMsgModel> parseChatLog(OrderInfoRequestParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("sale_customer.get_chat_log", param);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        List<MsgList> msgLogList = null;
        // When validation fails, msgLogList stays null, so toSaleMsgModels returns null rather
        // than an empty list.
        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");

            jsonObject = new JSONObject(dataJson);
            JSONArray msgListArray = jsonObject.getJSONArray("msg_list");

            msgLogList = JsonUtil.parseJsonListFromArray(msgListArray, MsgList.class);
        }

        // The requested order id is stamped on every converted message.
        return toSaleMsgModels(param.getOrder_id(), msgLogList);
    }

    /**
     * 获取未读消息
     */
    public List<SaleCustomerMsgModel> parseUnreadMsgs(OrderInfoRequestParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("sale_customer.get_unread_msg_list", param);
        // The post is synchronous, so a direct call to this public method blocks the caller until
        // the reply arrives.
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        List<MsgList> unreadMsgs = null;
        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");

            jsonObject = new JSONObject(dataJson);
            JSONArray msgListArray = jsonObject.getJSONArray("msg_list");

            unreadMsgs = JsonUtil.parseJsonListFromArray(msgListArray, MsgList.class);
        }

        return toSaleMsgModels(param.getOrder_id(), unreadMsgs);
    }

    /**
     * 将响应的消息列表转换成需要显示的消息列表
     */
    private List<SaleCustomerMsgModel> toSaleMsgModels(String orderId, List<MsgList> logList) {
        // Returns null for a null or empty input list. Otherwise it returns a new list, which can
        // still be empty if every message text was blank.
        List<SaleCustomerMsgModel> chatLogList = null;
        if (logList != null && logList.size() > 0) {
            chatLogList = new ArrayList<SaleCustomerMsgModel>();

            for (MsgList logBean : logList) {
                // For example, "hi<br>there" becomes "hi\nthere", and a message of only "<br>"
                // becomes "\n" and is kept because its length is 1.
                String msg = logBean.getMsg().replaceAll("<br>", "\n");

                // Messages whose text is empty are dropped, so the output can be shorter than the
                // input.
                if (msg.length() != 0) {// 当文本有内容
                    SaleCustomerMsgModel chatLog = new SaleCustomerMsgModel(logBean.getCustomer_id(), logBean.getCustomer_nickname(), logBean.getUid(), logBean.getUser_nickname(), logBean.getMsg_type(), msg, logBean.getMsg_time(), logBean.getMsg_id());
                    chatLog.setOrderID(orderId);
                    // Every message loaded from the server gets send status 1.
                    chatLog.setSendStatus(1);

                    chatLogList.add(chatLog);
                }
            }
        }

        return chatLogList;
    }

    /**
     * 发送消息
     */
    public MsgSendResult sendMessage(SendMessageParam param) throws Exception {
        // The sign from the parameter is returned unchanged beside the ok flag, pairing the
        // outcome with the message that was sent.
        String sign = param.getSign();
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("sale_customer.send_msg", param);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        boolean ok = false;
        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            // Here "data" must be a JSON object with a boolean "ok". A failed validation leaves ok
            // false without reading it.
            JSONObject dataObject = jsonObject.getJSONObject("data");

            ok = dataObject.getBoolean("ok");
        }

        return new MsgSendResult(ok, sign);
    }

    /**
     * 申诉
     */
    private OrderComplainModel parseComplain(OrderComplainParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("order.user_complain", param);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        // Returns null when validation fails; parseIsComplained below follows the same pattern
        // with a different remote method.
        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            return gson.fromJson(jsonObject.getString("data"), OrderComplainModel.class);
        }

        return null;
    }

    /**
     * 判断该订单是否已经申诉过
     */
    private OrderComplainModel parseIsComplained(OrderComplainParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam requestParam = new RequestParam("order.user_is_complained", param);
        String response = ApiRequester.postEncrypted(gson.toJson(requestParam));

        if (validateResponse(response)) {
            JSONObject jsonObject = new JSONObject(response);
            return gson.fromJson(jsonObject.getString("data"), OrderComplainModel.class);
        }

        return null;
    }
}
