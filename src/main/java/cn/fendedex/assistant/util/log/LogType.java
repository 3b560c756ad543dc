/*
 * Log categories; LogFileWriter maps each one to a folder and a file name.
 */
package cn.fendedex.assistant.util.log;

public enum LogType {
	DEBUG, SYSTEM, ERROR, STAT, SHARE,
	MESSAGE_GET,
	MESSAGE_SHOW,
	MESSAGE_CLICK,
	SEARCH_HISTORY,
	SEARCH_SELL_HISTORY
}
