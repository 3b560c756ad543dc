/*
 * Restyles the selected spinner item's view as grey 14sp text with no padding; the view must be a
 * TextView or the cast fails.
 */
package cn.fendedex.assistant.activity.buy;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BaseBuyActivity activity;

    SpinnerItemSelectedListener(BaseBuyActivity a) {
        activity = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        TextView tv = (TextView) view;
        tv.setTextColor(0xff555555);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(0, 0, 0, 0);
    }

    /**
     * Clearing the selection changes no styling.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
