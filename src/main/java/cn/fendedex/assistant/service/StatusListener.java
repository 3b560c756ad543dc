/*
 * Callback for a change in game status, given the new status and the game type as strings.
 */
package cn.fendedex.assistant.service;

/**
 * 游戏状态改变监听
 */
public interface StatusListener {
	void onStatusChanged(String status, String gameType);
}
