package cn.fendedex.assistant.activity.publish.manager;

/**
 * 商品上架、下架操作完成后的回调
 */
public interface ProductActionListener {
    /** 下架(撤回)成功 */
    void onRemoveConfirmed();

    /** 上架成功, 无需审核 */
    void onPublishWithoutVerify();

    /** 上架成功, 等待客服审核 */
    void onPublishWithVerify();
}
