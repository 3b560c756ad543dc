package cn.fendedex.assistant;

/**
 * Shows a short message to the user, from any thread.
 */
public class MessageUtil {

	public static void showMessage(String message) {
		AppHelper.showToast(message);
	}
}
