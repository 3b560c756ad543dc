/*
 * Handler that applies SMS-code state changes to the activity's views on the thread whose Looper
 * it was created on, keyed by msg.what. A value of 0 carries the remaining seconds in arg1, 1
 * locks the phone field, and 2 restores the code button after a failed send. Every message first
 * clears the loading indicator, and unknown codes do nothing else.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class CountdownHandler extends Handler {

    CountdownHandler(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        switch (msg.what) {
            case 0:
                int time = msg.arg1;
                // At 0 seconds the counter is dropped from the label and the button is enabled
                // again. For example, arg1 = 42 disables the button and shows the get-code text
                // followed by "(42)".
                if (time > 0) {
                    activity.authCodeButton.setEnabled(false);
                    activity.authCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + time + ")");
                } else {
                    activity.authCodeButton.setEnabled(true);
                    activity.authCodeButton.setText(R.string.get_auth_code);
                }
                break;

            case 1:
                // Sent when the code was sent: the phone number is locked to the one the code went to.
                activity.phoneEdit.setEnabled(false);
                break;

            case 2:
                // A failed send undoes the disabled state and restores the blue text colour, the
                // same colour ButtonResetTask applies.
                activity.authCodeButton.setEnabled(true);
                activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;

            default:
                break;
        }
    }

    final EquipPublishActivity activity;
}
