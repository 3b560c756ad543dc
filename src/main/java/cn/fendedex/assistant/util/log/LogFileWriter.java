/*
 * Appends text lines to log files under an "/assistant/log" folder on external storage, with a
 * subfolder and file name chosen by log type. write and writeTimestamped each get the folder from
 * getDirectory and the file name from getFileName, create the folder if needed, open the file in
 * "rw" mode, seek to its end and append the text plus CRLF. writeTimestamped also puts a formatted
 * time and a backtick before the text. Both methods are static synchronized, so they share the
 * class lock and two appends in one process never interleave. An IOException is printed and
 * swallowed, and the file is closed in finally.
 */
package cn.fendedex.assistant.util.log;

import android.os.Environment;

import cn.fendedex.assistant.util.IoUtils;
import cn.fendedex.assistant.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogFileWriter {

	/**
	 * Built once at class load; every folder returned by getDirectory is a subfolder of this path.
	 */
	private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/assistant/log";

	static {
		// Creates the base folder when the class loads; the result of mkdirs is not checked, so a
		// failure only shows later when a file cannot be opened.
		File file = new File(logDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static synchronized void write(String text, LogType logType) {
		StringBuffer s = new StringBuffer();
		RandomAccessFile f = null;
		try {
			String dir = getDirectory(logType);
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}

			String name = getFileName(logType);
			// Mode "rw" creates the file when it is missing.
			f = new RandomAccessFile(file + "/" + name, "rw");
			s.append(text + "\r\n");// 换行
			// Moving to the current length makes the write append; without it the write would
			// overwrite from offset 0.
			f.seek(f.length());
			f.write(s.toString().getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(f);
		}
	}

	public static synchronized void writeTimestamped(String text, LogType log) {
		StringBuffer s = new StringBuffer();
		RandomAccessFile f = null;
		try {
			String dir = getDirectory(log);
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}

			String name = getFileName(log);
			f = new RandomAccessFile(file + "/" + name, "rw");
			// Gives lines of the form "<time>`<text>", with the backtick separating the time from
			// the message.
			s.append(StringUtils.formatDate("yyyy-MM-dd kk:mm:ss.SSS") + "`").append(text + "\r\n");
			f.seek(f.length());
			f.write(s.toString().getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(f);
		}
	}

	/**
	 * Every LogType value matches a branch here; SHARE gets its own "/share" folder, and the two
	 * message types, the two search types and MESSAGE_GET all share "/message".
	 */
	public static String getDirectory(LogType logType) {
		String dir = null;
		if (logType == LogType.DEBUG) {
			dir = LogFileWriter.logDir + "/debug";
		} else if (logType == LogType.SYSTEM) {
			dir = LogFileWriter.logDir + "/system";
		} else if (logType == LogType.ERROR) {
			dir = LogFileWriter.logDir + "/error";
		} else if (logType == LogType.STAT) {
			dir = LogFileWriter.logDir + "/stat";
		} else if (logType == LogType.SHARE) {
			dir = LogFileWriter.logDir + "/share";
		} else if (logType == LogType.MESSAGE_GET) {
			dir = LogFileWriter.logDir + "/message";
		} else if (logType == LogType.MESSAGE_SHOW) {
			dir = LogFileWriter.logDir + "/message";
		} else if (logType == LogType.MESSAGE_CLICK) {
			dir = LogFileWriter.logDir + "/message";
		} else if (logType == LogType.SEARCH_HISTORY) {
			dir = LogFileWriter.logDir + "/message";
		} else if (logType == LogType.SEARCH_SELL_HISTORY) {
			dir = LogFileWriter.logDir + "/message";
		}
		return dir;
	}

	/**
	 * ERROR and STAT names carry the time down to the minute, so they start a new file each
	 * minute; DEBUG, SYSTEM and the default case start one each hour. The message and search types
	 * use fixed names, so each keeps growing in one file.
	 */
	public static String getFileName(LogType logType) {
		String time = StringUtils.formatDate("yyyyMMddkk");
		if (logType == LogType.ERROR || logType == LogType.STAT) {
			time = StringUtils.formatDate("yyyyMMddkkmm");
		}
		String name = null;
		switch (logType) {
		case DEBUG:
			name = "debug_" + time + ".log";
			break;
		case SYSTEM:
			name = "system_" + time + ".log";
			break;
		case ERROR:
			name = "error_" + time + ".log";
			break;
		case STAT:
			name = "stat_" + time + ".log";
			break;
		case MESSAGE_GET:
			name = "message_get.log";
			break;
		case MESSAGE_SHOW:
			name = "message_show.log";
			break;
		case MESSAGE_CLICK:
			name = "message_click.log";
			break;
		case SEARCH_HISTORY:
			name = "search_history.log";
			break;
		case SEARCH_SELL_HISTORY:
			name = "search_sell_history.log";
			break;
		// SHARE has no case of its own, so its files are named "unknown_" plus the hourly time.
		default:
			name = "unknown_" + time + ".log";
			break;
		}
		return name;
	}

}
