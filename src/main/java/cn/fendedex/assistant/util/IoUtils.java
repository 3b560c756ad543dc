package cn.fendedex.assistant.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	/**
	 * Closes the stream or file if it is not null; an IOException on close is dropped.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
