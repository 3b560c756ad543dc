/*
 * Close button of TaoCodeAlert; a tap only closes the alert and sends no message.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

class TaoCloseListener implements View.OnClickListener{
    final TaoCodeAlert owner;
    TaoCloseListener(TaoCodeAlert owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        owner.closeAlert();
    }
}
