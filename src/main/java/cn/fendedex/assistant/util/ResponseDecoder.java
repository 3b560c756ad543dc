/*
 * Turns a raw response body into its payload: null means no response was received and raises
 * NetworkException. A body that starts with the gzip magic bytes 0x1f 0x8b is inflated through
 * GZIPInputStream, and any other body is returned unchanged.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.http.exception.NetworkException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 响应数据解码: 请求时声明了gzip, 服务端可将数据包压缩后返回
 */
public class ResponseDecoder {

	/**
	 * @param response 收到的响应, 没有得到响应时为null
	 * @return 解压后的数据包, 未压缩的原样返回
	 * @throws NetworkException 没有得到响应
	 */
	public static byte[] decode(byte[] response) throws NetworkException, IOException {
		if (response == null) {
			throw new NetworkException("网络连接失败，请检查网络!");
		}
		// Each byte is masked with 0xff because Java bytes are signed, so 0x8b would otherwise
		// compare as a negative number.
		if (response.length < 2 || (response[0] & 0xff) != 0x1f || (response[1] & 0xff) != 0x8b) {
			return response;
		}
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// Closing in finally releases the inflater even when a corrupt stream throws partway
			// through reading.
			in.close();
		}
		return out.toByteArray();
	}
}
