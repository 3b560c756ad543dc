/*
 * Passes a tapped subtype's id and name to the channel account fragment's listener, looking both
 * up in its subtypes list by the tapped position.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.AdapterView;

class SubtypeItemClickListener implements AdapterView.OnItemClickListener {
    final GameChannelAccountFragment accountFragment;

    SubtypeItemClickListener(GameChannelAccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens when no listener is registered.
        if (this.accountFragment.listener != null)
            this.accountFragment.listener.onChannelSelected(accountFragment.subtypes.get(position).getId(), accountFragment.subtypes.get(position).getName());
    }
}
