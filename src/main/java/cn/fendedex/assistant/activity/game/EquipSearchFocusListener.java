package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.View;

/**
 * The history panel slides in when the empty box gains focus and slides out when it loses it.
 */
class EquipSearchFocusListener implements View.OnFocusChangeListener {
    final EquipGameSearchActivity activity;

    EquipSearchFocusListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (TextUtils.isEmpty(activity.keywordEdit.getText().toString())) {
                activity.historyLayout.setVisibility(View.VISIBLE);
                activity.historyLayout.startAnimation(activity.inAnimation);
            }
        } else if (activity.historyLayout.getVisibility() == View.VISIBLE) {
            // EquipSearchAnimationListener hides the panel when the animation ends.
            activity.historyLayout.startAnimation(activity.outAnimation);
        }
    }
}
