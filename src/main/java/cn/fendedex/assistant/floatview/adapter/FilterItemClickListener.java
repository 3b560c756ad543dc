/*
 * Makes the tapped filter label the selected one by writing its position into the adapter and
 * redrawing, which restyles the old row and the new row together.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;

    FilterItemClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
