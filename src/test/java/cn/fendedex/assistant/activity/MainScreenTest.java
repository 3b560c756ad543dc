/*
 * Drives the main activity under Robolectric for seller 2001 against the stub server, checking
 * what each tab shows and what each tap opens. Login skips the login screen: a member record
 * carrying a token freshly issued by the stub users is written into AppPrefs. The shared AppRunner
 * records every activity started, in order, in its opened list. The helpers tap by visible text
 * and then wait with runUntil, either on that list or on a condition, within a limit. Most tests
 * open the main activity directly, while the first reaches it from the launcher through a deep
 * link.
 */
package cn.fendedex.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.order.ComplainOrderActivity;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.activity.order.SellOrderListDialog;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.UsercenterGridConfig;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.ProductServices;
import stubserver.SellServices;
import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen with its four tabs, for a logged-in seller, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Each test gets its own stub server, reached through stub.server() for seed data, users and
	 * registered services.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shared by the helpers: opened keeps the started activities in order, which tapOpens and the
	 * deep-link test index into.
	 */
	private final AppRunner app = new AppRunner(null);

	/**
	 * Seeds a session without the login screen: the member info takes the seed user's uid and
	 * nickname and a token the stub issued for that user, so calls made with it pass as that user;
	 * the uid must be a seeded user.
	 */
	private void logIn(int uid) {
		Users.User user = stub.server().users.byUid(uid);
		MemberInfo info = new MemberInfo();
		info.setUid(user.uid);
		info.setNickname(user.nickname);
		info.setToken(stub.server().users.login(user));
		AppPrefs.saveMemberInfo(info);
	}

	/**
	 * Lets the app's pending work run first, so a tab just clicked has loaded its data before
	 * every text under the window is gathered.
	 */
	private String shown(MainActivity main) {
		app.run();
		return AppRunner.texts(main.getWindow().getDecorView());
	}

	/** Taps the text on the main screen as a finger does and returns the screen that opens. */
	private Activity tapOpens(MainActivity main, String text) {
		// The index the newly opened screen will take, so a screen opened earlier can't be
		// mistaken for it; if nothing opens in time, the wait or the get at that index fails the
		// test.
		int before = app.opened.size();
		AppRunner.tap(main.getWindow().getDecorView(), text);
		app.runUntil(() -> app.opened.size() > before, 10000);
		return app.opened.get(before);
	}

	/** The installed game of the my-games list, or null. */
	private static GameInfo installedGameRow(MainActivity main) {
		// The list may be absent from the current layout and its adapter not yet set; both give
		// null, which the first test's wait reads as not loaded.
		PullToRefreshMyListView list = (PullToRefreshMyListView) main.findViewById(R.id.mylistview_pull_refresh_list);
		ListAdapter rows = list == null ? null : list.getRefreshableView().getAdapter();
		// The first row holding a GameInfo is returned; rows of other types are passed over.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof GameInfo) {
				return (GameInfo) rows.getItem(i);
			}
		}
		return null;
	}

	@Test
	public void mainScreenShowsItsFourTabsWithTheServersData() {
		logIn(2001);
		// A package installed in the shadow package manager, so the app finds a game on the phone
		// whose label the row must show.
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game.sample";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.nonLocalizedLabel = "示例游戏";
		shadowOf(context.getPackageManager()).installPackage(game);
		// launch starts from the launcher and ends on the game page; the main screen is reached
		// from there through the deep link below.
		app.launch();
		app.runUntil(() -> app.last(GameInfoActivity.class) != null, 20000);
		// the app opens its main screen through UILoader
		UILoader.handleDeepLink(app.last(GameInfoActivity.class), Uri.parse("fendedex://redirect/sell_order"));
		// Waits for both the main screen and its game row, since the row fills in only after the
		// list has loaded.
		app.runUntil(() -> app.last(MainActivity.class) != null && installedGameRow(app.last(MainActivity.class)) != null, 20000);
		MainActivity main = app.last(MainActivity.class);

		// my games: the installed game with the server's count of its accounts; the centre banner
		GameInfo installed = installedGameRow(main);
		assertEquals("示例游戏", installed.getAppName());
		// The expected total is the server's own count for "1001" and "3", so the check follows
		// the seed instead of a fixed number.
		assertEquals(stub.server().area(ProductServices.class).count("1001", "3"), installed.getAccount_total_count());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_center_banner_layout).getVisibility());
		assertEquals("主页图", main.banner.getName());
		// the unread messages on the game page's badge, on this first open
		app.run();
		assertEquals("3", ((TextView) main.findViewById(R.id.txt_msg_num)).getText().toString());

		// Each tab is chosen with its radio button; shown() then runs the app so the tab's data is
		// in before its texts are searched.
		main.findViewById(R.id.main_tab_rd_buy).performClick();
		assertTrue(shown(main).contains("星海传说"));
		main.findViewById(R.id.main_tab_rd_account).performClick();
		assertTrue(shown(main).contains("龙城守卫"));

		main.findViewById(R.id.main_tab_rd_user).performClick();
		String me = shown(main);
		// Passing the screen text as the message shows what was there if the check fails.
		assertTrue(me, me.contains("老张游戏店") && me.contains("公会交易行"));
		// the seed's orders of this user: one unpaid as buyer, one paid as seller; his goods on sale
		assertEquals(1, UsercenterGridConfig.buyerOrderParams.get(UsercenterGridConfig.BUYER_WAITING_PAY).getCount());
		assertEquals(1, UsercenterGridConfig.tradingParams.get(UsercenterGridConfig.TRADING_IN_PROGRESS).getCount());
		// The expected count on sale is recomputed from the seed: each product of seller 2001
		// whose seller status, as SellServices derives it, is 7.
		int onSale = 0;
		for (JsonElement p : stub.server().seed().getAsJsonArray("products")) {
			onSale += p.getAsJsonObject().get("seller_uid").getAsInt() == 2001 && SellServices.sellerStatus(p.getAsJsonObject()) == 7 ? 1 : 0;
		}
		assertEquals(onSale, UsercenterGridConfig.sellerOrderParams.get(UsercenterGridConfig.SELLER_ON_SALE).getCount());
		// the unread messages of the message centre
		assertEquals("3", ((TextView) main.findViewById(R.id.message_data)).getText().toString());
	}

	@Test
	public void entriesOfMyGamesAndRowsOfTheUserTabOpenWhenWhatTheyShowIsTapped() {
		stub.sync();
		logIn(2001);
		// app.open records the screen in opened, which tapOpens indexes into.
		MainActivity main = (MainActivity) app.open(new Intent(context, MainActivity.class));
		app.run();
		// the entry rows of my games, 装备道具 in the second row
		assertEquals(1, tapOpens(main, "首充号").getIntent().getIntExtra("type", 0));
		assertEquals(3, tapOpens(main, "代充").getIntent().getIntExtra("type", 0));
		assertEquals(2, tapOpens(main, "首充号代充").getIntent().getIntExtra("type", 0));
		assertTrue(tapOpens(main, "装备道具") instanceof EquipGameListActivity);

		// The user tab's rows exist only after the tab is chosen and its work has run.
		main.findViewById(R.id.main_tab_rd_user).performClick();
		app.run();
		assertTrue(tapOpens(main, "我的订单") instanceof OrderActivity);
		assertTrue(tapOpens(main, "商品管理") instanceof GoodsManagerActivity);
		assertTrue(tapOpens(main, "投诉订单列表") instanceof ComplainOrderActivity);
		// The support row opens a web screen whose url extra must hold the service page's path.
		String link = tapOpens(main, "客服在线时间 9:00-24:00").getIntent().getStringExtra("url");
		assertTrue(link, link.contains("/web/service.html"));
	}

	@Test
	public void broadcastRotationEndsWithTheMainScreen() {
		// a second broadcast link for the home page, so that the row rotates on a timer
		StubServer.Service links = stub.server().service("other.get_text_link_list");
		// The stub's own handler is captured before registering again, so the wrapper calls it
		// instead of itself and only appends to its answer.
		stub.server().register("other.get_text_link_list", r -> {
			JsonObject data = links.handle(r).getAsJsonObject();
			JsonObject second = new JsonObject();
			second.addProperty("title", "首充号限时三折起");
			second.addProperty("type", "web");
			second.addProperty("url", stub.server().url("/web/activity.html"));
			data.getAsJsonArray("links").add(second);
			return data;
		});
		stub.sync();
		// Built with a controller instead of app.open, so the test drives pause, stop and destroy
		// itself.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		app.runUntil(() -> !rotationTimers().isEmpty(), 20000);

		// Once the screen is torn down the rotation threads must end, and the wait fails if any
		// stays alive.
		main.pause().stop().destroy();
		app.runUntil(() -> rotationTimers().isEmpty(), 10000);
	}

	/** The live threads of the broadcast rotation's timer. */
	private static List<Thread> rotationTimers() {
		// Scans every thread of the JVM by name, so any live thread named start counts as a
		// rotation timer.
		List<Thread> timers = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("start") && thread.isAlive()) {
				timers.add(thread);
			}
		}
		return timers;
	}

	@Test
	public void deepLinkToSellOrdersReachesTheRunningMainScreen() {
		stub.sync();
		logIn(2001);
		MainActivity main = (MainActivity) app.open(new Intent(context, MainActivity.class));
		app.run();
		// The view intent goes through the redirect activity, which must hand it to the running
		// main screen instead of opening another.
		app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("fendedex://redirect/sell_order")));
		app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof SellOrderListDialog, 10000);

		// opened holds the main screen, then the redirect, now finishing; a size of 2 means no
		// second main screen was started.
		assertTrue(app.opened.get(1) instanceof RedirectActivity && app.opened.get(1).isFinishing());
		assertEquals(2, app.opened.size());
		Dialog orders = ShadowDialog.getLatestDialog();
		// the seller's paid order that has a chat
		assertTrue(AppRunner.texts(orders.getWindow().getDecorView()).contains("满级战士 全套装备"));
		// Same instance: the dialog came from the screen already running.
		assertTrue(main == app.last(MainActivity.class));
	}

	@Test
	public void sdkLaunchThroughRedirectOpensTheGamePageForTheGamesUser() {
		stub.sync();
		// A main screen runs before the SDK intent arrives.
		app.open(new Intent(context, MainActivity.class));
		app.run();
		String token = stub.server().users.login(stub.server().users.byUid(2002));
		// The extras mimic an SDK launch, uid as a string and gameId as an int; the redirect must
		// save this uid and token and open the game page.
		app.open(new Intent(context, RedirectActivity.class).putExtra("FromFendedexSdk", true).putExtra("uid", "2002")
				.putExtra("token", token).putExtra("gameId", 1001).putExtra("gameName", "示例游戏").putExtra("type", 3));
		app.runUntil(() -> app.last(GameInfoActivity.class) != null, 10000);

		assertEquals(2002, AppPrefs.getUid());
		assertEquals(token, AppPrefs.getToken());
		Intent game = app.last(GameInfoActivity.class).getIntent();
		// The int gameId extra reaches the game page as the string "1001".
		assertEquals("1001", game.getStringExtra("gameId"));
		// the SDK's type 3 opens the game page on its accounts (type 4)
		assertEquals(4, game.getIntExtra("type", 0));
	}

	@Test
	public void pushedOrderChangeShowsTheUserTabBadgeUntilThatTabOpens() {
		stub.sync();
		logIn(2001);
		MainActivity main = (MainActivity) app.open(new Intent(context, MainActivity.class));
		app.run();
		View badge = main.findViewById(R.id.main_tab_tip_user);
		// The badge starts hidden before any push.
		assertEquals(View.GONE, badge.getVisibility());

		// A push of type 1 raises the badge; app.run delivers the broadcast before the check.
		context.sendBroadcast(new Intent("cn.fendedex.assistant.action.push_msg").putExtra("push_msg_type", 1));
		app.run();
		assertEquals(View.VISIBLE, badge.getVisibility());
		main.findViewById(R.id.main_tab_rd_user).performClick();
		assertEquals(View.GONE, badge.getVisibility());
	}
}
