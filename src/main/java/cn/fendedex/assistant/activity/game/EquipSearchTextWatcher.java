package cn.fendedex.assistant.activity.game;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while there is text, and filters 300 ms after the last change.
 */
class EquipSearchTextWatcher implements TextWatcher {
    final EquipGameSearchActivity activity;

    EquipSearchTextWatcher(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.historyLayout.setVisibility(View.GONE);
        }
        activity.handler.removeCallbacks(activity.searchRunnable);
        activity.handler.postDelayed(activity.searchRunnable, 300);
    }
}
