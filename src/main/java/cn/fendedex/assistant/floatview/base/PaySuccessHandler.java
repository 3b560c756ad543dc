/*
 * Main-thread handler that drives the flow after a ProductBaseAlert payment. Message what 1 puts a
 * countdown text in the progress indicator, taking the seconds left from arg1. Message what 2
 * hides the progress, builds an order model from the owner's orderInfo, opens that order's detail
 * view and refreshes the shared float-view manager. Other what codes are ignored.
 */
package cn.fendedex.assistant.floatview.base;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.dingdan.OrderDetailView;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

class PaySuccessHandler extends Handler{
    final ProductBaseAlert owner;
    PaySuccessHandler(ProductBaseAlert owner){
        this.owner=owner;
    }
    @Override
    public void handleMessage(Message msg){
        switch (msg.what){
            case 1:
                // 倒计时提示，arg1 为剩余秒数
                owner.showProgress("支付成功！"+ msg.arg1 +"秒后将自动为您联系客服");
                break;
            case 2:
                owner.hideProgress();
                // Only the goods name and the order id are copied into the model that
                // OrderDetailView receives.
                OrderModel orderModel = new OrderModel();
                orderModel.setProduct_name(owner.orderInfo.order_goods_name);
                orderModel.setOrder_id(owner.orderInfo.order_id);
                OrderDetailView orderDetailView = new OrderDetailView(
                        owner.getContext(), orderModel);
                owner.openAlert(orderDetailView);
                AppState.floatViewManager.refresh();
                break;

        }
    }


}
