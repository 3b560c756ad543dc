package cn.fendedex.assistant.util.encrypt;

/**
 * Older name of util.crypto.Md5Util, kept for its callers.
 */
public class Md5Util {

	public static String encode(String text) {
		return cn.fendedex.assistant.util.crypto.Md5Util.md5(text);
	}
}
