/*
 * Click listener for the gift list's back button; a tap closes the owning GiftListDialog through
 * closeAlert.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final GiftListDialog owner;
    BackClickListener(GiftListDialog owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.closeAlert();
    }
}
