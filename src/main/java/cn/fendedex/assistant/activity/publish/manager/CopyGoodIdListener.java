/*
 * Copies the product id shown in a row's id view to the system clipboard when the copy button is
 * tapped, and reports the outcome with a toast.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;

class CopyGoodIdListener implements View.OnClickListener {
    final ProductManageAdapter adapter;
    final TextView goodIdView;

    CopyGoodIdListener(ProductManageAdapter adapter, TextView goodIdView) {
        this.adapter = adapter;
        this.goodIdView = goodIdView;
    }

    @Override
    public void onClick(View v) {
        // The copy is guarded by API level. Below Honeycomb nothing is copied and only a toast
        // appears; otherwise the view's text is read at click time and trimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.clipboard.setText(goodIdView
                    .getText().toString().trim());
            AppHelper.showToast("复制成功");
        } else {
            AppHelper.showToast("版本不支持");
        }

    }
}
