/*
 * Reacts to a tap on a message row: it first marks that one message read through the activity,
 * then opens a target chosen by the suffix of the message type. A type ending in "url" opens the
 * content as a titled page. One ending in "order" opens the order detail screen for the order id
 * held in the content. Any other type opens the message detail screen with the whole model.
 */
package cn.fendedex.assistant.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.UILoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;
    MessageItemClickListener( MessageCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Listview item点击事件：标记已读并跳转到对应页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MessageCenterModel messageCenterModel = activity.messages.get(position);
        List<MessageCenterModel> singleList = new ArrayList<MessageCenterModel>();
        singleList.add(messageCenterModel);
        activity.markRead(singleList);

        if (messageCenterModel.getType().endsWith("url")) {    //点击打开url链接
            UILoader.openTitledPage(activity,
                    activity.messages.get(position).getContent(), activity.getString(R.string.message_detail));
        } else if(activity.messages.get(position).getType().endsWith("order")){ //打开订单
            Bundle b = new Bundle();
            b.putString("order_id", activity.messages.get(position).getContent());
            InputLimiter.startActivity(activity, OrderDetailActivity.class, b);
        }else {   //点击打开消息详情
            Bundle b = new Bundle();
            // The model is cast to Serializable so it can travel in the Bundle under "model" to
            // the detail screen.
            b.putSerializable(
                    "model", (Serializable) activity.messages.get(position));
            InputLimiter.startActivity(activity,
                    MessageCenterDetailActivity.class, b);
        }

    }


}
