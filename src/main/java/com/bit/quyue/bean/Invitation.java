/*
 * An invitation with a numeric id, the uid of the user who posted it, and its text; UtilTest
 * matches invitations by id and by owner uid.
 */
package com.bit.quyue.bean;

public class Invitation {
	private int id;
	private String uid;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
