/*
 * Derives strings from image names: the first six-digit run in a text, and small or large variants
 * of an image path made by inserting a suffix before the extension.
 */
package cn.fendedex.assistant.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片工具类
 * */
public class ImageNameUtil {


	// 提取出六位的号码
	public static String extractSixDigitCode(String inputStr) {
		// 正则表达式规则
		String regEx = "\\d{6}";
		// 编译正则表达式
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(inputStr);
		// 查找字符串中是否有匹配正则表达式的字符/字符串
		boolean rs = matcher.find();
		// For "ab1234567" the first match is "123456"; with no six digits in a row the result is
		// empty.
		return rs ? matcher.group(0) : "";
	}

	/**
		 * 获取小图的, 后缀加_small
		 * 
		 * @param originalImageURL
		 * @return
		 */
		public static String toSmallImagePath(String originalImageURL) {
			String impath = "";
			try {
				// "a/b.jpg" becomes "a/b_small.jpg"; a path with no dot, or a null path, throws
				// inside the try and yields "".
				impath = originalImageURL.substring(0,
						originalImageURL.lastIndexOf("."))
						+ "_small" + originalImageURL.substring(originalImageURL.lastIndexOf("."));
			} catch (Exception e) {

			}

			return impath;

		}

		/**
		 * 获取大图的, 后缀加_large
		 * 
		 * @param originalImageURL
		 * @return
		 */
		public static String toLargeImagePath(String originalImageURL) {
			String impath = "";
			try {
				impath = originalImageURL.substring(0,
						originalImageURL.lastIndexOf("."))
						+ "_large" + originalImageURL.substring(originalImageURL.lastIndexOf("."));
			} catch (Exception e) {

			}

			return impath;

		}
}
