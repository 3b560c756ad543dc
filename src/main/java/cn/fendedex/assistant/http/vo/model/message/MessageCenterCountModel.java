/*
 * One public int count, which reads 0 until something assigns it.
 */
package cn.fendedex.assistant.http.vo.model.message;

public class MessageCenterCountModel {
	public int count;
}
