package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * 登录历史: an account that logged in, and when. Logins in this app are kept through LitePal;
 * logins in a game's SDK come from CacheDao.getSdkLoginHistory and carry the game's name.
 */
public class SdkLoginHistory extends DataSupport {

	/** Row id used by LitePal; 0 until the record is saved or read back. */
	private int id;
	private String account;
	/** Epoch milliseconds of the login. */
	private long timestamp;
	/** Empty for a login in this app. */
	private String gameName;

	public int getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
