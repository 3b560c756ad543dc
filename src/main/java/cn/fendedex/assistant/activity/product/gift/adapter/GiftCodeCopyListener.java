/*
 * Copies the gift code captured at bind time to the clipboard when clicked and shows a toast with
 * the result. It uses the text-only ClipboardManager from android.text with the adapter's context.
 * On API levels below 11 it only shows an unsupported-version toast.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class GiftCodeCopyListener implements View.OnClickListener {
    final GiftBeanAdapter adapter;
    final String code;

    GiftCodeCopyListener(GiftBeanAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager cmb = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(code.trim());
            AppHelper.showToastResource(R.string.copy_success);
        } else {
            AppHelper.showToastResource(R.string.version_unsupport);
        }
    }
}
