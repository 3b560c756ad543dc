package cn.fendedex.assistant.util.crypto;

import java.nio.charset.Charset;

public class Md5Util {

	/**
	 * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
	 */
	public static String md5(String text) {
		return HashUtil.hash(text.getBytes(Charset.forName("UTF-8")));
	}
}
