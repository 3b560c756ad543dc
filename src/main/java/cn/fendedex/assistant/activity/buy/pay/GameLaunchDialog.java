/*
 * Dialog that offers to launch the installed game identified by packageCode, and it cannot be
 * cancelled. type picks the message: 1 uses the payment-success text and any other value uses the
 * goods-sent text. Launching finishes the pay page. Declining goes through PayCallback: type 2
 * with a chat-capable order opens customer service chat, and everything else requests the order
 * list.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.GameLauncher;

/**
 * 已安装游戏时的提示: 启动游戏查看商品. type 1 为支付成功后, 不启动则去订单列表;
 * type 2 为发货后, 不启动则与客服聊天(订单不支持时去订单列表).
 */
public class GameLaunchDialog extends Dialog implements View.OnClickListener {
    private final NewPayActivity activity;
    private final OrderModel orderModel;
    private final String packageCode;
    private final int type;
    private final PayCallback callback;

    public GameLaunchDialog(NewPayActivity activity, int theme, OrderModel orderModel, String packageCode, int type, PayCallback callback) {
        super(activity, theme);
        this.activity = activity;
        this.orderModel = orderModel;
        this.packageCode = packageCode;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_style);
        setCancelable(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.pay_success_title);
        ((TextView) findViewById(R.id.content_text)).setText(type == 1 ? R.string.pay_success_launch_game : R.string.goods_sent_launch_game);
        Button launchButton = (Button) findViewById(R.id.positiveButton);
        launchButton.setText(R.string.start_game);
        launchButton.setOnClickListener(this);
        Button laterButton = (Button) findViewById(R.id.negativeButton);
        laterButton.setText(R.string.not_launch_now);
        laterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.positiveButton) {
            // The callback is not called on this path; the pay page is simply finished after the
            // launch.
            GameLauncher.launch(activity, packageCode);
            activity.finish();
        } else if (type == 2 && orderModel != null && orderModel.isCan_kefu_chat()) {
            callback.startKefuChat();
        } else {
            callback.onOrderListRequested();
        }
    }
}
