/*
 * Opens the activity's multi-choice dialog for a tag field. It passes the field's current
 * comma-separated text, split into an array, as the preselection, or null when the trimmed text is
 * blank.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.EditText;

import java.util.List;

class CoinEditTagSplitClickListener implements View.OnClickListener {
    final GameCoinSoldEditActivity activity;
    final EditText editText;
    final List list;

    CoinEditTagSplitClickListener(GameCoinSoldEditActivity activity, EditText editText, List list) {
        this.activity = activity;
        this.editText = editText;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        String strString = editText.getText().toString().trim();
        if (strString == null || strString.length() == 0) {
            activity.showMultiChoiceDialog(editText, list, null);
        } else {
            // "a,b," splits into [a, b], because split drops trailing empty strings, so a trailing
            // comma adds no empty entry.
            String[] array = strString.split(",");
            activity.showMultiChoiceDialog(editText, list, array);
        }
    }
}
