/*
 * Opens the fragment's kefuEnter skip URL as a titled page with an empty title, and does nothing
 * when the URL is empty.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;

class SkipUrlClickListener implements View.OnClickListener {
    final NewMyGameFragment fragment;

    SkipUrlClickListener(final NewMyGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The URL is read at tap time, so a later update to kefuEnter changes the page that opens.
        if (StringUtils.isNotEmpty(this.fragment.kefuEnter.getSkip_url())) {
            UILoader.openTitledPage(this.fragment.getActivity(), this.fragment.kefuEnter.getSkip_url(), "");
        }
    }
}
