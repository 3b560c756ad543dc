/*
 * Switches the sell form between its two trade modes. The rb_trade_mode_js button shows
 * consignmentLayout, hides guaranteeLayout, and sets the jishou_transaction label and tradeMode 2.
 * The rb_trade_mode_db button does the reverse, with the danbao_transaction label and tradeMode
 * 24.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class TradeModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GameCoinSoldActivity activity;

    TradeModeCheckListener(GameCoinSoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Switches on the checkedId argument; any other id leaves the layouts, label and tradeMode
        // unchanged.
        switch (checkedId) {
            case R.id.rb_trade_mode_js:
                activity.consignmentLayout.setVisibility(View.VISIBLE);
                activity.guaranteeLayout.setVisibility(View.GONE);
                activity.tradeModeText.setText(R.string.jishou_transaction);
                activity.tradeMode = 2;
                break;
            case R.id.rb_trade_mode_db:
                activity.consignmentLayout.setVisibility(View.GONE);
                activity.guaranteeLayout.setVisibility(View.VISIBLE);
                activity.tradeModeText.setText(R.string.danbao_transaction);
                activity.tradeMode = 24;
                break;
        }
    }
}
