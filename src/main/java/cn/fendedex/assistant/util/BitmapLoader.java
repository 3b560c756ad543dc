package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络地址下载图片
 */
public class BitmapLoader {

	/**
	 * 下载图片, 在调用线程中阻塞执行
	 * @param imageUrl 图片地址
	 * @param timeoutSeconds 连接和读取的超时秒数
	 * @return 图片, 服务端未返回200或内容不是图片时为null
	 */
	public static Bitmap load(String imageUrl, int timeoutSeconds) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(imageUrl).openConnection();
		con.setConnectTimeout(timeoutSeconds * 1000);
		con.setReadTimeout(timeoutSeconds * 1000);
		try {
			if (con.getResponseCode() != 200) {
				return null;
			}
			InputStream in = con.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				IoUtils.closeQuietly(in);
			}
		} finally {
			con.disconnect();
		}
	}
}
