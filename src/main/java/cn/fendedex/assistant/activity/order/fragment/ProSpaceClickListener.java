package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

/**
 * Treats a tap on the product picker's space view as choosing all types, and reports it through
 * the fragment's selection listener when one has been set.
 */
class ProSpaceClickListener implements View.OnClickListener {
    final SuccessOrderTypeProFragment fragment;

    ProSpaceClickListener(SuccessOrderTypeProFragment successOrderTypeProFragment) {
        this.fragment = successOrderTypeProFragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.listener != null) {
            fragment.listener.onAllSelected();
        }
    }
}
