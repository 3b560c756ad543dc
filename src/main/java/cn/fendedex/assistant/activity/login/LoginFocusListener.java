/*
 * Shows the login-history dropdown, or starts hiding it, when the account field gains focus while
 * empty.
 */
package cn.fendedex.assistant.activity.login;

import android.text.TextUtils;
import android.view.View;

class LoginFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            // A focus gained while the dropdown is open starts the hide animation instead, so
            // focus works as a toggle. With one remembered account or none, the dropdown never
            // opens.
            if (activity.loginHistoryLayout.getVisibility() == View.VISIBLE) {
                activity.loginHistoryLayout.startAnimation(activity.hideDropdownAnimation);
            } else if (activity.loginHistoryFragment.displayedHistory != null && activity.loginHistoryFragment.displayedHistory.size() > 1) { // 只有用户曾经登录过两个及以上账号时, 才显示历史记录
                activity.loginHistoryLayout.setVisibility(View.VISIBLE);
                activity.loginHistoryLayout.startAnimation(activity.showDropdownAnimation);
            }
        }
    }
}
