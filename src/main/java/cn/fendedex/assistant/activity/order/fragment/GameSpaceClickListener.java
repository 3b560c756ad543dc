/*
 * Treats a tap on the game picker's space view as choosing all types, and reports it through the
 * fragment's selection listener when one has been set.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;

class GameSpaceClickListener implements View.OnClickListener {
    final SuccessOrderTypeGameFragment fragment;

    GameSpaceClickListener(SuccessOrderTypeGameFragment successOrderTypeGameFragment) {
        this.fragment = successOrderTypeGameFragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.listener != null) {
            fragment.listener.onAllSelected();
        }
    }
}
