/*
 * Turns incoming push payloads into in-app broadcasts and status-bar notifications. dispatch reads
 * the integer type and the nested data object and hands the data to one handler per message kind.
 * Order, product and red envelope handlers always broadcast PUSH_MSG_ACTION with a push_msg_type
 * extra; the chat handler broadcasts only when the chat is not the one currently open. These
 * handlers then post a notification whose tap opens the matching screen, where the user's
 * preference check allows it. System notices are not shown at once: they are scheduled through
 * AlarmManager to reach SystemNoticeReceiver at their effect time. The public static fields are
 * shared state that these handlers write and, for currentChatOrderId, read.
 */
package cn.fendedex.assistant.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.order.OrderChatActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.order.OrderSoldActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.activity.redpacket.RedpacketActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.constant.PushMsgType;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.encrypt.Md5Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PushMessageHandler {
    /**
     * One action string is used for every broadcast sent here; receivers tell the message kinds
     * apart by the push_msg_type extra.
     */
    public static final String PUSH_MSG_ACTION = "cn.fendedex.assistant.action.push_msg";
    /**
     * Order id of the chat treated as open. A chat push for this id adds no countMap entry, sends
     * no broadcast and posts no notification. Null or empty lets every chat push through.
     */
    public static String currentChatOrderId = null;

    /**
     * Set true at the start of each order push and reset to false when the status is neither 6 nor
     * 8. The chat handler also sets it to false.
     */
    public static boolean orderPushActive = false;
    /**
     * Set true on every product push and never reset in this class.
     */
    public static boolean productPushActive = false;
    public static boolean systemNoticeActive = false;
    public static boolean redEnvelopePushActive = false;

    /**
     * Created lazily on the first getInstance call.
     */
    private static PushMessageHandler instance = null;

    private static final String TYPE_KEY = "type";
    private static final String DATA_KEY = "data";

    /**
     * The first call creates the instance and later calls return that same object. There is no
     * locking around the null check.
     */
    public static PushMessageHandler getInstance() {
        if (instance == null) {
            instance = new PushMessageHandler();
        }
        return instance;
    }

    public void dispatch(JSONObject paramJSONObject) {
        try {
            // A missing type reads as 0.
            int t = paramJSONObject.optInt(TYPE_KEY);
            // optJSONObject returns null when data is absent. The handler then throws on its first
            // opt call and catches the exception itself, so nothing is broadcast or shown. The
            // order, product and red envelope flags are already set by then.
            JSONObject d = paramJSONObject.optJSONObject(DATA_KEY);
            switch (t) {
                case PushMsgType.ORDER_MSG:
                    this.notifyOrderStatus(d);
                    break;
                case PushMsgType.PRODUCT_MSG:
                    this.notifyProductStatus(d);
                    break;
                case PushMsgType.CHAT_MSG:
                    this.notifyChatMessage(d);
                    break;
                // Type 4 is scheduled for later instead of being shown now.
                case 4:
                    this.scheduleSystemNotice(d);
                    break;
                case PushMsgType.REDENVOLOPE_MSG:
                    this.notifyRedEnvelope(d);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Catching here stops a malformed payload from reaching whoever called dispatch.
            e.printStackTrace();
        }
    }

    /**
     * Handles buyer-side order updates. The broadcast carries order_id and order_status for every
     * status. A notification is posted only for status 6 or 8, and only when trade notifications
     * are enabled.
     */
    private void notifyOrderStatus(JSONObject paramJSONObject) {
        try {
            // Set before parsing, so it stays true if the data object is null and parsing throws.
            orderPushActive = true;

            String orderId = paramJSONObject.optString("order_id");
            int i = paramJSONObject.optInt("order_status");
            String productName = paramJSONObject.optString("product_name");

            // 发送广播
            Intent intent1 = new Intent(PUSH_MSG_ACTION);
            intent1.putExtra("push_msg_type", PushMsgType.ORDER_MSG);
            intent1.putExtra("order_id", orderId);
            intent1.putExtra("order_status", i);
            // Sent before the status and preference checks, so listeners hear about every order
            // status.
            AppState.appContext.sendBroadcast(intent1);

            // 发送通知
            if (i == 6) {
                // Status 6 takes this branch; status 8 below builds the same notification with a
                // different title and text.
                String s1 = "交易成功";
                String msg = "您购买的商品（" + productName + "）已经交易成功，请进入订单详情页查看";
                if (AppPrefs.isTradeNotifyEnabled()) {
                    NotificationManager manager = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Uses the legacy mutable Notification fields together with setLatestEventInfo
                    // instead of a builder.
                    Notification notification = new Notification();
                    notification.icon = R.drawable.icon_app;
                    notification.tickerText = "您有新的消息";
                    // FLAG_AUTO_CANCEL removes the notification when it is tapped. DEFAULT_ALL
                    // applies the default sound, vibration and lights.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_ALL;

                    Intent aIntent = new Intent();
                    aIntent.setClass(AppState.appContext, OrderDetailActivity.class);
                    aIntent.putExtra("order_id", orderId);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every PendingIntent for
                    // OrderDetailActivity match. The existing one has its extras replaced, so the
                    // notification opens the latest order_id.
                    PendingIntent pi = PendingIntent.getActivity(AppState.appContext, 0,
                            aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.setLatestEventInfo(AppState.appContext, s1, msg, pi);
                    // Fixed id 10001 covers both statuses, so a newer order notification replaces
                    // the previous one.
                    manager.notify(10001, notification);
                }
            } else if (i == 8) {
                String s1 = "交易取消";
                String msg = "您购买的商品（" + productName + "）已经取消交易，请进入订单详情页查看";
                if (AppPrefs.isTradeNotifyEnabled()) {
                    NotificationManager manager = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = new Notification();
                    notification.icon = R.drawable.icon_app;
                    notification.tickerText = "您有新的消息";
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_ALL;

                    Intent aIntent = new Intent();
                    aIntent.setClass(AppState.appContext, OrderDetailActivity.class);
                    aIntent.putExtra("order_id", orderId);
                    PendingIntent pi = PendingIntent.getActivity(AppState.appContext, 0,
                            aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.setLatestEventInfo(AppState.appContext, s1, msg, pi);
                    manager.notify(10001, notification);
                }
            } else {
                // 其他状态不显示通知
                orderPushActive = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles seller-side product and sale updates. The broadcast carries no id or status, only
     * the message kind.
     */
    private void notifyProductStatus(JSONObject paramJSONObject) {
        try {
            productPushActive = true;

            // The value is read but not used.
            paramJSONObject.optString("product_id");
            String productName = paramJSONObject.optString("product_name");
            int i = paramJSONObject.optInt("product_status");

            // 发送广播
            Intent intent1 = new Intent(PUSH_MSG_ACTION);
            intent1.putExtra("push_msg_type", PushMsgType.PRODUCT_MSG);
            // Sent for every status, before the trade preference is checked.
            AppState.appContext.sendBroadcast(intent1);

            // 发送通知
            if (AppPrefs.isTradeNotifyEnabled()) {
                // Everything below runs only when trade notifications are enabled.
                String msgPrefix = "您的商品（" + productName + "）";
                Intent aIntent = new Intent();
                String s1;
                String msg;

                // Maps the status to a screen. Statuses 2, 6 and 8 open OrderSoldActivity with
                // order_status_type set to that same status. Statuses 11, 14 and 20 open
                // GoodsManagerActivity at position 2, 0 and 3. For example, status 14 opens the
                // goods manager at position 0.
                if (i == 2) {
                    s1 = "支付成功";
                    msg = msgPrefix + "买家已经支付成功，请进入卖出订单页查看";

                    aIntent.setClass(AppState.appContext, OrderSoldActivity.class);
                    aIntent.putExtra("order_status_type", 2);
                } else if (i == 6) {
                    s1 = "交易成功";
                    msg = msgPrefix + "已经交易成功，请进入卖出订单页查看";

                    aIntent.setClass(AppState.appContext, OrderSoldActivity.class);
                    aIntent.putExtra("order_status_type", 6);
                } else if (i == 8) {
                    s1 = "交易取消";
                    msg = msgPrefix + "交易已经取消，请进入卖出订单页查看";

                    aIntent.setClass(AppState.appContext, OrderSoldActivity.class);
                    aIntent.putExtra("order_status_type", 8);
                } else if (i == 11) {
                    s1 = "商品下架";
                    msg = msgPrefix + "已经超过有效期已帮您自动下架，请进入我的商品页查看";

                    aIntent.setClass(AppState.appContext, GoodsManagerActivity.class);
                    aIntent.putExtra("position", 2);
                } else if (i == 14) {
                    s1 = "商品审核通过";
                    msg = msgPrefix + "已经审核通过，请进入我的商品页查看";

                    aIntent.setClass(AppState.appContext, GoodsManagerActivity.class);
                    aIntent.putExtra("position", 0);
                } else if (i == 20) {
                    s1 = "商品审核失败";
                    msg = msgPrefix + "审核失败，请进入我的商品页查看";

                    aIntent.setClass(AppState.appContext, GoodsManagerActivity.class);
                    aIntent.putExtra("position", 3);
                } else {
                    // Any other status returns without a notification, and productPushActive stays
                    // true.
                    return;
                }

                NotificationManager manager = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon_app;
                notification.tickerText = "您有新的消息";
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;

                // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for
                // the same activity class and replaces its extras.
                PendingIntent pi = PendingIntent.getActivity(AppState.appContext, 0,
                        aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(AppState.appContext, s1, msg, pi);
                // Id 10002 keeps product notifications apart from order notifications, so neither
                // kind replaces the other.
                manager.notify(10002, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles customer-service chat pushes. It stays silent for the order whose chat is currently
     * open.
     */
    private void notifyChatMessage(JSONObject paramJSONObject) {
        try {
            // Cleared on every chat push, whether or not anything is shown.
            orderPushActive = false;

            // Defaults to an empty string so the equals call below never runs on null.
            String orderId = paramJSONObject.optString("order_id", "");
            int i = paramJSONObject.optInt("unread_msg_count");
            String msgContent = paramJSONObject.optString("msg", "");

            // 不是当前正在聊天的订单时才提示
            if (
                    StringUtils.isEmpty(currentChatOrderId)
                            || !orderId.equals(currentChatOrderId)
                    ) {

                // Records that the order has new chat activity. The value is always 1 whatever the
                // unread count, and a repeat push overwrites the same key.
                AppState.countMap.put(orderId, 1);

                Intent intent1 = new Intent(PUSH_MSG_ACTION);
                intent1.putExtra("push_msg_type", PushMsgType.CHAT_MSG);
                AppState.appContext.sendBroadcast(intent1);

                // 发送通知
                if (AppPrefs.isCustomerMsgRemind()) {
                    // Starts empty and is filled by one of the two branches below.
                    String notificationMsg = "";
                    // With msg empty and unread_msg_count 3, the text reads as a
                    // three-unread-messages prompt. A non-empty msg is shown exactly as sent.
                    if (StringUtils.isEmpty(msgContent)) {
                        notificationMsg = "您有" + i + "条未读消息，请进入页面查看";

                    } else {
                        notificationMsg = msgContent;
                    }

                    NotificationManager manager = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = new Notification();
                    notification.icon = R.drawable.icon_app;
                    notification.tickerText = "您有新的消息";
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_ALL;

                    Intent aIntent = new Intent();
                    // Below KitKat the tap opens the native chat screen. From KitKat onward it
                    // opens a web chat page in FendedexWebKefuActivity.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        aIntent.setClass(AppState.appContext, OrderChatActivity.class);
                        aIntent.putExtra("order_id", orderId);
                    } else {
                        String chatKey = "";
                        // The base URL comes from preferences. order_name is sent empty and role
                        // is fixed at 0.
                        String chatUrl = AppPrefs.getAppWebUrl() + "chat-in.jsp?"
                                + "order_id=" + orderId
                                + "&order_name=" + ""
                                + "&role=" + "0";

                        // chat_key is appended only when there is an order id. It is the MD5 of a
                        // fixed prefix, the order id and a fixed suffix.
                        if (StringUtils.isNotEmpty(orderId)) {
                            chatKey = "8868" + orderId + "cn.fendedex.assistant";
                            chatUrl += "&chat_key=" + Md5Util.encode(chatKey);
                        }
                        aIntent.setClass(AppState.appContext, FendedexWebKefuActivity.class);
                        aIntent.putExtra("url", chatUrl);
                        aIntent.putExtra("title", "客服消息");
                    }

                    PendingIntent pi = PendingIntent.getActivity(
                            AppState.appContext,
                            0,
                            aIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    notification.setLatestEventInfo(AppState.appContext, "客服消息", notificationMsg, pi);
                    // Repeats the earlier defaults assignment with the same value.
                    notification.defaults = Notification.DEFAULT_ALL;
                    // Id 10003 means only the latest chat notification is kept.
                    manager.notify(10003, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a system notice instead of showing it. Every payload field travels as an extra to
     * SystemNoticeReceiver, which runs at effect_time.
     */
    private void scheduleSystemNotice(JSONObject paramJSONObject) {
        try {
            int id = paramJSONObject.optInt("id");
            String type = paramJSONObject.optString("type");
            String title = paramJSONObject.optString("title");
            String content = paramJSONObject.optString("content");
            String brief = paramJSONObject.optString("brief");
            String effectTime = paramJSONObject.optString("effect_time");
            String endTime = paramJSONObject.optString("end_time");

            // Parses times such as 2020-01-01 08:00:00 in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // An empty or malformed effect_time throws ParseException. It is caught below, so no
            // alarm is set.
            Date dt = simpleDateFormat.parse(effectTime);
            // AlarmManager.RTC uses wall-clock time and does not wake a sleeping device. An alarm
            // whose time has already passed fires right away.
            AlarmManager alarmManager = (AlarmManager) AppState.appContext.getSystemService(Context.ALARM_SERVICE);
            // The explicit component routes the broadcast to SystemNoticeReceiver without an
            // action.
            Intent intent1 = new Intent(AppState.appContext, SystemNoticeReceiver.class);
            intent1.putExtra("id", id);
            intent1.putExtra("type", type);
            intent1.putExtra("title", title);
            intent1.putExtra("content", content);
            intent1.putExtra("brief", brief);
            intent1.putExtra("effect_time", effectTime);
            intent1.putExtra("end_time", endTime);

            // Using the notice id as the request code keeps one pending alarm per notice. A second
            // push with the same id replaces the earlier alarm and its extras, while different ids
            // coexist.
            PendingIntent pi = PendingIntent.getBroadcast(
                    AppState.appContext,
                    id,
                    intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            // 到生效时间时触发系统公告
            alarmManager.set(AlarmManager.RTC, dt.getTime(), pi);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles red envelope pushes. A broadcast and a notification follow whenever the data object
     * is present.
     */
    private void notifyRedEnvelope(JSONObject paramJSONObject) {
        try {
            redEnvelopePushActive = true;

            String envelopeId = paramJSONObject.optString("envelope_id");
            // These three values are read and discarded; only envelope_id is used.
            paramJSONObject.optInt("envelope_status");
            paramJSONObject.optString("envelope_name");
            paramJSONObject.optInt("envelope_amount");

            // 发送广播
            Intent intent1 = new Intent(PUSH_MSG_ACTION);
            intent1.putExtra("push_msg_type", PushMsgType.REDENVOLOPE_MSG);
            // Carries only the message kind, without the envelope id.
            AppState.appContext.sendBroadcast(intent1);

            // 发送通知
            NotificationManager manager = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // No preference is checked here, unlike the trade and chat handlers.
            Notification notification = new Notification();
            notification.icon = R.drawable.icon_app;
            notification.tickerText = "您有新的消息";
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;

            Intent aIntent = new Intent();
            aIntent.setClass(AppState.appContext, RedpacketActivity.class);
            aIntent.putExtra("envelope_id", envelopeId);
            // Request code 0 with FLAG_UPDATE_CURRENT updates any existing PendingIntent for
            // RedpacketActivity to the latest envelope_id.
            PendingIntent pi = PendingIntent.getActivity(AppState.appContext, 0,
                    aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(AppState.appContext, "红包消息",
                    "您收到一个红包，请进入页面查看", pi);
            // Id 10004 means a newer red envelope notification replaces the previous one.
            manager.notify(10004, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
