/*
 * Checked exception that carries only a message for network failures.
 */
package cn.fendedex.assistant.http.exception;

/**
 * 网络不可用或请求没有得到响应
 */
public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
