/*
 * Click handler for the wheel alert's confirm button. It copies the wheel's current index back
 * into the alert, reports that index and its item to the alert's listener, then closes the alert.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.widget.WheelView;

class ConfirmClickListener implements View.OnClickListener {
    final WheelAlert owner;
    final WheelView wheelView;

    ConfirmClickListener(WheelAlert fvBaseAlert, WheelView wheelView) {
        owner = fvBaseAlert;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View v) {
        // With null or empty items, or with no listener, the report is skipped but the alert still
        // closes.
        if (owner.items != null && owner.items.size() > 0 && owner.listener != null) {
            owner.selectedIndex = wheelView.getSelectedIndex();
            owner.listener.onSelected(owner.selectedIndex, owner.items.get(owner.selectedIndex));
        }
        owner.dismissAlert();
    }
}
