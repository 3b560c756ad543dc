package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * 购买记录: the last server bought in for a game and product type, kept through LitePal.
 */
public class CoinBuyHistory extends DataSupport {

	/** Row id used by LitePal; 0 until the record is saved or read back. */
	private int id;
	private String gameId;
	private String typeId;
	private String subTypeId;
	private String serverId;
	private String serverName;

	public int getId() {
		return id;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setSubTypeId(String subTypeId) {
		this.subTypeId = subTypeId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
