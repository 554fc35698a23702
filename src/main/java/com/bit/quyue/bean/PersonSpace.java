/*
 * Bean for one user's profile page: profile text fields, lists of photos, dynamics and
 * invitations, and a distance label. UtilTest fills it through Util.getSpace and checks the name,
 * address, distance, the two lists and their count, and the invitations.
 */
package com.bit.quyue.bean;

import java.util.List;

public class PersonSpace {
	/**
	 * One upload of two photos gives 1 here in UtilTest, while photos and dynamics each hold both
	 * file names, so this counts uploads rather than files.
	 */
	private int dynum;
	private List<String> photos;
	private List<String> dynamics;
	/**
	 * UtilTest expects only 3 entries after four invitations were posted, so this holds at most
	 * three and may leave some out.
	 */
	private List<Invitation> invites;
	private String infonum;
	private String name;
	private String icon;
	private String sex;
	/**
	 * An int here, but text in Data_Response.
	 */
	private int age;
	/**
	 * Holds the city given at registration in UtilTest.
	 */
	private String add;
	private String zodiac;
	private int vip;
	private String aboutme;
	private String interests;
	/**
	 * Text, not a number: either a value such as "111.19km" in the MyUtils.getDistanceFormated
	 * format, or the server's label for an unknown distance.
	 */
	private String distance;

	public int getDynum() {
		return dynum;
	}

	public void setDynum(int dynum) {
		this.dynum = dynum;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public List<String> getDynamics() {
		return dynamics;
	}

	public void setDynamics(List<String> dynamics) {
		this.dynamics = dynamics;
	}

	public List<Invitation> getInvites() {
		return invites;
	}

	public void setInvites(List<Invitation> invites) {
		this.invites = invites;
	}

	public String getInfonum() {
		return infonum;
	}

	public void setInfonum(String infonum) {
		this.infonum = infonum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getAboutme() {
		return aboutme;
	}

	public void setAboutme(String aboutme) {
		this.aboutme = aboutme;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
