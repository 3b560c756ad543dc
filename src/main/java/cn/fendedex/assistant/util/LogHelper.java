package cn.fendedex.assistant.util;

/**
 * Older entry to the app's logger: LogHelper.Logger is util.log.Logger under this name, and
 * debug(...) is Logger.debug(...).
 */
public class LogHelper {

	public static class Logger extends cn.fendedex.assistant.util.log.Logger {
	}

	public static void debug(String parentClass, String childClass, String text) {
		Logger.debug(parentClass, childClass, text);
	}
}
