/*
 * MemberSyncRequest throws this with the server's msg when code is nonzero.
 */
package cn.fendedex.assistant.http.exception;

/**
 * 接口返回的业务错误, 消息为服务端给出的msg
 */
public class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}
}
