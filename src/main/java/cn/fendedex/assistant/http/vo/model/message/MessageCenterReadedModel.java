/*
 * One public flag, set_ok, which reads false until something assigns it.
 */
package cn.fendedex.assistant.http.vo.model.message;

public class MessageCenterReadedModel {
	public boolean set_ok;
}
