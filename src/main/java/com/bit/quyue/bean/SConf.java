/*
 * Per-user settings: a uid and a pay flag, which UtilTest expects to be 1 for a new user.
 */
package com.bit.quyue.bean;

public class SConf {
	private String uid;
	private int pay;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getPay() {
		return pay;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}
}
