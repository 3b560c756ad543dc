/*
 * Tracks the favourable or negative choice of a rating row, writes it into the adapter's shared
 * vote state, shows or hides the reason options, then asks the host to refresh the list.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.VoteOption;

class VoteRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OrderDialog dialog;
    final OrderDialog.OrderPanel panel;

    VoteRadioListener(OrderDialog dialog, OrderDialog.OrderPanel panel) {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Negative sets voteType 0 and takes the first selected reason's name, keeping the
        // previous reason if none is selected; favourable sets voteType 10 and the fixed
        // favourable label.
        switch (checkedId) {
            case R.id.negative_radio_button: {
                dialog.voteType = 0;
                for (VoteOption option : dialog.reasons)
                    if (option.isSelected()) {
                        dialog.selectedReason = option.getName();
                        break;
                    }
                panel.optionsLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.favourable_radio_button: {
                dialog.voteType = 10;
                dialog.selectedReason = "好评";
                panel.optionsLayout.setVisibility(View.GONE);
            }
            break;
        }
        // Runs for any checked id, so dialogListener must already be set on the adapter.
        dialog.dialogListener.refresh();
    }

}
