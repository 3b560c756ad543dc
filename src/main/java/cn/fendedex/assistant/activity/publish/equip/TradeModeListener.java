/*
 * Radio-group listener that switches between the two trade modes. The js button shows jsPanel,
 * hides dbPanel and sets tradeMode to 3; the db button does the reverse and sets tradeMode to 26.
 * The hint text changes to match, and any other id leaves everything as it was.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

// 交易方式切换监听
class TradeModeListener implements RadioGroup.OnCheckedChangeListener {

    TradeModeListener(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        switch (checkedId) {
            case R.id.rb_trade_mode_js://寄售
                activity.jsPanel.setVisibility(View.VISIBLE);
                activity.dbPanel.setVisibility(View.GONE);
                activity.tradeModeHint.setText(R.string.jishou_transaction);
                activity.tradeMode = 3;
                break;
            case R.id.rb_trade_mode_db://担保
                activity.jsPanel.setVisibility(View.GONE);
                activity.dbPanel.setVisibility(View.VISIBLE);
                activity.tradeModeHint.setText(R.string.danbao_transaction);
                activity.tradeMode = 26;
                break;
            default:
                break;
        }
    }

    final EquipPublishActivity activity;
}
