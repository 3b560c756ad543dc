/*
 * Tab click that brings up the platform gift page. It marks the wait tab gray_normal and the
 * has-get tab black, then asks the pager adapter for page 0.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

import cn.fendedex.assistant.R;

class WaitTabClickListener implements View.OnClickListener{
    final GiftListDialog owner;
    WaitTabClickListener(GiftListDialog owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.waitTab.setBackgroundResource(R.color.gray_normal);
        owner.hasGetTab.setBackgroundResource(R.color.black);
        owner.pagerAdapter.setCurrentPage(0);
    }
}
