/*
 * A help text paired with its link. Both are public fields and stay null until assigned.
 */
package cn.fendedex.assistant.entity.game;

public class FvHelpTextUrl {
	
	public String text;
	public String url;  // 积分兑换帮助链接页
}
