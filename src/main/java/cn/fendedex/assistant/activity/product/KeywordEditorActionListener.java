/*
 * Runs a server search when the keyboard's send action or an Enter key arrives. If the keyword box
 * is empty, it shows a prompt toast instead.
 */
package cn.fendedex.assistant.activity.product;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class KeywordEditorActionListener implements TextView.OnEditorActionListener {
    final SearchServerFragment fragment;

    KeywordEditorActionListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions and is only set for key-triggered ones, so it is
        // null-checked before reading its key code.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (TextUtils.isEmpty(fragment.keywordEdit.getText().toString()))
                AppHelper.showToastResource(R.string.please_select_area);
            else fragment.search();
            // Returns true for both outcomes, so the action is consumed even when only the toast
            // was shown.
            return true;
        }
        // Any other action returns false and is left to the default handling.
        return false;
    }
}
