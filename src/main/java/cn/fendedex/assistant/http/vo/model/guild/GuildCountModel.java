/*
 * Two public fields, an int count and a url string; count stays 0 and url null unless assigned.
 */
package cn.fendedex.assistant.http.vo.model.guild;

public class GuildCountModel {
	public int count;
	public String url;
}
