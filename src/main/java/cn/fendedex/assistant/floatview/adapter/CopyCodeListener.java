/*
 * Copies one gift code to the system clipboard when its copy button is tapped, trimming
 * surrounding spaces first. It then shows a toast confirming the copy, or saying the platform
 * level is too old.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;

class CopyCodeListener implements View.OnClickListener {

    final GiftBeanAdapter adapter;
    /**
     * Captured when the row is bound, so each bind gives a recycled row a fresh listener holding
     * that row's own code.
     */
    final String code;

    CopyCodeListener(GiftBeanAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View v) {

        int sysVersion = Build.VERSION.SDK_INT;
        if (sysVersion >= Build.VERSION_CODES.HONEYCOMB) {
            //如果版本大于等于3.0
            ClipboardManager cmb = (ClipboardManager)
                    adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            //为剪切板设置内容
            cmb.setText(code.trim());
            AppHelper.showToast("复制成功");
        } else {
            //小于3.0不支持
            AppHelper.showToast("版本不支持");
        }
    }
}
