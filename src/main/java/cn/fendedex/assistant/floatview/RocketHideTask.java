/*
 * Runnable run after the rocket result: it hides the result layout and the whole rocket view, then
 * notifies the finish callback when one is registered.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

class RocketHideTask implements Runnable {

    final RocketAnimationListener listener;

    RocketHideTask(RocketAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.clearResultLayout.setVisibility(View.GONE);
        listener.view.setVisibility(View.GONE);
        if (listener.view.callback != null) {
            listener.view.callback.onFinished();
        }
    }

}
