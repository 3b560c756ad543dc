/*
 * Clears the chosen options in the plate's three filter grids when reset is tapped; it sends no
 * request.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class FilterResetListener implements View.OnClickListener {

    final AccountListPlate plate;

    FilterResetListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onClick(View v) {
        plate.bindAdapter.clearSelection();
        plate.tradeCountAdapter.clearSelection();
        plate.onlineTimeAdapter.clearSelection();
    }
}
