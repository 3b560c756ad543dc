/*
 * Filters log calls against a minimum level held in a static field. Each severity method that
 * takes an Exception returns early when the current level's value is above its own, and otherwise
 * passes the message on to write. The three-argument overloads pass a null exception. logToLogcat
 * maps a level to the matching android.util.Log call, tagged with this class's simple name.
 */
package cn.fendedex.assistant.util.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Logger {

	private static final String tag = Logger.class.getSimpleName();
	/**
	 * With DEBUG as the default, every severity passes the filter until setLevel raises it.
	 */
	private static LogLevel level = LogLevel.DEBUG;

	public static void setLevel(LogLevel logLevel) {
		level = logLevel;
	}

	/**
	 * A number matching no level, such as 0 or 6, leaves the current level unchanged.
	 */
	public static void setLevel(int logLevel) {
		for (LogLevel lv : LogLevel.values()) {
			if (lv.getValue() == logLevel) {
				level = lv;
				break;
			}
		}
	}

	public static void debug(String parentClass, String childClass, String text) {
		Logger.debug(parentClass, childClass, text, null);
	}

	public static void debug(String parentClass, String childClass, String text, Exception e) {
		// Example: with the level at WARN (3), the test 3 <= 1 fails and the call returns.
		if (!(level.getValue() <= LogLevel.DEBUG.getValue()))
			return;
		write(LogLevel.DEBUG, parentClass, childClass, text, e);
	}

	public static void info(String parentClass, String childClass, String text) {
		info(parentClass, childClass, text, null);
	}

	public static void info(String parentClass, String childClass, String text, Exception e) {
		if (!(level.getValue() <= LogLevel.INFO.getValue()))
			return;
		write(LogLevel.INFO, parentClass, childClass, text, e);
	}

	public static void warn(String parentClass, String childClass, String text) {
		warn(parentClass, childClass, text, null);
	}

	public static void warn(String parentClass, String childClass, String text, Exception e) {
		if (!(level.getValue() <= LogLevel.WARN.getValue()))
			return;
		write(LogLevel.WARN, parentClass, childClass, text, e);
	}

	public static void error(String parentClass, String childClass, String text) {
		error(parentClass, childClass, text, null);
	}

	public static void error(String parentClass, String childClass, String text, Exception e) {
		if (!(level.getValue() <= LogLevel.ERROR.getValue()))
			return;
		write(LogLevel.ERROR, parentClass, childClass, text, e);
	}

	public static void fatal(String parentClass, String childClass, String text) {
		fatal(parentClass, childClass, text, null);
	}

	public static void fatal(String parentClass, String childClass, String text, Exception e) {
		// FATAL has the highest value, 5, so this check passes at every level.
		if (!(level.getValue() <= LogLevel.FATAL.getValue()))
			return;
		write(LogLevel.FATAL, parentClass, childClass, text, e);
	}

	private static void write(LogLevel lv, String parentClass, String childClass, String text, Exception e) {
	}

	private static void logToLogcat(LogLevel ld, String text) {
		if (ld == LogLevel.DEBUG) {
			Log.d(tag, text);
		} else if (ld == LogLevel.INFO) {
			Log.i(tag, text);
		} else if (ld == LogLevel.WARN) {
			Log.w(tag, text);
		} else if (ld == LogLevel.ERROR) {
			Log.e(tag, text);
		} else if (ld == LogLevel.FATAL) {
			Log.e(tag, text);
		}
	}

	/**
	 * Prints the full stack trace into an in-memory buffer and returns it as text in the default
	 * charset.
	 */
	private static String stackTraceToString(Exception e) {
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(s));
		return s.toString();
	}
}
