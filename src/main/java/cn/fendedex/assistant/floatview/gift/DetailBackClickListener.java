/*
 * Closes the detail alert on back; in mode 1 it first posts code 18 to the callback handler, which
 * MyGiftHandler answers by reloading page 1.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener
{

    final GiftDetailAlert dialog;

    DetailBackClickListener(GiftDetailAlert giftDetailAlert)
    {
        dialog = giftDetailAlert;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog.mode == 1) {
        	dialog.callbackHandler.sendEmptyMessage(18);
        }
        dialog.close();
    }
}
