/*
 * Pull-to-refresh callbacks for the personal gift list. A pull down clears beanList and reloads
 * from id 0; a pull up continues from the id of the last gift already held.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class BeanRefreshListener implements PullToRefreshBase.OnRefreshListener2{
    final GiftListDialog owner;
    BeanRefreshListener(GiftListDialog owner){
        this.owner=owner;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 清除原有数据
        owner.beanList.clear();
        owner.lastBeanId = 0;
        owner.loadBeans(owner.lastBeanId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // This requires a non-empty beanList, because on an empty list get(-1) throws.
        owner.lastBeanId = owner.beanList.get(owner.beanList.size() - 1).getId();
        owner.loadBeans(owner.lastBeanId);

    }
}
