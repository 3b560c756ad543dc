/*
 * Keeps GoodsPublishView's validityDays and expireTime in step with the expiry radio group. The
 * 7-day and 15-day buttons set the day count and recompute the formatted expiry from the current
 * time. Any other checked id leaves both fields unchanged.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class ExpireTimeListener implements RadioGroup.OnCheckedChangeListener {
    
    final GoodsPublishView goodsView;
    
    ExpireTimeListener(GoodsPublishView view) {
        goodsView = view;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
        case R.id.radio_button1:
            goodsView.validityDays = 7;
            goodsView.expireTime = goodsView.formatExpireTime(7);
            break;
        case R.id.radio_button2:
            goodsView.validityDays = 15;
            goodsView.expireTime = goodsView.formatExpireTime(15);
            break;
        }
    }

}
