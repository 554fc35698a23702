/*
 * Static helpers that talk to the app's HTTP back end: most methods post the caller's
 * ContentValues through HttpUtils.httpPost to an endpoint under baseurl (postPurchase uses purl,
 * get takes a full URL), then parse the reply with fastjson or org.json into bean objects. Most
 * catch their exceptions and return an empty list, null or an empty string, so callers must check
 * results rather than catch errors. getInitUserInfo also refills shared lists on the App
 * singleton, and isReg and uploadFile report through Handler message codes instead of return
 * values. The list loaders share formatTime for the online label and the cached item width for
 * staggered grid sizing.
 */
package com.bit.quyue.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bit.quyue.activity.App;
import com.bit.quyue.bean.Account;
import com.bit.quyue.bean.Data_Response;
import com.bit.quyue.bean.Goodx;
import com.bit.quyue.bean.Invitation;
import com.bit.quyue.bean.MyInfo;
import com.bit.quyue.bean.PersonSpace;
import com.bit.quyue.bean.Question;
import com.bit.quyue.bean.SConf;
import com.bit.quyue.bean.UserInfo;
import com.bit.quyue.bean.Visitor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Util {
	public static final String baseurl = "https://api.server.example:7002/";
	public static final String upfileurl = "http://cdn.server.example/";
	public static final String purl = "http://pay.server.example:7006/";// 支付地址

	/**
	 * Shared by every formatTime call; server time strings must match this pattern exactly or the
	 * label falls back to an empty string.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);
	
	/**
	 * Posts to the payment host rather than baseurl; the raw reply is returned, and an exception
	 * leaves the empty string.
	 */
	public static String postPurchase(ContentValues values) {
		String msg = "";
		try {
			String url = purl + "orderGP.do";
			msg = HttpUtils.httpPost(url, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	/***
	 * 初始化数据：商品、用户列表和问题
	 */
	public static List<UserInfo> getInitUserInfo(ContentValues values) {
		// Stays empty if the reply is empty or parsing fails before the user list is read.
		List<UserInfo> list = new ArrayList<UserInfo>();
		String url = baseurl + "initData.do";
		String result = HttpUtils.httpPost(url, values);
		if (TextUtils.isEmpty(result)) {
			return list;
		}
		try {
			// If the goods object is absent, the next read throws, the catch swallows it, and the
			// method returns the empty list without touching the question lists.
			JSONObject jsonobj = JSONObject.parseObject(result);
			App app = App.getInstance();
			JSONObject goodobj = jsonobj.getJSONObject("goods");
			List<Goodx> templist = JSON.parseArray(goodobj.getString("vip"), Goodx.class);
			// A null parse result leaves the App's previous goods list in place instead of
			// replacing it.
			if (templist != null) {
				app.mGoodVip = templist;
			}
			templist = JSON.parseArray(goodobj.getString("vlike"), Goodx.class);
			if (templist != null) {
				app.mGoodLike = templist;
			}
			templist = JSON
					.parseArray(goodobj.getString("vsuper"), Goodx.class);
			if (templist != null) {
				app.mGoodSuper = templist;
			}
			templist = JSON.parseArray(goodobj.getString("vjoin"), Goodx.class);
			if (templist != null) {
				app.mGoodJoin = templist;
			}
			// The returned list is whatever the tusers key parses to, which can be null when that
			// key is missing.
			list = JSON.parseArray(jsonobj.getString("tusers"),
					UserInfo.class);
			List<Question> qlist = JSON.parseArray(jsonobj.getString("qu"), Question.class);
			if (qlist != null) {
				// Both lists are cleared before refilling so repeated initialisation does not
				// duplicate questions; type 1 goes to the match list, type 2 to the chatter list,
				// and any other type is dropped.
				app.mQuestion_match.clear();
				app.mQuestion_chatter.clear();
				for (int i = 0; i < qlist.size(); i++) {
					Question q = qlist.get(i);
					switch (q.getType()) {
					case 1:
						app.mQuestion_match.add(q);
						break;
					case 2:
						app.mQuestion_chatter.add(q);
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Invitation> getMyInvite(ContentValues values) {
		List<Invitation> myinvite = new ArrayList<Invitation>();
		try {
			String url = baseurl + "getUserInvitations.do";
			// Overwrites any page already in the caller's values, so only the first page is ever
			// requested here.
			values.put("page", 1);
			String response = HttpUtils.httpPost(url, values);
			myinvite = JSON.parseArray(response, Invitation.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return myinvite;
	}

	public static String postMsg(ContentValues values) {
		String ret = "";
		try {
			String url = baseurl + "getAI.do";
			String result = HttpUtils.httpPost(url, values);
			JSONObject jsonobj = JSONObject.parseObject(result);
			// getIntValue yields 0 when code is absent, so only an explicit code of 1 returns the
			// answer text; anything else returns "".
			if (1 == jsonobj.getIntValue("code")) {
				ret = jsonobj.getString("an");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Invitation getOneInvite(ContentValues values) {
		Invitation ret = null;
		try {
			String url = baseurl + "getOneInvitation.do";
			String response = HttpUtils.httpPost(url, values);
			ret = JSON.parseObject(response, Invitation.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/***
	 * 获取个人空间 getSpace
	 */
	public static PersonSpace getSpace(ContentValues values, Context context,
			double mLongitude, double mLatitude) {
		// The three requests run one after another on the calling thread with the same values;
		// page is added only after the user-info call, so just the dynamic and invitation requests
		// carry it.
		String url1 = baseurl + "getUserInfo.do";
		String response1 = HttpUtils.httpPost(url1, values);// 个人信息
		values.put("page", "1");
		String url2 = baseurl + "getUserDynamic.do";
		String response2 = HttpUtils.httpPost(url2, values);// 动态
		String url3 = baseurl + "getUserInvitations.do";
		String response3 = HttpUtils.httpPost(url3, values);// 邀约
		PersonSpace personSpace = new PersonSpace();
		List<String> photos = new ArrayList<String>();
		List<String> dynamics = new ArrayList<String>();
		JSONArray array_dynamic = null;
		JSONArray array_image = null;
		org.json.JSONObject json_single = null;
		try {
			array_dynamic = new JSONArray(response2);
			// Dynum counts every dynamic entry, not only those that contribute images.
			personSpace.setDynum(array_dynamic.length());
			for (int i = 0; i < array_dynamic.length(); i++) {
				json_single = array_dynamic.getJSONObject(i);
				// Photo entries feed every media URL into photos and into the preview list; type 1
				// entries feed only the preview; type 3 entries add just their first media item.
				// The preview is capped at four across all entries, e.g. two photo entries of
				// three images each give six photos and four previews.
				if (json_single.optInt("isphoto") == 1) {
					try {
						array_image = json_single.getJSONArray("media");
					} catch (Exception e) {
						continue;
					}
					for (int j = 0; j < array_image.length(); j++) {
						photos.add(array_image.getString(j));
						if (dynamics.size() < 4) {
							dynamics.add(array_image.getString(j));
						}
					}

				} else if (json_single.optInt("type") == 1) {
					try {
						array_image = json_single.getJSONArray("media");
					} catch (Exception e) {
						continue;
					}
					for (int j = 0; j < array_image.length(); j++) {
						if (dynamics.size() < 4) {
							dynamics.add(array_image.getString(j));
						}
					}

				} else if (json_single.optInt("type") == 3) {
					try {
						array_image = json_single.getJSONArray("media");
					} catch (Exception e) {
						continue;
					}
					if (dynamics.size() < 4 && array_image.length() > 0) {
						dynamics.add(array_image.getString(0));
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		personSpace.setPhotos(photos);
		personSpace.setDynamics(dynamics);

		List<Invitation> invas = new ArrayList<Invitation>();
		try {
			invas = JSON.parseArray(response3, Invitation.class);
			// Keeps only the first three invitations; subList returns a view backed by the parsed
			// list.
			if (invas.size() > 3) {
				invas = invas.subList(0, 3);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		personSpace.setInvites(invas);
		org.json.JSONObject jsonObject_info = null;
		try {
			jsonObject_info = new org.json.JSONObject(response1);
			// Set to a fixed value as soon as the user-info reply parses, regardless of which
			// fields it contains.
			personSpace.setInfonum("100%");
			// Each field has its own try so a missing or mistyped field leaves that property at
			// its default without stopping the rest.
			try {
				personSpace.setName(EmojiUtil.toEmojiFromByte(jsonObject_info
						.getString("nickname")));
			} catch (Exception e) {
			}
			try {
				personSpace.setIcon(jsonObject_info.getString("icon"));
			} catch (Exception e) {
			}
			try {
				personSpace.setSex(jsonObject_info.getString("sex"));
			} catch (Exception e) {
			}
			try {
				personSpace.setAge(jsonObject_info.getInt("age"));
			} catch (Exception e) {
			}
			try {
				personSpace.setAdd(jsonObject_info.getString("city"));
			} catch (Exception e) {
			}
			try {
				personSpace.setZodiac(jsonObject_info.getString("zodiac"));
			} catch (Exception e) {
			}
			try {
				personSpace.setVip(jsonObject_info.getInt("vip"));
			} catch (Exception e) {
			}
			try {
				personSpace.setAboutme(jsonObject_info.getString("aboutme"));
			} catch (Exception e) {
			}
			try {
				personSpace.setInterests(jsonObject_info
						.getString("interests"));
			} catch (Exception e) {
			}
			try {
				// With ro equal to 0 the distance is computed from the caller's position when the
				// user's coordinates pass checkGPS, otherwise the server's distance string is
				// used; note the call passes latitude before longitude, the reverse of this
				// method's parameters.
				if (jsonObject_info.getInt("ro") == 0) {
					double dis_latitude = jsonObject_info
							.getDouble("latitude");
					double dis_longitude = jsonObject_info
							.getDouble("longitude");
					if (MyUtils.checkGPS(dis_latitude, dis_longitude)) {
						personSpace.setDistance(MyUtils.getDistanceFormated(
								mLatitude, mLongitude, dis_latitude,
								dis_longitude));
					} else {
						personSpace.setDistance(jsonObject_info
								.getString("distance"));
					}
				} else {
					// When ro is nonzero the distance is a random value in [0, 10) km formatted to
					// two decimals, so it changes on every load.
					double d = Math.random() * 10;
					DecimalFormat df = new DecimalFormat("0.00");
					personSpace.setDistance(df.format(d) + "km");
				}
			} catch (Exception e) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return personSpace;
	}

	public static String get(String url, Map map) {
		String result = "";
		// urlencode leaves a trailing "&", e.g. {a=1, b="x y"} becomes "?a=1&b=x+y&".
		url = url + "?" + urlencode(map);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setRequestProperty("Charset", "UTF-8");
			// Only the connect phase is limited to two seconds; reading the body has no timeout
			// set here.
			conn.setConnectTimeout(2000);
			// Any status other than 200 is logged and the method returns the empty string.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				// No charset is passed to the reader, so the platform default decodes the body.
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = "";
				while ((line = br.readLine()) != null) {
					// Every line, including the last, gets a trailing newline, so a non-empty
					// result always ends with "\n".
					result += line + "\n";
				}
				is.close();
			} else {
				Log.i("TAG", "连接失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("TAG", "error=" + e.getMessage());
		} finally {
			// The finally block disconnects whether the read succeeded or threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	public static String urlencode(Map<String, Object> data) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry i : data.entrySet()) {
			try {
				// Keys are appended unencoded while values are URL-encoded as UTF-8; a null value
				// is concatenated into the text "null". Pair order follows the map's iteration
				// order.
				sb.append(i.getKey()).append("=")
						.append(URLEncoder.encode(i.getValue() + "", "UTF-8"))
						.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static List<Visitor> getVisitorCome(ContentValues values, int type) {
		List<Visitor> list_return = new ArrayList<Visitor>();
		String url = baseurl + "getVisitors.do";
		String result = HttpUtils.httpPost(url, values);
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(result);
			org.json.JSONArray array = null;
			// Type 0 selects the visitors array and any other value selects the lookers array.
			if (type == 0) {
				array = jsonObject.getJSONArray("visitors");
			} else {
				array = jsonObject.getJSONArray("lookers");
			}
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject json_item = array.getJSONObject(i);
				// Every field is read with a throwing getter, so one missing field ends the loop
				// with only the visitors parsed before it; nickname and signature text pass
				// through EmojiUtil.
				Visitor v = new Visitor(json_item.getString("uid"),
						json_item.getString("icon"),
						EmojiUtil.toEmojiFromByte(json_item
								.getString("nickname")),
						json_item.getInt("sex"),
						json_item.getInt("age"),
						EmojiUtil.toEmojiFromByte(json_item
								.getString("signtext")),
						json_item.getString("vtime"));
				list_return.add(v);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list_return;
	}

	public static List<UserInfo> getDynamicList2(ContentValues values,
			Context context, Handler handler, double mLongitude, double mLatitude) {
		List<UserInfo> list = new ArrayList<UserInfo>();
		try {
			String url = baseurl + "getSlideUserList.do";
			String response1 = HttpUtils.httpPost(url, values);
			JSONObject jsonobj = JSONObject.parseObject(response1);
			String listobj = jsonobj.getString("list");
			// The users come from the list key of the reply object; a null parse skips the label
			// step and is returned as is.
			list = JSON.parseArray(listobj, UserInfo.class);
			if (list != null) {
				for (UserInfo info : list) {
					// Replaces each user's online field with the label built from its time string.
					info.setOnline(formatTime(info.getTime()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Invitation> getInvitations_x(ContentValues values) {
		String url = baseurl + "getInvitations.do";
		List<Invitation> invs = new ArrayList<Invitation>();
		try {
			String response = HttpUtils.httpPost(url, values);
			JSONObject jsonobj = JSONObject.parseObject(response);
			String data = jsonobj.getString("list");
			// Returns the list key parsed as invitations, which can be null when that key is
			// absent.
			invs = JSON.parseArray(data, Invitation.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return invs;
	}

	public static Account getMyAccount(ContentValues values) {
		String url = baseurl + "getAccount.do";
		Account account = null;
		try {
			String response = HttpUtils.httpPost(url, values);
			// Null when the request or parse fails.
			account = JSON.parseObject(response, Account.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return account;
	}

	public static Invitation releaseInv_x(ContentValues values) {
		String url = baseurl + "releaseInvitation.do";
		Invitation inv = null;
		try {
			String response = HttpUtils.httpPost(url, values);
			JSONObject obj = JSONObject.parseObject(response);
			// Only a status of 1 yields the created invitation; any other status returns null.
			if (1 == obj.getIntValue("status")) {
				String data = obj.getString("invitation");
				inv = JSON.parseObject(data, Invitation.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inv;
	}

	public static String applyInvitation(ContentValues v) {
		String url = baseurl + "applyInvitation.do";
		// Returns the server's raw reply for the caller to interpret.
		return HttpUtils.httpPost(url, v);
	}

	public static List<Data_Response> getApplyInUsers(ContentValues v) {
		List<Data_Response> list = new ArrayList<Data_Response>();
		String url = baseurl + "getApplyInUsers.do";
		String result = HttpUtils.httpPost(url, v);
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				Data_Response d_r = new Data_Response();
				// Items are cast from opt(i), and numeric fields are converted to strings for the
				// bean; a missing field throws JSONException, ending the loop with the rows parsed
				// so far.
				org.json.JSONObject json_item = (org.json.JSONObject) jsonArray.opt(i);
				d_r.setName(json_item.getString("nickname"));
				d_r.setTime(json_item.getString("time"));
				d_r.setStauts(json_item.getInt("status") + "");
				d_r.setId(json_item.getInt("id") + "");
				d_r.setSex(json_item.getInt("sex") + "");
				d_r.setUid(json_item.getInt("uid") + "");
				d_r.setAge(json_item.getInt("age") + "");
				d_r.setIcon(json_item.getString("icon"));
				// The agift value is stored as the bean's gift.
				d_r.setGift(json_item.getInt("agift") + "");
				list.add(d_r);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static String getOrder(ContentValues values) {
		String url = Util.baseurl + "order.do";
		// Returns the raw reply from the order endpoint.
		return HttpUtils.httpPost(url, values);
	}

	private static String formatTime(String time) {
        // Users that checkOnline reports as online get the online label; the others get a relative
        // time.
        if(MyUtils.checkOnline(time)){
            return "在线";
        }else{
            try {
                Date date = dateFormat.parse(time);
                // Whole minutes since the server time, rounded down.
                long diffMin = (System.currentTimeMillis() -date.getTime())/(60*1000l);
                if(diffMin<59){
                    // Adds one so the label never reads zero, e.g. 10 minutes 30 seconds gives
                    // diffMin 10 and "11分钟前".
                    return (diffMin+1)+"分钟前";
                }else{
                    long diffHour=diffMin/60;
                    // Hours are rounded down and capped at 5, e.g. 125 minutes gives 2 and 600
                    // minutes gives 5.
                    if(diffHour>5){
                        diffHour=5;
                    }
                    return diffHour+"小时前";
                }
            } catch (ParseException e) {
            }
            // Reached only when the time string does not match dateFormat.
            return "";
        }
	}

	public static List<UserInfo> getFollows(Context context,
			ContentValues values, String iconurl, double mLongitude,
			double mLatitude, boolean vip_ro) {
		List<UserInfo> list = new ArrayList<UserInfo>();
		try {
			String url = baseurl + "getLiker.do";
			String response1 = HttpUtils.httpPost(url, values);
			JSONObject obj = JSONObject.parseObject(response1);
			// Users are read from the fans key of the reply.
			String data = obj.getString("fans");
			list = JSON.parseArray(data, UserInfo.class);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					UserInfo info = list.get(i);
					info.setOnline(formatTime(info.getTime()));
					// Width and a random height are set per user for a staggered grid; see
					// randomItemHeight.
					info.setWidth(Util.getOldItemWidth(context));
					info.setHeight(Util.randomItemHeight(context));

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<UserInfo> getPros(Context context, ContentValues values) {
		List<UserInfo> list = new ArrayList<UserInfo>();
		try {
			String url = baseurl + "getProUserList.do";
			String response1 = HttpUtils.httpPost(url, values);
			JSONObject obj = JSONObject.parseObject(response1);
			String listobj = obj.getString("list");
			// Same processing as getFollows, reading the list key of the pro-user reply.
			list = JSON.parseArray(listobj, UserInfo.class);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					UserInfo info = list.get(i);
					info.setOnline(formatTime(info.getTime()));
					info.setWidth(Util.getOldItemWidth(context));
					info.setHeight(Util.randomItemHeight(context));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Cached column width in pixels; zero means not yet computed.
	 */
	private static int OldItemWidth = 0;
	public static int getOldItemWidth(Context ctx) {
		if (OldItemWidth <= 0) {
			// Half of the screen width after subtracting 15dp of spacing, e.g. 1080px at density 3
			// gives (1080 - 45) / 2 = 517. The value is computed once and then reused.
			OldItemWidth = (getScreenWidth(ctx) - Util.dip2px(ctx, 15)) / 2;

		}
		return OldItemWidth;
	}

	public static int randomItemHeight(Context ctx) {
		// r lies in [1, 2) and is clamped to 1.5, so heights fall between one and one and a half
		// column widths, and about half of all calls get exactly 1.5, e.g. 517 becomes 775.
		double r = Math.random() + 1;
		double random = r > 1.5 ? 1.5 : r;
		return (int) (getOldItemWidth(ctx) * random);
	}

	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display's metrics through the WindowManager service.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getSreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int updateAccount(ContentValues values) {
		String url = baseurl + "updateAccount.do";
		String response = HttpUtils.httpPost(url, values);
		int update = 0;
		if (!TextUtils.isEmpty(response)) {
			// Empty replies give 0; a non-numeric reply throws NumberFormatException, which is not
			// caught here.
			update = Integer.parseInt(response);
		}
		return update;
	}

	public static MyInfo Login(ContentValues values, Context context) {
		String url = baseurl + "login.do";
		MyInfo myInfo = null;
		try {
			String response = HttpUtils.httpPost(url, values);
			JSONObject obj = JSONObject.parseObject(response);
			// On status 1 the user object is parsed, marked with status 1, and passed to
			// MyUtils.getInitUsers; any other status returns a bare MyInfo carrying the server's
			// status and message.
			if (obj.getIntValue("status") == 1) {
				myInfo = JSON.parseObject(obj.getString("user"), MyInfo.class);
				myInfo.setStatus(1);
				MyUtils.getInitUsers(context, myInfo);
			} else {
				myInfo = new MyInfo();
				myInfo.setStatus(obj.getIntValue("status"));
				myInfo.setMsg(obj.getString("msg"));
			}

		} catch (Exception e) {
			// Network or parse failures return null rather than a MyInfo.
			e.printStackTrace();
		}
		return myInfo;
	}

	public static MyInfo Register(ContentValues values, Context context) {
		String url = baseurl + "reg.do";
		MyInfo myInfo = null;
		try {
			String response = HttpUtils.httpPost(url, values);
			JSONObject obj = JSONObject.parseObject(response);
			// Same flow as Login, but a failed registration carries the fixed message "err"
			// instead of the server's text.
			if (obj.getIntValue("status") == 1) {
				myInfo = JSON.parseObject(obj.getString("user"), MyInfo.class);
				myInfo.setStatus(1);
				MyUtils.getInitUsers(context, myInfo);
			} else {
				myInfo = new MyInfo();
				myInfo.setStatus(obj.getIntValue("status"));
				myInfo.setMsg("err");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return myInfo;
	}

	public static int Follow(ContentValues values) {
		// Maps Follow2's result to 1 for success and 0 otherwise.
		return Follow2(values) ? 1 : 0;
	}

	public static boolean Follow2(ContentValues values) {
		boolean isok = false;
		String url = baseurl + "like.do";
		String response = HttpUtils.httpPost(url, values);
		// Success only when the body is exactly "1".
		if (!TextUtils.isEmpty(response) && response.equals("1")) {
			isok = true;
		}
		return isok;
	}

	// 验证是否注册
	public static void isReg(ContentValues values, Handler mHandler) {
		String url = baseurl + "verify.do";
		String result = HttpUtils.httpPost(url, values);
		// Message 4 for an empty reply, 3 for 0 and 2 for 1; other integers send nothing, and a
		// non-numeric reply throws NumberFormatException.
		if (result.equals("")) {
			mHandler.sendEmptyMessage(4);
		} else if (Integer.parseInt(result) == 0) {// 用户未注册
			mHandler.sendEmptyMessage(3);
		} else if (Integer.parseInt(result) == 1) {// 用户已经注册
			mHandler.sendEmptyMessage(2);
		}
	}

	// 上传照片
	public static void uploadFile(ContentValues values, Handler mHandler) {
		String url = Util.baseurl + "uploadPhotos.do";
		String result = HttpUtils.httpPost(url, values);
		// An empty reply and 0 both send message 7, while 1 sends 8; other integers send nothing.
		if (result.equals("")) {
			mHandler.sendEmptyMessage(7);
		} else if (Integer.parseInt(result) == 0) {
			mHandler.sendEmptyMessage(7);
		} else if (Integer.parseInt(result) == 1) {
			mHandler.sendEmptyMessage(8);
		}
	}

	public static SConf getSConf(String uid) {
		SConf sconf = null;
		try {
			String url = baseurl + "switch.do";
			// Builds its own request holding only the uid, so no caller values are involved.
			ContentValues values = new ContentValues(1);
			values.put("uid", uid);

			String response = HttpUtils.httpPost(url, values);
			sconf = JSON.parseObject(response, SConf.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sconf;
	}

	public static boolean delInv(ContentValues values) {
		boolean r = false;
		String url = baseurl + "delDyIn.do";
		String response = HttpUtils.httpPost(url, values);

		// Treated as deleted only when the body is exactly "1".
		if (!TextUtils.isEmpty(response) && "1".equals(response)) {
			r = true;
		}
		return r;
	}
	
	   public static int dip2px(Context context, float dpValue)  
	    {  
	      // Converts using the device's display metrics and truncates toward zero, e.g. 15dp at
	      // density 3 gives 45.
	      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	    }  
}
