/*
 * Holds the logged-in member's profile as plain get/set fields. The flags for pay password and
 * security question are stored in underscore-named fields and reached through differently named
 * accessors.
 */
package cn.fendedex.assistant.entity.client;

import java.io.Serializable;

/**
 * 登录用户信息, as AppPrefs keeps it.
 */
public class MemberInfo implements Serializable {
	/**
	 * Fixed, so Java serialization still reads saved objects after fields change; added fields
	 * read back as their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until set.
	 */
	private int uid;
	private String token;
	private String nickname;
	private String mobile;
	/**
	 * Held as a double, so amounts are binary floating point.
	 */
	private double balance;
	private boolean is_set_pay_passwd;
	private String qq;
	private String birthday;
	private boolean is_set_password_question;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	/** 是否已设置支付密码 */
	public boolean isSetPayPassword() {
		return is_set_pay_passwd;
	}

	public void setSetPayPassword(boolean setPayPassword) {
		this.is_set_pay_passwd = setPayPassword;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/** 是否已设置密保问题 */
	public boolean is_set_password_question() {
		// The getter keeps the field's underscore name, while the matching setter is
		// setPasswordQuestion.
		return is_set_password_question;
	}

	public void setPasswordQuestion(boolean passwordQuestion) {
		this.is_set_password_question = passwordQuestion;
	}
}
