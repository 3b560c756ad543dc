/*
 * When run, marks the main activity's game tab radio button as checked.
 */
package cn.fendedex.assistant.activity;

class CheckTabRunnable implements Runnable {
	final MainActivity activity;
	
	CheckTabRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.gameTab.setChecked(true);
	}
}
