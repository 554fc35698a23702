/*
 * Turns percent-encoded UTF-8 text back into characters and returns the input unchanged when it
 * holds no '%'.
 */
package com.bit.quyue.util;

import java.net.URLDecoder;

public class EmojiUtil {

	/***
	 * 把以%XX字节传来的表情还原成字符；不能识别的原样返回
	 */
	public static String toEmojiFromByte(String str) {
		if (str == null || str.indexOf('%') < 0) {
			return str;
		}
		try {
			// Plus signs are escaped first so that URLDecoder keeps them as '+' instead of turning
			// them into spaces.
			return URLDecoder.decode(str.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}
}
