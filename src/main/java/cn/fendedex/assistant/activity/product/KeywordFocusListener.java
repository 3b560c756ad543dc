/*
 * Switches between the history list and the results list when the keyword box gains or loses
 * focus. An empty box shows history; a non-empty box shows results and saves the keyword.
 */
package cn.fendedex.assistant.activity.product;

import android.text.TextUtils;
import android.view.View;

class KeywordFocusListener implements View.OnFocusChangeListener {
    final SearchServerFragment fragment;

    KeywordFocusListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (TextUtils.isEmpty(fragment.keywordEdit.getText().toString())) {
            fragment.historyListView.setVisibility(View.VISIBLE);
            fragment.searchListView.setVisibility(View.GONE);
        } else {
            fragment.historyListView.setVisibility(View.GONE);
            fragment.searchListView.setVisibility(View.VISIBLE);
            // This runs on focus loss as well as on focus gain, so clearing focus after a search
            // also records the keyword here.
            fragment.saveHistory(fragment.keywordEdit.getText().toString());
        }

        // The cancel button is only ever shown here; hiding it is left to the cancel handler in
        // SearchServerFragment.
        if (hasFocus) fragment.cancelButton.setVisibility(View.VISIBLE);
    }
}
