/*
 * Each run queues img.showRunnable on timerHandler 60,000 ms later, then calls requestTxtLinks.
 */
package cn.fendedex.assistant.floatview;

class DelayedHideTask implements Runnable {
	
	final FloatViewImg img;

	DelayedHideTask(FloatViewImg img) {
		this.img = img;
	}
	
	@Override
	public void run() {
		img.timerHandler.postDelayed(img.showRunnable, 1 * 60 * 1000l);

		img.requestTxtLinks();
	}

}
