/*
 * Shows the clear button while the keyword box has text and hides it when the box is empty.
 */
package cn.fendedex.assistant.activity.product;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class KeywordTextWatcher implements TextWatcher {
    final SearchServerFragment fragment;

    KeywordTextWatcher(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads keywordEdit rather than s; both hold the same text because this watcher is
        // attached to that EditText.
        if (TextUtils.isEmpty(fragment.keywordEdit.getText().toString()))
            fragment.clearButton.setVisibility(View.GONE);
        else fragment.clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * No work is needed before or after the change; onTextChanged alone drives the button.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
