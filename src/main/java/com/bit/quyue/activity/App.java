/*
 * Holds the running Application as a static singleton and carries public lists of goods, questions
 * and users, which other classes read or replace as app-wide state.
 */
package com.bit.quyue.activity;

import android.app.Application;

import com.bit.quyue.bean.Goodx;
import com.bit.quyue.bean.Question;
import com.bit.quyue.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	private static App instance;

	public List<Goodx> mGoodVip = new ArrayList<Goodx>();
	public List<Goodx> mGoodLike = new ArrayList<Goodx>();
	public List<Goodx> mGoodSuper = new ArrayList<Goodx>();
	public List<Goodx> mGoodJoin = new ArrayList<Goodx>();
	public List<Question> mQuestion_match = new ArrayList<Question>();
	public List<Question> mQuestion_chatter = new ArrayList<Question>();
	/**
	 * MyUtils.getInitUsers replaces this list with a new one rather than filling the existing one.
	 */
	public List<UserInfo> mInitUsers = new ArrayList<UserInfo>();

	/**
	 * Gives null until the platform has run onCreate.
	 */
	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
