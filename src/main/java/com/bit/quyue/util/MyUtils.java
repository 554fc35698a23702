/*
 * Static helpers for location and presence, plus one that fetches the starting user list for the
 * signed-in uid and stores it in the App singleton.
 */
package com.bit.quyue.util;

import android.content.ContentValues;
import android.content.Context;

import com.bit.quyue.activity.App;
import com.bit.quyue.bean.MyInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyUtils {
	/**
	 * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
	 */
	private static final long ONLINE_TIME = 5 * 60 * 1000l;// 5分钟内算在线

	/**
	 * Accepts latitude within ±90 and longitude within ±180, but refuses the exact pair (0, 0).
	 */
	public static boolean checkGPS(double latitude, double longitude) {
		return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180
				&& (latitude != 0 || longitude != 0);
	}

	public static String getDistanceFormated(double lat1, double lon1,
			double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.pow(Math.sin(dLon / 2), 2);
		// Haversine formula with an Earth radius of 6371 km. One degree of latitude at longitude 0
		// gives 111.1949…, which formats as "111.19km", as UtilTest checks.
		double d = 6371 * 2 * Math.asin(Math.sqrt(a));
		// DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
		// separator may not be a dot.
		return new DecimalFormat("0.00").format(d) + "km";
	}

	public static boolean checkOnline(String time) {
		try {
			// The time is parsed in the device's default time zone.
			long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.parse(time).getTime();
			// True only when the user was last seen less than five minutes ago. A future time also
			// counts as online, and a null or unparsable time counts as offline.
			return System.currentTimeMillis() - t < ONLINE_TIME;
		} catch (Exception e) {
			return false;
		}
	}

	/***
	 * 登录或注册后加载初始数据
	 */
	public static void getInitUsers(Context context, MyInfo myInfo) {
		ContentValues values = new ContentValues();
		values.put("uid", myInfo.getUid());
		// Replaces App's whole list with what Util.getInitUserInfo returns for this uid.
		App.getInstance().mInitUsers = Util.getInitUserInfo(values);
	}
}
