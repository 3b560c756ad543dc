/*
 * Click listener that opens the multi-choice dialog for an edit field and passes the field's
 * current comma-separated text as the preselected values.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.EditText;

import java.util.List;

// 多选点击监听器
class MultiChoiceOpenListener implements View.OnClickListener {

    MultiChoiceOpenListener(
            final EquipPublishActivity theActivity,
            final EditText theEditText,
            final List theList) {

        this.activity = theActivity;
        this.editText = theEditText;
        this.items = theList;
    }

    @Override
    public void onClick(final View v) {
        String[] selectItems = null;
        String textValue = editText.getText().toString().trim();
        if (textValue == null || textValue.length() == 0) {
            selectItems = null;
        } else {
            // The trimmed text "a,b" becomes {"a","b"}. Entries are not trimmed around commas, so
            // "a, b" yields " b"; empty text passes null, meaning no preselection.
            selectItems = textValue.split(",");
        }
        EquipDialogs.showMultiChoiceDialog(activity, editText, items, selectItems);
    }

    final EquipPublishActivity activity;
    final EditText editText;
    final List items;
}
