/*
 * A text and link pair held in public fields, null until assigned.
 */
package cn.fendedex.assistant.entity.game;

public class GameSearchTextAndUrl {
	
	public String text;
	public String url; // 游戏搜索热门游戏链接页
}
