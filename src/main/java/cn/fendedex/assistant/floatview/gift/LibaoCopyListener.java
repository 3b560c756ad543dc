/*
 * Copies the alert's gift code, trimmed of surrounding whitespace, to the clipboard and shows a
 * success toast. Below API level Honeycomb it only shows a toast saying the version is not
 * supported.
 */
package cn.fendedex.assistant.floatview.gift;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;

class LibaoCopyListener implements View.OnClickListener{
    final LibaoCodeAlert owner;
    LibaoCopyListener(LibaoCodeAlert owner){
        this.owner=owner;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // get clipboard manager:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The service object returned on Honeycomb and later extends the deprecated
            // android.text.ClipboardManager, so this cast holds.
            ClipboardManager clipboardManager = (ClipboardManager) owner.getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(owner.code.trim());
            AppHelper.showToast("复制成功");
        }else{
            AppHelper.showToast("版本不支持");
        }
    }
}
