/*
 * Pull-to-refresh handler for the my-game list: it marks the fragment as loaded, then updates the
 * message badge count only when a token is stored. It then re-requests the homepage data and logs
 * a refresh event.
 */
package cn.fendedex.assistant.activity.homepage;

import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.MessageCountManager;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GameListRefreshListener implements PullToRefreshBase.OnRefreshListener<MyListView> {
    final NewMyGameFragment fragment;

    GameListRefreshListener(final NewMyGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
        this.fragment.hasLoaded = true;
        // Without a token the badge update is skipped, but the homepage request still runs.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            MessageCountManager.getInstance().updateCount(this.fragment.msgNumText);
        }

        this.fragment.requestHomepage();
        AppHelper.logError("homepage_refresh");
    }
}
