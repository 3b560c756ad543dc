/*
 * Click listener that opens the wheel single-choice dialog for an edit field, using the stored
 * items and title. The chosen value replaces the field's text. Unlike the multi-choice opener, it
 * does not pass the field's current text to the dialog.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.EditText;

import java.util.List;

// 单选点击监听器
class SingleChoiceOpenListener implements View.OnClickListener {

    SingleChoiceOpenListener(
            final EquipPublishActivity theActivity,
            final EditText theEditText,
            final List theList,
            final String theTitle) {
        this.activity = theActivity;
        this.editText = theEditText;
        this.items = theList;
        this.title = theTitle;
    }

    @Override
    public void onClick(final View v) {
        EquipDialogs.showSingleChoiceDialog(activity, editText, items, title);
    }

    final EquipPublishActivity activity;
    final EditText editText;
    final List items;
    final String title;
}
