/*
 * Click handler bound to one ProductFilterAdapter row; it records that row as the adapter's
 * selection and redraws the list so the highlight moves there.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final ProductFilterAdapter adapter;
    final int position;

    FilterItemClickListener(ProductFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
