package cn.fendedex.assistant.http.vo.model.order;

/**
 * Holds three separate arrays of account strings, dc_accounts, sc_accounts and sd_accounts, each
 * null until set. The getters return the stored array itself, so writing into a returned array
 * changes this object's contents.
 */
public class RechargeAccountHistoryModel {
	private String[] dc_accounts;
	private String[] sc_accounts;
	private String[] sd_accounts;

	public String[] getSc_accounts() {
		return sc_accounts;
	}

	public void setSc_accounts(String[] sc_accounts) {
		this.sc_accounts = sc_accounts;
	}

	public String[] getDc_accounts() {
		return dc_accounts;
	}

	public void setDc_accounts(String[] dc_accounts) {
		this.dc_accounts = dc_accounts;
	}

	public String[] getSd_accounts() {
		return sd_accounts;
	}

	public void setSd_accounts(String[] sd_accounts) {
		this.sd_accounts = sd_accounts;
	}
}
