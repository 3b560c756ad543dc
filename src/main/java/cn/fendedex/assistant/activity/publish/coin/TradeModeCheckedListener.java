/*
 * Switches the edit screen between two trade modes. rb_trade_mode_js shows consignmentView and
 * hides guaranteeView, rb_trade_mode_db does the reverse, and tradeModeText gets the matching
 * string resource.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class TradeModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final GameCoinSoldEditActivity activity;

    TradeModeCheckedListener(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only one of the two panels is visible at a time. Any other checked id leaves both the
        // visibility and the label as they were.
        switch (checkedId) {
            case R.id.rb_trade_mode_js:
                activity.consignmentView.setVisibility(View.VISIBLE);
                activity.guaranteeView.setVisibility(View.GONE);
                activity.tradeModeText.setText(R.string.jishou_transaction);
                break;
            case R.id.rb_trade_mode_db:
                activity.consignmentView.setVisibility(View.GONE);
                activity.guaranteeView.setVisibility(View.VISIBLE);
                activity.tradeModeText.setText(R.string.danbao_transaction);
                break;
        }
    }
}
