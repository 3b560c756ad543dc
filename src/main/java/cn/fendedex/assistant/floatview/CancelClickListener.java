/*
 * Click handler for the wheel alert's cancel button: it closes the owning alert without reporting
 * any selection.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final WheelAlert owner;

    CancelClickListener(WheelAlert fvBaseAlert) {
        owner = fvBaseAlert;
    }

    @Override
    public void onClick(View v) {
        owner.dismissAlert();
    }
}
