/*
 * Tab click that brings up the personal gift page. It marks the has-get tab gray_normal and the
 * wait tab black, then asks the pager adapter for page 1.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

import cn.fendedex.assistant.R;

class HasGetTabClickListener implements View.OnClickListener{
    final GiftListDialog owner;
    HasGetTabClickListener(GiftListDialog owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.waitTab.setBackgroundResource(R.color.black);
        owner.hasGetTab.setBackgroundResource(R.color.gray_normal);
        owner.pagerAdapter.setCurrentPage(1);
    }
}
