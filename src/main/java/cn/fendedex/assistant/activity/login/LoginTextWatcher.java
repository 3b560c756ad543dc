/*
 * Shows the login-history dropdown when the account field is cleared, and starts hiding it once
 * text is typed. Only onTextChanged does any work.
 */
package cn.fendedex.assistant.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            // Only a GONE dropdown is shown again, so a visible one is not re-animated on each
            // change. As in LoginFocusListener, at least two remembered accounts are required.
            if (activity.loginHistoryLayout.getVisibility() == View.GONE
                    && activity.loginHistoryFragment.displayedHistory != null
                    && activity.loginHistoryFragment.displayedHistory.size() > 1) {
                activity.loginHistoryLayout.setVisibility(View.VISIBLE);
                activity.loginHistoryLayout.startAnimation(activity.showDropdownAnimation);
            }
        } else {
            // Any non-empty text starts the hide animation while the dropdown is visible.
            if (activity.loginHistoryLayout.getVisibility() == View.VISIBLE) {
                activity.loginHistoryLayout.startAnimation(activity.hideDropdownAnimation);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
