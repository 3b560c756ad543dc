/*
 * Spinner selection listener for ProductBaseAlert that restyles the selected item's view on every
 * selection, with grey 14sp text and small padding.
 */
package cn.fendedex.assistant.floatview.base;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ItemSelectedStyler implements AdapterView.OnItemSelectedListener{
    final ProductBaseAlert owner;
    ItemSelectedStyler(ProductBaseAlert owner){
        this.owner=owner;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        //  设置下拉风格
        TextView textView = (TextView) view;
        // The cast above requires the adapter's item views to be TextViews.
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Padding is in raw pixels: 2px on the left and bottom, none on the top or right.
        textView.setPadding(2, 0, 0, 2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
