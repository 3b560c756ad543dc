/*
 * Forwards a tap on a price section item to the price section fragment's listener, passing the
 * label and the value at the tapped position.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.AdapterView;

class PriceSectionItemClickListener implements AdapterView.OnItemClickListener {
    final GamePriceSectionFragment priceSectionFragment;

    PriceSectionItemClickListener(GamePriceSectionFragment priceSectionFragment) {
        this.priceSectionFragment = priceSectionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // labels and values are parallel arrays read with the same position; with no listener the
        // tap does nothing.
        if (this.priceSectionFragment.listener != null)
            this.priceSectionFragment.listener.onSectionSelected(priceSectionFragment.labels[position], priceSectionFragment.values[position]);
    }
}
