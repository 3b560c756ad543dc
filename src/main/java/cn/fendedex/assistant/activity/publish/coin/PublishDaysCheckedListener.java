/*
 * Maps three radio buttons to the values 7, 15 and 30. Each value is passed to the activity's
 * getValidPeriod, and the result is stored in validPeriod.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class PublishDaysCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final GameCoinSoldActivity activity;

    PublishDaysCheckedListener(GameCoinSoldActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's checked id rather than the checkedId argument. Any other id, or
        // -1 when nothing is checked, leaves validPeriod unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_button1:
                activity.validPeriod = activity.getValidPeriod(7);
                break;
            case R.id.radio_button2:
                activity.validPeriod = activity.getValidPeriod(15);
                break;
            case R.id.radio_button3:
                activity.validPeriod = activity.getValidPeriod(30);
                break;
        }
    }
}
