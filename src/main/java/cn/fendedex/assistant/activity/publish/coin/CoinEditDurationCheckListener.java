/*
 * Maps the edit activity's duration radio group to an expiry value: the three buttons pass 7, 15
 * or 30 to getExpireTime, and the result goes into activity.expireTime.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class CoinEditDurationCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GameCoinSoldEditActivity activity;

    CoinEditDurationCheckListener(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's current checked id, not the checkedId argument; an id other than
        // the three buttons leaves expireTime unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_button1:
                activity.expireTime = activity.getExpireTime(7);
                break;
            case R.id.radio_button2:
                activity.expireTime = activity.getExpireTime(15);
                break;
            case R.id.radio_button3:
                activity.expireTime = activity.getExpireTime(30);
                break;
        }
    }
}
