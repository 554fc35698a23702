/*
 * A Robolectric run of a new user's first session. It starts StandInServer, registers one other
 * account, asks whether a fresh phone is registered, then registers and logs in that phone and
 * prints what was loaded into App's shared lists.
 */
package com.bit.quyue;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bit.quyue.activity.App;
import com.bit.quyue.bean.MyInfo;
import com.bit.quyue.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;

/***
 * 启动示例：起动服务端替身，由清单创建App，新用户的第一次使用
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

	@Test
	public void firstUse() throws Exception {
		// Must come before any Util call, because start() points the JVM's proxy properties at the
		// local server.
		StandInServer.start();
		// Robolectric has already created App from the manifest, so the instance is set here.
		App app = App.getInstance();
		ContentValues other = new ContentValues();
		other.put("phone", "13900000001");
		other.put("nickname", "小红");
		// Registered first so that the user list loaded at login holds someone other than the new
		// user.
		Util.Register(other, app);

		ContentValues values = new ContentValues();
		values.put("phone", "13900000002");
		Handler handler = new Handler(Looper.getMainLooper());
		Util.isReg(values, handler);
		// Util.isReg posts message 3 for a phone that is not registered yet, as UtilTest also
		// checks.
		System.out.println("isReg: " + (handler.hasMessages(3) ? "3 (new phone)" : "registered"));
		values.put("password", "123456");
		values.put("nickname", "小明");
		values.put("sex", 1);
		values.put("age", 25);
		System.out.println("Register: " + JSON.toJSONString(Util.Register(values, app)));
		// Reuses the same values, so login uses the phone and password that were just registered.
		MyInfo me = Util.Login(values, app);
		System.out.println("Login: " + JSON.toJSONString(me));
		System.out.println("goods: vip " + JSON.toJSONString(app.mGoodVip) + ", like "
				+ JSON.toJSONString(app.mGoodLike) + ", super " + JSON.toJSONString(app.mGoodSuper)
				+ ", join " + JSON.toJSONString(app.mGoodJoin));
		System.out.println("questions: match " + JSON.toJSONString(app.mQuestion_match)
				+ ", chatter " + JSON.toJSONString(app.mQuestion_chatter));
		System.out.println("users: " + JSON.toJSONString(app.mInitUsers));
	}
}
