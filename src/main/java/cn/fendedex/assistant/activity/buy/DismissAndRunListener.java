/*
 * Confirms a choice: closes the dialog, then asks the activity to create the order with the text
 * and extra captured at construction.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.view.View;

class DismissAndRunListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final Dialog dialog;
    final String text, extra;

    DismissAndRunListener(BaseBuyActivity a, Dialog d, String t, String e) {
        activity = a;
        dialog = d;
        text = t;
        extra = e;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.createOrder(text, extra);
    }
}
