/*
 * Checked exception that carries only a message for HTTP connection failures.
 */
package cn.fendedex.assistant.http.exception;

/**
 * HTTP连接异常
 */
public class HttpConnectionException extends Exception {

	public HttpConnectionException(String message) {
		super(message);
	}
}
