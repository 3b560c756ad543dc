/*
 * Timer task that asks the panel's presenter for fresh info on the shown order, using the stored
 * member uid and the panel's order id; it runs on the Timer's own thread, not the UI thread.
 */
package cn.fendedex.assistant.floatview.dingdan;

import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.TimerTask;

class OrderPollTask extends TimerTask {
    final OrderDetailView panel;

    OrderPollTask(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public void run() {
        OrderInfoRequestParam param = new OrderInfoRequestParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setOrder_id(panel.order.getOrder_id());
        panel.presenter.requestOrderInfo(param);
    }
}
