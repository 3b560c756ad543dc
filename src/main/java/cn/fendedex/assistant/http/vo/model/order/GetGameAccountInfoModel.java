/*
 * Six public string fields hold the package code, game, server and account info of a game account;
 * each stays null until set.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 购买显示游戏帐号信息，用于购买显示查询
 */
public class GetGameAccountInfoModel {
	public String package_code;
	public String game_name;
	public String game_id;
	public String game_server_name;
	public String game_server_id;
	public String game_account_info;
}
