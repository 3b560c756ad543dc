/*
 * Log severities, ordered by an int value from DEBUG 1 to FATAL 5.
 */
package cn.fendedex.assistant.util.log;

public enum LogLevel {
	DEBUG(1), INFO(2), WARN(3), ERROR(4), FATAL(5);
	private final int value;

	LogLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
