/*
 * Immutable record of one profile visit. It stores who visited (uid, icon, nickname, sex, age and
 * signature text) and when, all set once through the constructor.
 */
package com.bit.quyue.bean;

public class Visitor {
	private String uid;
	private String icon;
	private String nickname;
	/**
	 * An int here, but text in PersonSpace and Data_Response.
	 */
	private int sex;
	private int age;
	/**
	 * UtilTest expects percent-encoded emoji that were given at registration to arrive here
	 * already decoded.
	 */
	private String signtext;
	private String vtime;

	public Visitor(String uid, String icon, String nickname, int sex, int age, String signtext, String vtime) {
		this.uid = uid;
		this.icon = icon;
		this.nickname = nickname;
		this.sex = sex;
		this.age = age;
		this.signtext = signtext;
		this.vtime = vtime;
	}

	public String getUid() {
		return uid;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getSigntext() {
		return signtext;
	}

	public String getVtime() {
		return vtime;
	}
}
