/*
 * Once an animation ends, hides three of the four tab panels of CoinFragment and leaves the panel
 * whose number matches selectedTab as it was. It reads selectedTab and the four tab views straight
 * from the fragment, so they must be assigned before the animation finishes. A selectedTab of 2,
 * for example, hides the first, third and fourth panels.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.view.View;
import android.view.animation.Animation;

class CoinAnimationListener implements Animation.AnimationListener {

    private final CoinFragment fragment;

    CoinAnimationListener(CoinFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.selectedTab == 1) {
            fragment.secondTabView.setVisibility(View.GONE);
            fragment.thirdTabView.setVisibility(View.GONE);
            fragment.fourthTabView.setVisibility(View.GONE);
        } else if (fragment.selectedTab == 2) {
            fragment.firstTabView.setVisibility(View.GONE);
            fragment.thirdTabView.setVisibility(View.GONE);
            fragment.fourthTabView.setVisibility(View.GONE);
        } else if (fragment.selectedTab == 3) {
            fragment.firstTabView.setVisibility(View.GONE);
            fragment.secondTabView.setVisibility(View.GONE);
            fragment.fourthTabView.setVisibility(View.GONE);
        } else if (fragment.selectedTab == 4) {
            fragment.firstTabView.setVisibility(View.GONE);
            fragment.secondTabView.setVisibility(View.GONE);
            fragment.thirdTabView.setVisibility(View.GONE);
        } else {
            fragment.firstTabView.setVisibility(View.GONE);
            fragment.secondTabView.setVisibility(View.GONE);
            fragment.thirdTabView.setVisibility(View.GONE);
            fragment.fourthTabView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
