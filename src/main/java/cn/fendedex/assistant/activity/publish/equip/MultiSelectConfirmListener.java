/*
 * Confirm handler for the multi-choice dialog. It closes the dialog and replaces the edit field's
 * text with the adapter's selected items joined by commas.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.fendedex.assistant.activity.publish.coin.adapter.MultiChoiceAdapter;

import java.util.List;

/**
 * 多选确定
 * 
 *
 */
final class MultiSelectConfirmListener implements View.OnClickListener {

	final Dialog dialog;
	final EditText editText;
	final MultiChoiceAdapter adapter;
	
	MultiSelectConfirmListener(Dialog dialog, EditText editText, MultiChoiceAdapter adapter){
		this.dialog = dialog;
		this.editText = editText;
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		
		editText.setText("");
		
		List<String> items = adapter.getSelectedItems();
		String value = "";
		// A comma follows every item except the last, so [a, b, c] gives "a,b,c". An empty
		// selection leaves the field empty.
		for (int i = 0; i < items.size(); i++) {
			value += items.get(i);
			if(i != items.size() - 1)
				value += ",";
		}
		editText.setText(value);
		
	}
}
