/*
 * Forwards a tap on a login-history row to the fragment's account listener, if one is set.
 */
package cn.fendedex.assistant.activity.login;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LoginHistoryFragment fragment;

    HistoryItemClickListener(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.accountSelectedListener != null) {
            // The row position indexes displayedHistory directly, because the fragment's adapter
            // shows that same list.
            fragment.accountSelectedListener.onAccountSelected(fragment.displayedHistory.get(position).getAccount());
        }
    }
}
