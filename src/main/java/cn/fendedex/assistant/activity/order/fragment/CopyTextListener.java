/*
 * Click handler that copies a fixed text, trimmed, to the clipboard and confirms with a toast, or
 * shows a version-unsupported toast on older platforms.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class CopyTextListener implements View.OnClickListener {
    
    final OrderSoldListFragment fragment;
    
    final ClipboardManager clipboard;
    final String text;
    
    CopyTextListener(
            OrderSoldListFragment fragment, 
            ClipboardManager clipboard,
            String text) {
        this.fragment = fragment;
        this.clipboard = clipboard;
        this.text = text;
    }
    
    public void onClick(View v) {
        // Below API level 11 the clipboard is left untouched and only the unsupported message
        // appears.
        if (Build.VERSION.SDK_INT >= 11) {
            clipboard.setText(text.trim());
            AppHelper.showToastResource(R.string.copy_success);
        } else {
            AppHelper.showToastResource(R.string.version_unsupport);
        }
    }
}
