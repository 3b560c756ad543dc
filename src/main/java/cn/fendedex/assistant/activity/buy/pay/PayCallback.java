package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;

/**
 * 支付页面回调: OrderPresenter 与支付相关的对话框通过它驱动支付页面.
 */
public interface PayCallback {

    /** 订单信息加载完成 */
    void onOrderLoaded(OrderModel orderModel);

    /**
     * 请求失败. errorNumber 为出错的请求: OrderPresenter.REQ_PAY_ORDER 留在本页,
     * REQ_LOAD_ORDER 关闭本页, REQ_ORDER_INFO 进入订单列表.
     */
    void onRequestError(Exception e, int errorNumber);

    /** 用户信息(如支付密码)变化后, 重新显示支付方式 */
    void refreshPayState();

    /** 已支付, 等待发货 */
    void onWaitingPayResult();

    /** 首充号已发货: 显示帐号密码 */
    void showCheapProductDialog();

    /** 首代充、代充已发货: 显示代金券 */
    void showOrderCancelDialog();

    void onOrderListRequested();

    /** 发货失败, 联系客服 */
    void showContactServiceDialog();

    /** 支付宝支付 */
    void sendPayRequest(PayModel payModel);

    void startKefuChat();

    void openOrderDetailOrChat();

    /** 现在支付(微信、点卡等) */
    void sendAlternatePayRequest(PayModel payModel);

    void onLoadingDismissed();

    void updateOrderModel(OrderModel orderModel);
}
