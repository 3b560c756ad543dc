/*
 * Posted by SellScrollLayoutListener to scroll the sell fragment's scroll view back to its
 * top-left origin.
 */
package cn.fendedex.assistant.activity.homepage;

class ScrollToTopRunnable implements Runnable {
    final SellScrollLayoutListener runner;

    ScrollToTopRunnable(final SellScrollLayoutListener listener) {
        super();
        this.runner = listener;
    }

    @Override
    public void run() {
        this.runner.fragment.scrollView.scrollTo(0, 0);
    }
}
