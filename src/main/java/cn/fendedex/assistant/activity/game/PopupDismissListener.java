/*
 * When the filter popup closes, the window is set back to full opacity and its dim-behind flag is
 * cleared.
 */
package cn.fendedex.assistant.activity.game;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Undoes the dimming that showFilterPopup put on the window.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final GameListActivity activity;
    final WindowManager.LayoutParams lp;

    PopupDismissListener(GameListActivity activity, WindowManager.LayoutParams lp) {
        this.activity = activity;
        this.lp = lp;
    }

    @Override
    public void onDismiss() {
        // 1 is fully opaque; setAttributes must run again for the window to apply it.
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
