/*
 * Opens the suggestion list of an AutoCompleteTextView on click and hides the soft keyboard.
 */
package cn.fendedex.assistant.activity.buy;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

class DropDownClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final AutoCompleteTextView inputView;

    DropDownClickListener(BaseBuyActivity a, AutoCompleteTextView v) {
        activity = a;
        inputView = v;
    }

    @Override
    public void onClick(View v) {
        // A click while the list is already open does nothing, so it does not close the list.
        if (!inputView.isPopupShowing()) {
            inputView.showDropDown();
            // The keyboard is hidden only when the window's soft input mode differs from the
            // hidden state and some view holds focus, since the call needs that view's window
            // token.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }
}
