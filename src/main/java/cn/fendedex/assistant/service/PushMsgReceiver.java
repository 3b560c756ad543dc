/*
 * Routes a pushed JSON message taken from the intent's msg extra. Messages addressed to a
 * different user are saved as UserPushMsgBean records, and all others go to PushMessageHandler.
 */
package cn.fendedex.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.entity.client.UserPushMsgBean;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.LogHelper;

import org.json.JSONObject;

/**
 * 用户个人消息推送
 */
public class PushMsgReceiver extends BroadcastReceiver
{
    private static final String TAG = PushMsgReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        processPushMessage(context, intent.getStringExtra("msg"));
    }

    private void processPushMessage(Context context, String msg)
    {
        LogHelper.Logger.info(TAG, "processPushMessage", "msg:\n" + msg);
        try
        {
            JSONObject message = new JSONObject(msg);
            // optInt gives 0 when the field is absent, so untargeted messages are dispatched. For
            // example, recipient 42 with stored uid 7 is saved, while recipient 0 or 7 is
            // dispatched.
            int uid = message.optInt("msg_recv_uid");
            String expTime = message.optString("msg_exp_time", "");
            int recvUid = AppPrefs.getUid();
            if (uid > 0 && uid != recvUid)
            { //不是接收id
                UserPushMsgBean entity = new UserPushMsgBean();
                entity.setUid(uid);
                entity.setMsg(msg);
                // The raw JSON and the expiry string (empty if absent) are stored as given.
                entity.setExpiryTime(expTime);
                entity.save();
            }
            else {
                PushMessageHandler.getInstance().dispatch(message);
            }

        }
        catch (Exception e)
        {
            // Parse failures and errors from saving or dispatching are logged and dropped.
            LogHelper.Logger.error(TAG, "onPushReceive Exception", e.toString());
        }
    }
}
