/*
 * Mutable bean of nine string fields, each with a getter and a setter. In UtilTest it carries one
 * applicant to an invitation: uid names the applicant and gift holds the value sent when applying.
 */
package com.bit.quyue.bean;

public class Data_Response {
	private String name;
	private String time;
	private String stauts;
	private String id;
	private String sex;
	private String uid;
	/**
	 * Age is text here, unlike the int age in PersonSpace and Visitor.
	 */
	private String age;
	private String icon;
	/**
	 * In UtilTest a gift sent as 5 reads back as the string "5".
	 */
	private String gift;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStauts() {
		return stauts;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}
}
