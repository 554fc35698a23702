/*
 * Plain holder for a user id and that user's gold balance.
 */
package com.bit.quyue.bean;

public class Account {
	private String uid;
	private int gold;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}
}
