/*
 * Runnable whose every run calls refreshPanel on the stored web alert.
 */
package cn.fendedex.assistant.floatview;

class RefreshPanelTask implements Runnable {

	final WebAlert alert;

	RefreshPanelTask(WebAlert alert) {
		this.alert = alert;
	}

	@Override
	public void run() {
		alert.refreshPanel();
	}

}
