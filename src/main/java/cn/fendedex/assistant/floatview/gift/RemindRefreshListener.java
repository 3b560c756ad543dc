/*
 * Pull-to-refresh callbacks for the platform gift list. A pull down clears remindList and reloads
 * from id 0; a pull up reloads from the id of the last reminder held. Both load synchronously
 * through loadRemind.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RemindRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>{
    final GiftListDialog owner;
    RemindRefreshListener(GiftListDialog owner){
        this.owner=owner;
    }
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        owner.remindList.clear();
        owner.lastRemindId = 0;
        owner.loadRemind();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // This requires a non-empty remindList, because on an empty list get(-1) throws.
        owner.lastRemindId = owner.remindList.get(owner.remindList.size() - 1).getId();
        owner.loadRemind();
    }
}
