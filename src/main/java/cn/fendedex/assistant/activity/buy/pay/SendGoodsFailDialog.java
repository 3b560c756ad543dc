/*
 * Non-cancelable dialog for a failed goods delivery. If the order allows support chat,
 * KefuCountdownThread feeds countdownHandler, so the chat button counts down and, at zero,
 * finishAndOpenOrder opens the order chat. Otherwise the button opens order details instead. Both
 * paths cast context to NewPayActivity and finish it.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.UILoader;

public class SendGoodsFailDialog extends Dialog {
    /**
     * Found in onCreate before the countdown thread starts; the handler writes the seconds into
     * it.
     */
    Button chatButton;
    Context context;
    OrderModel order;

    /**
     * Created with the dialog, so it runs on the Looper of the thread that constructs the dialog.
     */
    Handler countdownHandler = new KefuCountdownHandler(this);


    public SendGoodsFailDialog(Context context, OrderModel order){
        super(context, R.style.MyAlertDialog);
        this.context = context;
        this.order = order;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_second_charge_sendgoods_fail);
        this.setCancelable(false);


        chatButton = (Button) findViewById(R.id.btn_to_chat);

        // A null order, or one that disallows chat, gets the details button and no countdown.
        if (order == null || !order.isCan_kefu_chat())
        {
            chatButton.setText(R.string.chakandingdanxiangqing);
            chatButton.setOnClickListener(new OpenOrderDetailListener(this));

        }
        else
        {

            KefuCountdownThread kefuCountdownThread = new KefuCountdownThread(this);
            kefuCountdownThread.start();
        }

    }

    final void finishAndOpenOrder() {
        dismiss();
        UILoader.openOrderChat((NewPayActivity) context, order.getOrder_id(), order.getProduct_name(), true);
        ((NewPayActivity) context).finish();
    }

}
