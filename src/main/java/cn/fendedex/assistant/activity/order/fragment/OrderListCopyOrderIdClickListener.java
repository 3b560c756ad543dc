/*
 * Copies an order id string to the clipboard when tapped, with leading and trailing whitespace
 * removed, and shows a toast with the outcome.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class OrderListCopyOrderIdClickListener implements View.OnClickListener {
    final OrderListFragment fragment;
    final ClipboardManager clipboard;
    final String contents;

    OrderListCopyOrderIdClickListener(OrderListFragment orderListFragment, ClipboardManager clipboardManager, String str) {
        this.fragment = orderListFragment;
        this.clipboard = clipboardManager;
        this.contents = str;
    }

    @Override
    public void onClick(View v) {
        // Below API level 11 nothing is copied and an unsupported-version toast appears. Otherwise
        // the trimmed text is copied, so " A12 " becomes "A12". The string must not be null,
        // because trim is called on it.
        if (Build.VERSION.SDK_INT >= 11) {
            clipboard.setText(contents.trim());
            AppHelper.showToastResource(R.string.copy_success);
            return;
        }
        AppHelper.showToastResource(R.string.version_unsupport);
    }
}
