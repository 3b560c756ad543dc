/*
 * Click handler that does nothing on click. Attaching it makes a view clickable without any
 * action, and it keeps a reference to its ItemListAdapter owner.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ItemListAdapter owner;

    NoOpClickListener(ItemListAdapter itemListAdapter) {
        owner = itemListAdapter;
    }

    @Override
    public void onClick(View v) {
        // do not care
    }
}
