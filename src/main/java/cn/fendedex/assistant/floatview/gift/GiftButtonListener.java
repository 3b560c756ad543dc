/*
 * Opens a GiftListDialog over the gift plate, passing the text given at construction (the plate's
 * gameId) and the plate's handler.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;

class GiftButtonListener implements View.OnClickListener
{

    final MyGiftPlate dialog;
    final String text;

    GiftButtonListener(MyGiftPlate myGiftPlate, String text)
    {
        dialog = myGiftPlate;
        this.text = text;
    }

    @Override
    public void onClick(View view)
    {
        GiftListDialog giftDialog = new GiftListDialog(dialog.getContext(), text, dialog.handler);
        dialog.showAlert(giftDialog);
    }
}
