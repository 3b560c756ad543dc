package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pauses the banner's auto flip while a finger is on the list. On release it resumes under the
 * same rule as the idle scroll state: more than one banner and the banner row (position 0 or 1)
 * at the top. The touch is not consumed, so the list still scrolls.
 */
class ListTouchListener implements View.OnTouchListener {

    final HomeAdapter adapter;

    ListTouchListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                adapter.toggleBannerScroll(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (adapter.banners != null && adapter.banners.size() > 1
                        && ((AbsListView) v).getFirstVisiblePosition() <= 1)
                {
                    adapter.toggleBannerScroll(true);
                }
                break;
        }
        return false;
    }
}
