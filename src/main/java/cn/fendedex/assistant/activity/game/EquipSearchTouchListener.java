package cn.fendedex.assistant.activity.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the list puts the keyboard away; the touch still goes to the list.
 */
class EquipSearchTouchListener implements View.OnTouchListener {
    final EquipGameSearchActivity activity;

    EquipSearchTouchListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        activity.keywordEdit.clearFocus();
        return false;
    }
}
