/*
 * Serves in-memory answers to the app's HTTP calls. start() runs once: it makes a self-signed
 * keystore with keytool, starts an HTTPS server and a plain HTTP server for orderGP.do on
 * loopback, and opens a loopback proxy. For each proxy connection, tunnel() reads the request up
 * to its blank line, replies 200 and pipes bytes both ways to the HTTPS server. handle() merges
 * the form body and the query into one map, with query values overwriting form values of the same
 * name. answer() then dispatches on the path against the shared static maps and lists. An unknown
 * path gives 404 and any other runtime failure gives 500, both with an empty body.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/*
 * Stand-in for the app's API server (Util.baseurl) and pay server (Util.purl), in memory on
 * 127.0.0.1. start() points the JVM's https.proxy* at a tunnel to its HTTPS side (keytool makes a
 * certificate for api.server.example that this JVM alone trusts), http.proxy* at orderGP.do.
 * Fields it reads (form POST or GET query): uid, the signed-in user; tuid, another user (the
 * space answers for tuid, else uid); id, an invitation; phone, password; reg.do keeps every
 * field as the user (nickname, icon, sex, age, city, zodiac, vip, aboutme, interests, signtext,
 * latitude, longitude, ro), releaseInvitation.do as the invitation (content), updateAccount.do
 * in the account (gold); gift (applyInvitation); photos (uploadPhotos, comma-separated);
 * gid (order.do, a good's id); msg (getAI.do); orderid (orderGP.do).
 * It keeps no viewer's position, so getUserInfo.do's distance is "未知". getAI.do stands in for
 * the chat service (its chatter questions only); orderGP.do for billing: always unpaid.
 */
public class StandInServer {
	public static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	private static final List<JSONObject> likes = new ArrayList<JSONObject>();
	private static final List<JSONObject> visits = new ArrayList<JSONObject>();
	private static final List<JSONObject> dynamics = new ArrayList<JSONObject>();
	private static final List<JSONObject> invitations = new ArrayList<JSONObject>();
	private static final List<JSONObject> applies = new ArrayList<JSONObject>();
	private static final JSONObject GOODS = JSON.parseObject("{vip:[{id:1,name:'VIP 1个月',price:30},"
			+ "{id:2,name:'VIP 3个月',price:68}],vlike:[{id:3,name:'喜欢 10次',price:6}],"
			+ "vsuper:[{id:4,name:'超级喜欢 5次',price:12}],vjoin:[{id:5,name:'报名 5次',price:8}]}");
	private static final JSONArray QUESTIONS = JSON.parseArray("[{id:1,type:1,content:'你喜欢旅行吗？'},"
			+ "{id:2,type:1,content:'你养宠物吗？'},{id:3,type:2,content:'你好',answer:'你好呀'},"
			+ "{id:4,type:2,content:'在吗',answer:'在的，你呢？'}]");
	private static HttpServer server;
	private static HttpsServer tls;
	private static int next = 1000;

	public static synchronized void start() throws Exception {
		if (server == null) {
			char[] pass = "standin".toCharArray();
			File file = File.createTempFile("standin", ".p12");
			file.deleteOnExit();
			file.delete();
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", file.getPath(), "-storepass", "standin", "-keyalg", "RSA",
					"-dname", "CN=standin", "-ext", "SAN=dns:api.server.example").start().waitFor();
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(new FileInputStream(file), pass);
			KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
			keys.init(store, pass);
			TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
			trust.init(store);
			SSLContext ssl = SSLContext.getInstance("TLS", "Conscrypt");
			ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
			tls.createContext("/", StandInServer::handle);
			tls.start();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/orderGP.do", StandInServer::handle);
			server.start();
			ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			new Thread(() -> {
				while (true) {
					try {
						Socket c = proxy.accept();
						new Thread(() -> tunnel(c)).start();
					} catch (IOException e) {
						return;
					}
				}
			}).start();
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", "" + proxy.getLocalPort());
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		}
	}

	private static void tunnel(Socket c) {
		try (Socket s = new Socket("127.0.0.1", tls.getAddress().getPort()); c) {
			InputStream in = c.getInputStream();
			for (int n = 0, b = 0; n < 4 && b >= 0; n = b == "\r\n\r\n".charAt(n) ? n + 1 : b == '\r' ? 1 : 0) {
				b = in.read();
			}
			c.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes("UTF-8"));
			new Thread(() -> {
				try {
					s.getInputStream().transferTo(c.getOutputStream());
					c.close();
				} catch (IOException e) {
				}
			}).start();
			in.transferTo(s.getOutputStream());
		} catch (IOException e) {
		}
	}

	public static String now(long agoMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				new Date(System.currentTimeMillis() - agoMillis));
	}

	private static void handle(HttpExchange ex) throws IOException {
		Map<String, String> f = new LinkedHashMap<String, String>();
		String form = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : (form + "&" + (query == null ? "" : query)).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] body;
		int code = 200;
		try {
			body = answer(ex.getRequestURI().getPath(), f).getBytes("UTF-8");
		} catch (RuntimeException e) {
			code = e instanceof UnsupportedOperationException ? 404 : 500;
			body = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String answer(String path, Map<String, String> f) {
		String uid = f.get("uid");
		JSONObject me = uid == null ? null : users.get(uid);
		String tuid = f.containsKey("tuid") ? f.get("tuid") : uid;
		JSONObject him = tuid == null ? null : users.get(tuid);
		JSONObject inv = find(invitations, "id", f.get("id"));
		JSONObject ret = new JSONObject();
		JSONArray list = new JSONArray();
		switch (path) {
		case "/verify.do":
			return find(users.values(), "phone", f.get("phone")) != null ? "1" : "0";
		case "/reg.do":
			if (f.get("phone") == null || find(users.values(), "phone", f.get("phone")) != null) {
				return ret.fluentPut("status", 2).fluentPut("msg", "手机号已注册").toJSONString();
			}
			me = JSON.parseObject("{nickname:'',icon:'',sex:0,age:0,vip:0,ro:0,signtext:'',latitude:0,longitude:0}");
			me.putAll(f);
			me.put("uid", next++);
			me.put("time", now(0));
			users.put(me.getString("uid"), me);
			accounts.put(me.getString("uid"), new JSONObject().fluentPut("uid", me.get("uid"))
					.fluentPut("gold", 0));
			return ret.fluentPut("status", 1).fluentPut("user", pub(me)).toJSONString();
		case "/login.do":
			me = find(users.values(), "phone", f.get("phone"));
			if (me == null) {
				return ret.fluentPut("status", 0).fluentPut("msg", "用户不存在").toJSONString();
			}
			if (!String.valueOf(f.get("password")).equals(me.getString("password"))) {
				return ret.fluentPut("status", 2).fluentPut("msg", "密码错误").toJSONString();
			}
			me.put("time", now(0));
			return ret.fluentPut("status", 1).fluentPut("user", pub(me)).toJSONString();
		case "/getUserInfo.do":
			if (me != null && him != null && me != him) {
				visits.add(0, new JSONObject().fluentPut("uid", uid).fluentPut("tuid", tuid)
						.fluentPut("vtime", now(0)));
			}
			return him == null ? "" : pub(him).fluentPut("distance", "未知").toJSONString();
		case "/getVisitors.do":
			JSONArray lookers = new JSONArray();
			for (JSONObject v : visits) {
				if (v.getString("tuid").equals(uid)) {
					list.add(pub(users.get(v.getString("uid"))).fluentPut("vtime", v.get("vtime")));
				}
				if (v.getString("uid").equals(uid)) {
					lookers.add(pub(users.get(v.getString("tuid"))).fluentPut("vtime", v.get("vtime")));
				}
			}
			return ret.fluentPut("visitors", list).fluentPut("lookers", lookers).toJSONString();
		case "/initData.do":
			return ret.fluentPut("goods", GOODS).fluentPut("tusers", others(uid))
					.fluentPut("qu", QUESTIONS).toJSONString();
		case "/getSlideUserList.do":
		case "/getProUserList.do":
			return ret.fluentPut("list", others(uid)).toJSONString();
		case "/switch.do":
			return me == null ? "" : ret.fluentPut("uid", me.get("uid")).fluentPut("pay", 1).toJSONString();
		case "/getAccount.do":
			return me == null ? "" : accounts.get(uid).toJSONString();
		case "/updateAccount.do":
			if (me == null) {
				return "0";
			}
			accounts.get(uid).putAll(f);
			return "1";
		case "/like.do":
			if (me == null || him == null || me == him) {
				return "0";
			}
			likes.add(new JSONObject().fluentPut("uid", uid).fluentPut("tuid", tuid));
			return "1";
		case "/getLiker.do":
			for (JSONObject l : likes) {
				if (l.getString("tuid").equals(uid)) {
					list.add(pub(users.get(l.getString("uid"))));
				}
			}
			return ret.fluentPut("fans", list).toJSONString();
		case "/uploadPhotos.do":
			if (me == null || f.get("photos") == null) {
				return "0";
			}
			dynamics.add(0, new JSONObject().fluentPut("id", next++).fluentPut("uid", uid)
					.fluentPut("isphoto", 1).fluentPut("type", 1)
					.fluentPut("media", f.get("photos").split(",")).fluentPut("time", now(0)));
			return "1";
		case "/getUserDynamic.do":
			return mine(dynamics, tuid).toJSONString();
		case "/releaseInvitation.do":
			if (me == null) {
				return ret.fluentPut("status", 0).toJSONString();
			}
			inv = new JSONObject();
			inv.putAll(f);
			invitations.add(0, inv.fluentPut("id", next++).fluentPut("time", now(0)));
			return ret.fluentPut("status", 1).fluentPut("invitation", inv).toJSONString();
		case "/getInvitations.do":
			return ret.fluentPut("list", invitations).toJSONString();
		case "/getUserInvitations.do":
			return mine(invitations, tuid).toJSONString();
		case "/getOneInvitation.do":
			return inv == null ? "" : inv.toJSONString();
		case "/applyInvitation.do":
			if (me == null || inv == null) {
				return "0";
			}
			applies.add(new JSONObject().fluentPut("id", next++).fluentPut("iid", f.get("id"))
					.fluentPut("uid", uid).fluentPut("agift", f.containsKey("gift") ? f.get("gift") : "0")
					.fluentPut("status", 0).fluentPut("time", now(0)));
			return "1";
		case "/getApplyInUsers.do":
			for (JSONObject a : applies) {
				if (a.getString("iid").equals(f.get("id"))) {
					JSONObject u = pub(users.get(a.getString("uid")));
					u.putAll(a);
					list.add(u);
				}
			}
			return list.toJSONString();
		case "/delDyIn.do":
			if (inv == null || !inv.getString("uid").equals(uid)) {
				return "0";
			}
			invitations.remove(inv);
			return "1";
		case "/getAI.do":
			for (int i = 0; i < QUESTIONS.size(); i++) {
				JSONObject q = QUESTIONS.getJSONObject(i);
				if (q.getIntValue("type") == 2 && q.getString("content").equals(f.get("msg"))) {
					return ret.fluentPut("code", 1).fluentPut("an", q.get("answer")).toJSONString();
				}
			}
			return ret.fluentPut("code", 0).toJSONString();
		case "/order.do":
			for (Object kind : GOODS.values()) {
				JSONObject good = find(((JSONArray) kind).toJavaList(JSONObject.class), "id", f.get("gid"));
				if (me != null && good != null) {
					return ret.fluentPut("status", 1).fluentPut("orderid", next++).fluentPut("uid", uid)
							.fluentPut("gid", good.get("id")).fluentPut("price", good.get("price"))
							.fluentPut("paid", 0).toJSONString();
				}
			}
			return ret.fluentPut("status", 0).toJSONString();
		case "/orderGP.do":
			return ret.fluentPut("orderid", f.get("orderid")).fluentPut("paid", 0).toJSONString();
		default:
			throw new UnsupportedOperationException(path);
		}
	}

	private static JSONObject find(Iterable<JSONObject> records, String key, String value) {
		for (JSONObject r : records) {
			if (r.getString(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	private static JSONArray mine(List<JSONObject> records, String uid) {
		JSONArray list = new JSONArray();
		for (JSONObject r : records) {
			if (r.getString("uid").equals(uid)) {
				list.add(r);
			}
		}
		return list;
	}

	private static JSONArray others(String uid) {
		JSONArray list = new JSONArray();
		for (JSONObject u : users.values()) {
			if (!u.getString("uid").equals(uid)) {
				list.add(pub(u));
			}
		}
		return list;
	}

	private static JSONObject pub(JSONObject user) {
		JSONObject u = (JSONObject) user.clone();
		u.remove("password");
		return u;
	}
}
