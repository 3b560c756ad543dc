/*
 * Passes a tap in the product type list to the fragment's selection listener, along with the
 * product type at the tapped row. If no listener is set, the tap is ignored.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProItemClickListener implements AdapterView.OnItemClickListener {
    final SuccessOrderTypeProFragment fragment;

    ProItemClickListener(SuccessOrderTypeProFragment successOrderTypeProFragment) {
        this.fragment = successOrderTypeProFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.onProTypeSelected(fragment.proTypes.get(position));
        }
    }
}
