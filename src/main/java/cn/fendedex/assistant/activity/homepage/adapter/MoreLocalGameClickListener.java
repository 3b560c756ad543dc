package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

/**
 * Expands or collapses the installed games. The listener rebuilds the rows and redraws the list.
 */
class MoreLocalGameClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    MoreLocalGameClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.localGamesExpanded = !adapter.localGamesExpanded;
        adapter.expandListener.onExpandChange(adapter.localGamesExpanded);
    }
}
