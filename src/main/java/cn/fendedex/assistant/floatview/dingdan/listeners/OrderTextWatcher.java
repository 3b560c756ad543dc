package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.text.Editable;
import android.text.TextWatcher;

class OrderTextWatcher implements TextWatcher {
	final OrderDialog dialog;
	
	OrderTextWatcher(final OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Updated on every edit, so otherReason always matches the field, including an empty
		// string.
		dialog.otherReason = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
