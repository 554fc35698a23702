/*
 * A purchasable good with an integer id, a display name and a double price; App keeps four lists
 * of these.
 */
package com.bit.quyue.bean;

public class Goodx {
	private int id;
	private String name;
	private double price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
