/*
 * Switches the registration screen between its two code options. Checking rb_voice_code shows the
 * voice tips and shows the invite text only when a stored invite-register URL exists. Checking
 * rb_sms_code hides both.
 */
package cn.fendedex.assistant.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.AppPrefs;

class RegisterCodeTypeListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterCodeTypeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, changes nothing.
        switch (checkedId) {
            case R.id.rb_voice_code:
                activity.voiceTipsView.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty is true for null as well as "", so either case hides the
                // invite text.
                if (TextUtils.isEmpty(AppPrefs.getInviteRegisterUrl())) {
                    activity.inviteTextLayout.setVisibility(View.GONE);
                } else {
                    activity.inviteTextLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_sms_code:
                activity.voiceTipsView.setVisibility(View.GONE);
                activity.inviteTextLayout.setVisibility(View.GONE);
                break;
        }
    }
}
