/*
 * One user shown in a list or grid: uid, nickname, last-seen time, an online label, and the pixel
 * size of the item showing that user.
 */
package com.bit.quyue.bean;

public class UserInfo {
	private String uid;
	private String nickname;
	private String time;
	/**
	 * A display label, not a flag: UtilTest expects the online text for a user seen just now, and
	 * elapsed-time texts in minutes or hours for older times.
	 */
	private String online;
	private int width;
	/**
	 * UtilTest expects a value between the width and 1.5 times the width, where the width equals
	 * Util.getOldItemWidth.
	 */
	private int height;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
