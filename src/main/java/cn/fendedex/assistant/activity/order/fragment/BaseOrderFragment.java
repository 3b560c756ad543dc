/*
 * Base for the order pages shown in the pagers. It stores an integer order status and makes each
 * subclass supply a title and a data loader.
 */
package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.activity.BaseFragment;

/**
 * order list fragment基类
 *
 */
public abstract class BaseOrderFragment extends BaseFragment {

    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    /**
     * Both pager adapters cast their pages to this type and call this method to get the tab text.
     */
    public abstract String getTitle();

    public abstract void loadData();
}
