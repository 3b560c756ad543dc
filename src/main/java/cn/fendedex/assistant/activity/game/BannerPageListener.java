package cn.fendedex.assistant.activity.game;

import android.widget.RadioButton;

import cn.fendedex.assistant.widget.ViewFlow;

/**
 * Moves the indicator dot to the banner page now in view.
 */
class BannerPageListener implements ViewFlow.OnPageChangeListener {
    final GameListActivity activity;

    BannerPageListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page) {
        if (page < activity.bannerIndicator.getChildCount())
            ((RadioButton) activity.bannerIndicator.getChildAt(page)).setChecked(true);
    }
}
