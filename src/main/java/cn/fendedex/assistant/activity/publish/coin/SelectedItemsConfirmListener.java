/*
 * On confirm it cancels the dialog and writes the adapter's checked items into the input as a
 * single comma-separated string.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;

import java.util.List;

class SelectedItemsConfirmListener implements View.OnClickListener {

    final GameCoinSoldEditActivity activity;
    final Dialog dialog;
    final EditText input;
    final MultiChoiceAdapter adapter;

    SelectedItemsConfirmListener(GameCoinSoldEditActivity activity, Dialog dialog, EditText input, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        input.setText("");
        // This is the adapter's own list, which holds items in the order they were added to it.
        List<String> selectedItems = adapter.getSelectedItems();
        // 将输入框的内容设置为已选的内容
        String selectedItemsStr = "";
        // Each item is followed by a comma, so ["a", "b"] becomes "a,b," and an empty selection
        // leaves the field empty.
        for (int i = 0; i < selectedItems.size(); i++) {
            selectedItemsStr += selectedItems.get(i) + ",";
        }
        input.setText(selectedItemsStr);

    }
}
