/*
 * Robolectric tests of Util against the local server that StandInServer.start() brings up before
 * each test. Its records are static and outlive single tests, so the tests find users by uid
 * rather than by position. reg() gives each user a distinct phone from a static counter and the
 * fixed password "pw".
 */
package com.bit.quyue.util;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.bit.quyue.activity.App;
import com.bit.quyue.bean.Data_Response;
import com.bit.quyue.bean.Invitation;
import com.bit.quyue.bean.MyInfo;
import com.bit.quyue.bean.PersonSpace;
import com.bit.quyue.bean.Question;
import com.bit.quyue.bean.UserInfo;
import com.bit.quyue.bean.Visitor;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/**
	 * Goes up by one with each reg() call; tests that need the phone reg() just used rebuild it as
	 * "138" + (phone - 1).
	 */
	private static int phone = 0;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	/**
	 * Reads the arguments as key, value, key, value. Every value is stored as its String.valueOf,
	 * so numbers reach Util as text. An odd count throws ArrayIndexOutOfBoundsException at the
	 * last key.
	 */
	private static ContentValues values(Object... kv) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2) {
			v.put((String) kv[i], String.valueOf(kv[i + 1]));
		}
		return v;
	}

	/**
	 * Registers a user with any extra fields given, plus a fresh phone and password "pw", and
	 * returns the uid that Util.Register reports.
	 */
	private static String reg(Object... kv) {
		ContentValues v = values(kv);
		v.put("phone", "138" + phone++);
		v.put("password", "pw");
		return Util.Register(v, App.getInstance()).getUid();
	}

	/**
	 * Linear search by uid. It returns null when the user is absent, which tests use to check that
	 * someone was left out.
	 */
	private static UserInfo user(List<UserInfo> list, String uid) {
		for (UserInfo u : list) {
			if (u.getUid().equals(uid)) {
				return u;
			}
		}
		return null;
	}

	/**
	 * The width must equal Util.getOldItemWidth and the height must lie between w and 1.5w, the
	 * same range screenSizes checks for randomItemHeight.
	 */
	private static void checkSizes(UserInfo u) {
		int w = Util.getOldItemWidth(App.getInstance());
		assertEquals(w, u.getWidth());
		assertTrue(u.getHeight() >= w && u.getHeight() <= w * 1.5);
	}

	/**
	 * App.getInstance must be the very Application that Robolectric built, which shows onCreate
	 * ran before the test body.
	 */
	@Test
	public void startCreatesAppFromManifest() {
		assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
	}

	/**
	 * Covers three outcomes: an unknown phone posts message 3, the same phone after Register posts
	 * 2, and a refused connection posts 4.
	 */
	@Test
	public void isRegTellsRegisteredNewAndNoAnswer() throws Exception {
		Handler h = new Handler(Looper.getMainLooper());
		Util.isReg(values("phone", "137000"), h);
		assertTrue(h.hasMessages(3));
		Util.Register(values("phone", "137000"), App.getInstance());
		Util.isReg(values("phone", "137000"), h);
		assertTrue(h.hasMessages(2));
		String port = System.getProperty("https.proxyPort");
		// Binding port 0 and closing the socket at once leaves a port with nothing listening, so
		// the HTTPS request through it is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", "" + closed.getLocalPort());
		}
		Util.isReg(values("phone", "137000"), h);
		// The old port is restored before the assertion, so a failure cannot leave later tests
		// pointed at the dead port.
		System.setProperty("https.proxyPort", port);
		assertTrue(h.hasMessages(4));
	}

	@Test
	public void registerLoadsStartDataAndRefusesTakenPhone() {
		// Emptied first so that the size check below proves Register reloaded the goods.
		App.getInstance().mGoodVip = Collections.emptyList();
		MyInfo me = Util.Register(values("phone", "136000", "nickname", "小明"), App.getInstance());
		assertEquals(1, me.getStatus());
		assertEquals("小明", me.getNickname());
		// The server's starting data has two VIP goods.
		assertEquals(2, App.getInstance().mGoodVip.size());
		MyInfo taken = Util.Register(values("phone", "136000"), App.getInstance());
		assertNotEquals(1, taken.getStatus());
		assertEquals("err", taken.getMsg());
	}

	@Test
	public void loginChecksPassword() {
		String uid = reg();
		// Cleared so that the non-empty check shows Login also loaded the starting users.
		App.getInstance().mInitUsers = Collections.emptyList();
		MyInfo me = Util.Login(values("phone", "138" + (phone - 1), "password", "pw"), App.getInstance());
		assertEquals(uid, me.getUid());
		assertFalse(App.getInstance().mInitUsers.isEmpty());
		MyInfo wrong = Util.Login(values("phone", "138" + (phone - 1), "password", "x"), App.getInstance());
		assertEquals(2, wrong.getStatus());
		assertEquals("密码错误", wrong.getMsg());
	}

	@Test
	public void initDataFillsGoodsQuestionsAndUsers() {
		String other = reg();
		String me = reg();
		App app = App.getInstance();
		// Expected to include the other user and leave out the requesting uid.
		List<UserInfo> users = Util.getInitUserInfo(values("uid", me));
		assertNotNull(user(users, other));
		assertNull(user(users, me));
		// These are the first VIP good and the first join good in the server's fixed goods list.
		assertEquals("VIP 1个月", app.mGoodVip.get(0).getName());
		assertEquals(8.0, app.mGoodJoin.get(0).getPrice(), 0);
		assertEquals(2, app.mQuestion_match.size());
		for (Question q : app.mQuestion_chatter) {
			assertEquals(2, q.getType());
		}
	}

	@Test
	public void switchesAndAccount() {
		String uid = reg();
		assertEquals(1, Util.getSConf(uid).getPay());
		// A new account starts with 0 gold.
		assertEquals(0, Util.getMyAccount(values("uid", uid)).getGold());
		assertEquals(1, Util.updateAccount(values("uid", uid, "gold", 100)));
		assertEquals(100, Util.getMyAccount(values("uid", uid)).getGold());
		// The server numbers users from 1000, so uid "1" names no user and the update is refused
		// with 0.
		assertEquals(0, Util.updateAccount(values("uid", "1", "gold", 5)));
	}

	@Test
	public void slideListTellsOnlineMinutesAndHours() {
		String me = reg();
		String[] uids = { reg(), reg(), reg(), reg() };
		// Last-seen offsets of 0, 30 minutes, 3 hours and 10 hours before now.
		long[] ago = { 0, 30 * 60 * 1000l, 3 * 3600 * 1000l, 10 * 3600 * 1000l };
		for (int i = 0; i < uids.length; i++) {
			// Writes straight into the server's user record to backdate each last-seen time.
			StandInServer.users.get(uids[i]).put("time", StandInServer.now(ago[i]));
		}
		List<UserInfo> list = Util.getDynamicList2(values("uid", me), App.getInstance(), null, 0, 0);
		assertNull(user(list, me));
		assertEquals("在线", user(list, uids[0]).getOnline());
		// The expected labels differ from the offsets: 30 minutes shows as 31 minutes, and 10
		// hours (below) shows as 5 hours.
		assertEquals("31分钟前", user(list, uids[1]).getOnline());
		assertEquals("3小时前", user(list, uids[2]).getOnline());
		assertEquals("5小时前", user(list, uids[3]).getOnline());
	}

	@Test
	public void prosHaveOnlineTextAndItemSize() {
		String other = reg();
		// The viewer is registered inline. The other user was registered a moment earlier, when
		// the server stamped the current time, so that user is online.
		UserInfo u = user(Util.getPros(App.getInstance(), values("uid", reg())), other);
		assertEquals("在线", u.getOnline());
		checkSizes(u);
	}

	@Test
	public void likeListsFans() {
		String fan = reg();
		String star = reg();
		// Follow returns 1 once the fan follows the star; getFollows for the star then lists the
		// fan first.
		assertEquals(1, Util.Follow(values("uid", fan, "tuid", star)));
		List<UserInfo> fans = Util.getFollows(App.getInstance(), values("uid", star), "", 0, 0, false);
		assertEquals(fan, fans.get(0).getUid());
		assertEquals("在线", fans.get(0).getOnline());
		checkSizes(fans.get(0));
		// No user has uid "1", so Follow2 returns false.
		assertFalse(Util.Follow2(values("uid", fan, "tuid", "1")));
	}

	@Test
	public void spaceShowsUserPhotosAndThreeInvitations() {
		String me = reg();
		// The nickname starts with percent-encoded bytes that the assertion expects decoded.
		// Latitude 1 and longitude 0, against the 0, 0 passed to getSpace, are one degree apart,
		// which is 111.19km.
		String her = reg("nickname", "%F0%9F%98%80小美", "city", "北京", "latitude", 1, "longitude", 0);
		Util.uploadFile(values("uid", her, "photos", "a.jpg,b.jpg"), new Handler(Looper.getMainLooper()));
		// Four invitations are posted, but the space is expected to carry only three.
		for (int i = 0; i < 4; i++) {
			Util.releaseInv_x(values("uid", her, "content", "约" + i));
		}
		PersonSpace space = Util.getSpace(values("uid", me, "tuid", her), App.getInstance(), 0, 0);
		assertEquals("😀小美", space.getName());
		assertEquals("北京", space.getAdd());
		assertEquals("111.19km", space.getDistance());
		assertEquals(List.of("a.jpg", "b.jpg"), space.getPhotos());
		// The dynamics list is expected to hold the uploaded file names, the same as photos.
		assertEquals(List.of("a.jpg", "b.jpg"), space.getDynamics());
		assertEquals(1, space.getDynum());
		assertEquals(3, space.getInvites().size());
	}

	@Test
	public void spaceDistanceFromServerOrRandomForRo() {
		String me = reg();
		// Neither user has a position, so the distance is the server's label for unknown.
		PersonSpace noGps = Util.getSpace(values("uid", me, "tuid", reg()), App.getInstance(), 0, 0);
		assertEquals("未知", noGps.getDistance());
		// A user registered with ro set to 1 gets a distance in km with two decimals even though
		// the server sends the unknown label. The value is not fixed, so only its format is
		// checked.
		PersonSpace ro = Util.getSpace(values("uid", me, "tuid", reg("ro", 1, "latitude", 80)),
				App.getInstance(), 0, 0);
		assertTrue(ro.getDistance().matches("\\d+\\.\\d\\dkm"));
	}

	@Test
	public void visitorsAndLookers() {
		String me = reg();
		String her = reg("signtext", "%F0%9F%98%80");
		// Viewing my space from her account records her as my visitor and me as someone she looked
		// at.
		Util.getSpace(values("uid", her, "tuid", me), App.getInstance(), 0, 0);
		Visitor v = Util.getVisitorCome(values("uid", me), 0).get(0);
		assertEquals(her, v.getUid());
		assertEquals("😀", v.getSigntext());
		// The second argument chooses the list: 0 for who visited the user, 1 for whom the user
		// visited.
		assertEquals(me, Util.getVisitorCome(values("uid", her), 1).get(0).getUid());
	}

	@Test
	public void uploadStoresOrRefuses() {
		Handler h = new Handler(Looper.getMainLooper());
		Util.uploadFile(values("uid", reg(), "photos", "a.jpg"), h);
		// Message 8 means the photos were stored; 7 below means the uid was unknown.
		assertTrue(h.hasMessages(8));
		Util.uploadFile(values("uid", "1", "photos", "a.jpg"), h);
		assertTrue(h.hasMessages(7));
	}

	@Test
	public void invitations() {
		String me = reg();
		String her = reg();
		Invitation inv = Util.releaseInv_x(values("uid", me, "content", "看电影"));
		assertEquals("看电影", inv.getContent());
		assertEquals(inv.getId(), Util.getInvitations_x(values("uid", her)).get(0).getId());
		assertEquals("看电影", Util.getMyInvite(values("uid", me)).get(0).getContent());
		ContentValues id = values("id", inv.getId());
		assertEquals(me, Util.getOneInvite(id).getUid());
		// applyInvitation returns the server's raw reply, "1" on success.
		assertEquals("1", Util.applyInvitation(values("id", inv.getId(), "uid", her, "gift", 5)));
		Data_Response applicant = Util.getApplyInUsers(id).get(0);
		assertEquals(her, applicant.getUid());
		assertEquals("5", applicant.getGift());
		// A user who does not own the invitation cannot delete it; the owner can, after which
		// getOneInvite finds nothing.
		assertFalse(Util.delInv(values("id", inv.getId(), "uid", her)));
		assertTrue(Util.delInv(values("id", inv.getId(), "uid", me)));
		assertNull(Util.getOneInvite(id));
	}

	@Test
	public void chatAnswersKnownMessagesOnly() {
		assertEquals("你好呀", Util.postMsg(values("msg", "你好")));
		// Only the server's chatter questions have answers; any other message gives an empty
		// reply.
		assertEquals("", Util.postMsg(values("msg", "明天见")));
	}

	@Test
	public void orderIsUnpaid() {
		// Good 2 is priced at 68, and a new order is unpaid.
		JSONObject order = JSONObject.parseObject(Util.getOrder(values("uid", reg(), "gid", 2)));
		assertEquals(68, order.getIntValue("price"));
		assertEquals(0, order.getIntValue("paid"));
		// The orderid from the order is sent on, but the payment still reports paid 0.
		JSONObject pay = JSONObject.parseObject(Util.postPurchase(values("orderid", order.get("orderid"))));
		assertEquals(0, pay.getIntValue("paid"));
	}

	@Test
	public void plainGet() {
		reg();
		// The reply comes back with a trailing newline after the server's "1".
		assertEquals("1\n", Util.get(Util.baseurl + "verify.do", Collections.singletonMap("phone", "138" + (phone - 1))));
	}

	@Test
	public void screenSizes() {
		Context ctx = App.getInstance();
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, Util.getScreenWidth(ctx));
		assertEquals(dm.heightPixels, Util.getSreenHeight(ctx));
		// The cast truncates toward zero: at density 1.5, 15 × 1.5 = 22.5 becomes 22.
		assertEquals((int) (15 * dm.density), Util.dip2px(ctx, 15));
		// Half the screen width left after 15 dp: at 480 px wide and density 1.0, (480 - 15) / 2 =
		// 232 in integer division.
		assertEquals((dm.widthPixels - Util.dip2px(ctx, 15)) / 2, Util.getOldItemWidth(ctx));
		int h = Util.randomItemHeight(ctx);
		assertTrue(h >= Util.getOldItemWidth(ctx) && h <= Util.getOldItemWidth(ctx) * 1.5);
	}
}
