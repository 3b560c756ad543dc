/*
 * Copies the game account's password from the sold-orders list to the clipboard, trimmed of
 * surrounding whitespace, and shows a toast with the outcome.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.GameAccountModel;

class OrderSoldCopyPasswordClickListener implements View.OnClickListener {
    final OrderSoldListFragment fragment;
    final GameAccountModel account;
    final ClipboardManager clipboard;

    OrderSoldCopyPasswordClickListener(OrderSoldListFragment orderSoldListFragment, ClipboardManager clipboardManager, GameAccountModel gameAccountModel) {
        this.fragment = orderSoldListFragment;
        this.clipboard = clipboardManager;
        this.account = gameAccountModel;
    }

    @Override
    public void onClick(View v) {
        // Below API level 11 nothing is copied and an unsupported-version toast is shown instead.
        if (Build.VERSION.SDK_INT >= 11) {
            // The password is read from the account model at click time. It must not be null,
            // because trim is called on it.
            clipboard.setText(account.getGame_password().trim());
            AppHelper.showToastResource(R.string.copy_success);
            return;
        }
        AppHelper.showToastResource(R.string.version_unsupport);
    }
}
