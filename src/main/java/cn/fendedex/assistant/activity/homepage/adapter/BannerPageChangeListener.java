package cn.fendedex.assistant.activity.homepage.adapter;

import android.widget.RadioButton;

import cn.fendedex.assistant.widget.ViewFlow;

/**
 * Moves the indicator dot to the banner page now in view.
 */
class BannerPageChangeListener implements ViewFlow.OnPageChangeListener {

    final HomeAdapter adapter;

    BannerPageChangeListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onPageChanged(int page) {
        // The flow reports the page within one round of the banners, so it indexes the dots.
        if (adapter.indicatorGroup != null && page < adapter.indicatorGroup.getChildCount())
        {
            ((RadioButton) adapter.indicatorGroup.getChildAt(page)).setChecked(true);
        }
    }
}
