/*
 * One question with an id, an integer type, its text and an answer.
 */
package com.bit.quyue.bean;

public class Question {
	private int id;
	/**
	 * App keeps questions in separate lists by this value: in UtilTest every entry in
	 * mQuestion_chatter has type 2.
	 */
	private int type;
	private String content;
	private String answer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
