/*
 * Builds a UTF-8 form body from ContentValues, posts it over HttpURLConnection and reads the whole
 * reply into a string. The connection is disconnected whether the request succeeds or throws.
 */
package com.bit.quyue.util;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/***
	 * 表单POST，返回原样的应答；失败或非200时返回""
	 */
	public static String httpPost(String url, ContentValues values) {
		String result = "";
		HttpURLConnection conn = null;
		try {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> i : values.valueSet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Only the values are URL-encoded; keys go in as given. A null value becomes the
				// text "null" through the string concatenation.
				sb.append(i.getKey()).append("=").append(
						URLEncoder.encode(i.getValue() + "", "UTF-8"));
			}
			byte[] body = sb.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Connecting may take up to 5 s and each read up to 10 s; running past either limit
			// throws, and the method then returns its empty default.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// The body must be written and the stream closed before getResponseCode, which
			// completes the request and waits for the reply.
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				// Reads in 4 KB chunks until the end of the stream. Decoding waits until all bytes
				// are in, so a multi-byte character split across two chunks stays intact.
				while ((len = is.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				is.close();
				result = out.toString("UTF-8");
			}
		} catch (Exception e) {
			// The exception is only printed, so the caller sees the empty string.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
