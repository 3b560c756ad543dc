/*
 * Frames bytes as a 7-byte header (the two magic bytes, a version byte and a big-endian length),
 * then the payload, then a CRC32 of the payload, and unwraps such frames. decode runs isValid
 * first, so every field is checked before the payload is copied out. The string overload decodes
 * that payload as UTF-8 and appends it to the buffer.
 */
package cn.fendedex.assistant.util.codec;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * 请求与响应数据的封包格式, 客户端与服务端共用:
 * 2字节标识"FD", 1字节版本, 4字节数据长度(大端), 数据, 4字节数据的CRC32校验值.
 */
public class DataCodec {

	private static final byte MAGIC_0 = 'F';
	private static final byte MAGIC_1 = 'D';
	private static final byte VERSION = 1;
	private static final int HEADER_SIZE = 7;
	private static final int CHECK_SIZE = 4;

	/**
	 * 将数据封包
	 */
	public static byte[] encode(byte[] data) {
		ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE + data.length + CHECK_SIZE);
		buf.put(MAGIC_0).put(MAGIC_1).put(VERSION).putInt(data.length);
		buf.put(data);
		// CRC32 returns an unsigned 32-bit value in a long; the cast keeps its low four bytes, and
		// isValid compares the check in the same int form.
		buf.putInt((int) crc(data, 0, data.length));
		return buf.array();
	}

	/**
	 * 校验数据包: 标识、版本、长度与校验值都须相符
	 */
	public static boolean isValid(byte[] frame) {
		if (frame == null || frame.length < HEADER_SIZE + CHECK_SIZE) {
			return false;
		}
		if (frame[0] != MAGIC_0 || frame[1] != MAGIC_1 || frame[2] != VERSION) {
			return false;
		}
		ByteBuffer buf = ByteBuffer.wrap(frame);
		int length = buf.getInt(3);
		// The declared length must equal exactly the bytes between the header and the check, so a
		// 3-byte payload makes a 14-byte frame. A length with its high bit set reads as negative
		// and is refused.
		if (length < 0 || length != frame.length - HEADER_SIZE - CHECK_SIZE) {
			return false;
		}
		int check = buf.getInt(HEADER_SIZE + length);
		return check == (int) crc(frame, HEADER_SIZE, length);
	}

	/**
	 * 取出数据包中的数据
	 * @throws IllegalArgumentException 数据包校验不通过
	 */
	public static byte[] decode(byte[] frame) {
		if (!isValid(frame)) {
			throw new IllegalArgumentException("invalid data frame");
		}
		byte[] data = new byte[frame.length - HEADER_SIZE - CHECK_SIZE];
		System.arraycopy(frame, HEADER_SIZE, data, 0, data.length);
		return data;
	}

	/**
	 * 将数据包中的数据按UTF-8解码后追加到out
	 */
	public static void decode(byte[] frame, StringBuffer out) {
		out.append(new String(decode(frame), Charset.forName("UTF-8")));
	}

	private static long crc(byte[] data, int offset, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, offset, length);
		return crc.getValue();
	}
}
