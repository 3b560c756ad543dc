/*
 * Runnable posted to the UI thread once the verification-code countdown ends. It reaches the
 * activity through CountdownTask and SmsCodeCallback, sets the code button's text back to blue and
 * enables it again.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.R;

class ButtonResetTask implements Runnable {

    ButtonResetTask(final CountdownTask theParent) {
        this.parent = theParent;
    }

    @Override
    public void run() {
        parent.parent.activity.authCodeButton.setTextColor(parent.parent.activity.getResources().getColor(R.color.blue_text));
        parent.parent.activity.authCodeButton.setEnabled(true);
    }

    final CountdownTask parent;
}
