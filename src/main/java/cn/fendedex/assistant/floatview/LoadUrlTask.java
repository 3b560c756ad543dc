/*
 * Runnable holding one URL; each run passes it to alert.openUrl.
 */
package cn.fendedex.assistant.floatview;

class LoadUrlTask implements Runnable {
	
	final WebAlert alert;
	
	final String url;
	
	LoadUrlTask(WebAlert alert, String url) {
		this.alert = alert;
		this.url = url;
	}
	
	@Override
	public void run() {
		alert.openUrl(url);
	}

}
