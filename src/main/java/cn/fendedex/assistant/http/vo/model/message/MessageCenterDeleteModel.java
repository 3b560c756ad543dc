/*
 * One public flag, del_ok, which reads false until something assigns it.
 */
package cn.fendedex.assistant.http.vo.model.message;

public class MessageCenterDeleteModel {
	public boolean del_ok;
}
