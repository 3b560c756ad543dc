/*
 * Confirm button of the wheel picker dialog. It copies the wheel's selected text and id into the
 * activity's selectedItemText and selectedItemId, shows the text in the target EditText, and
 * closes the dialog.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.widget.WheelView;

class CoinEditWheelConfirmListener implements View.OnClickListener {
    final GameCoinSoldEditActivity activity;
    final WheelView wheelView1;
    final EditText editText;
    final Dialog dialog;

    CoinEditWheelConfirmListener(GameCoinSoldEditActivity activity, WheelView wheelView1, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.wheelView1 = wheelView1;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each confirm overwrites these two activity fields, whichever EditText this dialog was
        // opened for.
        activity.selectedItemText = wheelView1.getSelectedText();
        activity.selectedItemId = wheelView1.getSelectedId();
        editText.setText(activity.selectedItemText);
        dialog.dismiss();
    }
}
