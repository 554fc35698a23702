/*
 * Result of registering or logging in: the user's uid and nickname, plus a status code and
 * message.
 */
package com.bit.quyue.bean;

public class MyInfo {
	private String uid;
	private String nickname;
	/**
	 * UtilTest expects 1 on success and 2 for a wrong password; a phone that is already taken
	 * gives some value other than 1.
	 */
	private int status;
	private String msg;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
