/*
 * Opens GameSearchActivity from the buy fragment and applies the search-specific enter and exit
 * animations.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.GameSearchActivity;

class BuySearchClickListener implements View.OnClickListener {
    final HomePageBuyFragment fragment;

    BuySearchClickListener(final HomePageBuyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), GameSearchActivity.class);
        this.fragment.startActivity(intent);
        // overridePendingTransition comes after startActivity so that these animations replace the
        // default transition for this launch.
        this.fragment.activity.overridePendingTransition(R.anim.a_to_b_of_in_1_for_search, R.anim.a_to_b_of_out_1_for_search);
    }
}
