/*
 * Confirm button of the multi-choice tag dialog. It closes the dialog, then writes the adapter's
 * selected items into the EditText as one comma-joined string.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;

import java.util.List;

class CoinSoldTagConfirmListener implements View.OnClickListener {
    final GameCoinSoldActivity activity;
    final Dialog dialog;
    final EditText editText;
    final MultiChoiceAdapter adapter;

    CoinSoldTagConfirmListener(GameCoinSoldActivity activity, Dialog dialog, EditText editText, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        editText.setText("");
        List list = adapter.getSelectedItems();
        String strString = "";
        // Every item gets a trailing comma, so [a, b] becomes "a,b," and an empty selection
        // becomes "". CoinSoldTagSplitClickListener's split drops that trailing empty entry.
        for (int i = 0; i < list.size(); i++) {
            strString += (String) list.get(i) + ",";
        }
        editText.setText(strString);
    }
}
