package cn.fendedex.assistant.entity.homepage;

/**
 * Holds one string per navigation entry named in the field comments; any field never assigned
 * stays null.
 */
public class NavigateLogo {
	public String home;// 首页
	public String buy;// 购买
	public String sell;// 出售
	public String user;// 用户中心
}
