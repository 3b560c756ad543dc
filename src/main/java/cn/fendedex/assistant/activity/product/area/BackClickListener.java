/*
 * Closes the server selection activity when the back button this listener is attached to is
 * clicked.
 */
package cn.fendedex.assistant.activity.product.area;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectServerActivity activity;

    BackClickListener(SelectServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
