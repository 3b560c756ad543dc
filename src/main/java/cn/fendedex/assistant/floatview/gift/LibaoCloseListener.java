/*
 * Close button of the gift code alert; it sends what 18 to the alert's handler and then closes the
 * alert.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

class LibaoCloseListener implements View.OnClickListener{
    final LibaoCodeAlert owner;
    LibaoCloseListener(LibaoCodeAlert owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.handler.sendEmptyMessage(18);
        owner.closeAlert();
    }
}
