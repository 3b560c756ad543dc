/*
 * Copies an input field's text into ComplaintAdapter.inputText on every change;
 * SubmitClickListener later reads it as the custom reason.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

	final ComplaintAdapter adapter;

	InputTextWatcher(ComplaintAdapter ComplaintAdapter) {
		this.adapter = ComplaintAdapter;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		adapter.inputText = s.toString();
	}

	/**
	 * Only onTextChanged matters here; this callback and afterTextChanged do nothing.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {

	};
}
