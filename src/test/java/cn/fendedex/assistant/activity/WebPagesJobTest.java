/*
 * Checks the app's web screens against the stub server. Each page is built from the intent the
 * calling screen queued, and its WebView's last loaded address is read. That address is then
 * fetched over HTTP, so the stub's WebServices records the visit with its query. setUp syncs and
 * seeds a session for user 2001 with a fresh token, which openedPage and assertUserParams require
 * in the visited queries. Further tests cover the login notice sent on resume, the host check of
 * the script bridge, the publish notice's close, and the splash's ad request.
 */
package cn.fendedex.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.homepage.NewUserCenterFragment;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.publish.WeixinNoticeWebActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.AppPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import stubserver.Users;
import stubserver.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service page and an activity page from the user centre's banner, its trade
 * details and withdraw pages, and the WeChat notice of the publish screens: each loaded from the
 * stub server with the user's parameters in its address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * The token the stub issued in setUp; the query checks match it exactly, so it must be the one
	 * saved in AppPrefs.
	 */
	private String token;

	@Before
	public void setUp() {
		// the member sync gives the addresses of the pages and of the ad service
		stub.sync();
		Users.User user = stub.server().users.byUid(2001);
		MemberInfo info = new MemberInfo();
		info.setUid(2001);
		info.setNickname(user.nickname);
		// Kept in a field as well as saved, so the assertions can find it in the page queries.
		token = stub.server().users.login(user);
		info.setToken(token);
		AppPrefs.saveMemberInfo(info);
	}

	/**
	 * The web page the activity started: its WebView's address is fetched from the stub server as
	 * the WebView would load it; returns the page activity.
	 */
	private <T extends BaseWebActivity> T openedPage(Activity from, Class<T> type, String path) throws Exception {
		// getNextStartedActivity takes and removes the intent, so a second call in the same test
		// reads the next screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The page is built from that exact intent, so its extras decide the address it loads.
		T page = Robolectric.buildActivity(type, intent).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.activity_browser_webview)).getLastLoadedUrl();
		// The address must sit on the stub's base url with this path, followed by a query after ?.
		assertTrue(url, url.startsWith(stub.server().baseUrl() + path + "?"));
		// The real HTTP fetch is what makes the stub record a visit and serve the page, since the
		// WebView here only records the address.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			// path.substring(5) drops the leading /web/, so /web/activity.html must carry the
			// title activity.html; the \A delimiter reads the whole body as one token.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>" + path.substring(5) + "</title>"));
		}
		WebServices web = stub.server().area(WebServices.class);
		// The newest visit is the fetch just made: isApp=1 anywhere, app_uid=2001 directly
		// followed by app_key, and app_token with this test's token last.
		String visit = web.visits.get(web.visits.size() - 1);
		assertTrue(visit, visit.startsWith(path + "?") && visit.contains("isApp=1") && visit.contains("&app_uid=2001&app_key=")
				&& visit.endsWith("&app_token=" + token));
		return page;
	}

	/** The user centre in the activity, loading. */
	private static NewUserCenterFragment userCentre(FragmentActivity main) {
		// The fragment is added to the content view of a bare FragmentActivity;
		// executePendingTransactions makes its views before the loop is advanced.
		NewUserCenterFragment me = new NewUserCenterFragment();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		// the user centre loads 100 ms after its views are made
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return me;
	}

	/** The last page asked for carries the query of its seed address, then the user's token and uid. */
	private void assertUserParams(String seedAddress) {
		// Order matters: for example "/web/trades.html?from=app&token=T&uid=2001&..." passes,
		// while the token after the uid fails.
		WebServices web = stub.server().area(WebServices.class);
		String visit = web.visits.get(web.visits.size() - 1);
		assertTrue(visit, visit.startsWith(seedAddress + "&token=" + token + "&uid=2001&"));
	}

	@Test
	public void userCentreOpensTheActivityBannerAndCustomerServiceAndBackClosesThem() throws Exception {
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewUserCenterFragment me = userCentre(main);

		final View banner = me.getView().findViewById(R.id.img_banner_middle);
		// The banner shows and gets its click listener only once its data has loaded, so both are
		// awaited.
		stub.await(() -> banner.getVisibility() == View.VISIBLE && banner.hasOnClickListeners());
		banner.performClick();
		BaseWebActivity activityPage = openedPage(main, FendedexWebHuodongActivity.class, "/web/activity.html");
		activityPage.onBackPressed();
		assertTrue(activityPage.isFinishing());

		me.getView().findViewById(R.id.img_contact_service).performClick();
		BaseWebActivity kefu = openedPage(main, FendedexWebKefuActivity.class, "/web/chat-in.jsp");
		kefu.onBackPressed();
		assertTrue(kefu.isFinishing());
	}

	@Test
	public void userCentreTradeDetailAndWithdrawLoadTheUsersPages() throws Exception {
		// A pay password on the stub user makes the member info report one, which is awaited
		// before the cash button is used.
		stub.server().users.byUid(2001).payPassword = "135790";
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewUserCenterFragment me = userCentre(main);
		// the user's info (mobile, pay password set) comes with the user centre
		stub.await(() -> AppPrefs.getMemberInfo().isSetPayPassword());

		GridView grid = (GridView) me.getView().findViewById(R.id.main_grid);
		int row = 0;
		// The grid's rows are searched for the item id 402, so the test does not rest on the row's
		// position.
		while (grid.getAdapter().getItemId(row) != 402) {
			row++;
		}
		grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, 402);
		openedPage(main, FendedexWebHuodongActivity.class, "/web/trades.html");
		assertUserParams("/web/trades.html?from=app");

		me.getView().findViewById(R.id.cash_btn).performClick();
		// The cash button first shows a dialog; its positive button leads on to the withdraw page.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		openedPage(main, FendedexWebHuodongActivity.class, "/web/withdraw.html");
		assertUserParams("/web/withdraw.html?from=app");
	}

	@Test
	public void loginPageIsToldOfTheLoginWhenTheUserComesBackLoggedIn() {
		// No session, so the page first loads the bare login address.
		AppPrefs.clearUserInfo();
		ActivityController<FendedexWebHuodongActivity> page = Robolectric.buildActivity(FendedexWebHuodongActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FendedexWebHuodongActivity.class)
						.putExtra("url", stub.server().url("/web/login.html")).putExtra("title", "登录")).setup();
		WebView webView = (WebView) page.get().findViewById(R.id.activity_browser_webview);
		String shown = shadowOf(webView).getLastLoadedUrl();
		assertTrue(shown, shown.startsWith(stub.server().url("/web/login.html")));

		// the user logs in on the app's login screen and comes back to the page
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account_edit)).setText("13900000001");
		((EditText) login.findViewById(R.id.pwd_edit)).setText("seller01");
		// The login goes through the app's own screen against the stub user, whose screen finishes
		// once it succeeds.
		login.findViewById(R.id.login_button).performClick();
		stub.await(login::isFinishing);
		// Pause then resume is when the page, now seeing a logged-in user, loads the script call
		// read below.
		page.pause().resume();
		assertEquals("javascript:jsiLoginSuccess()", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void onlyAPageOnTheStartHostOpensAScreenOfTheApp() {
		FendedexWebHuodongActivity page = Robolectric.buildActivity(FendedexWebHuodongActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FendedexWebHuodongActivity.class)
						.putExtra("url", stub.server().url("/web/activity.html")).putExtra("title", "活动")).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.activity_browser_webview);
		AppRunner app = new AppRunner(null);
		// A page on another host: the bridge call must open nothing.
		webView.loadUrl("http://other.example/x");
		fromJsBridge(app, () -> page.jsiOpenActivity("fendedex://message.MessageCenterActivity"));
		assertTrue(app.opened.toString(), app.opened.isEmpty());

		// Back on the stub's host, the same call opens the message centre.
		webView.loadUrl(stub.server().url("/web/activity.html"));
		fromJsBridge(app, () -> page.jsiOpenActivity("fendedex://message.MessageCenterActivity"));
		assertTrue(app.opened.toString(), app.last(MessageCenterActivity.class) != null);
	}

	/** Runs the call as the page's script does, on a thread of its own, while the app runs. */
	private static void fromJsBridge(AppRunner app, Runnable call) {
		// A thread named JavaBridge runs the call apart from the main looper, which the wait keeps
		// running so work the call posts to it can happen.
		Thread bridge = new Thread(call, "JavaBridge");
		bridge.start();
		app.runUntil(() -> !bridge.isAlive(), 10000);
	}

	@Test
	public void publishScreenShowsTheWeixinNoticeUntilTheUserAsksForNoMore() throws Exception {
		// The no-more flag is cleared, so the publish screen opens the notice.
		AppPrefs.setPublishWeixinNoNotice(false);
		GameCoinSoldActivity publish = Robolectric.buildActivity(GameCoinSoldActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameCoinSoldActivity.class).putExtra("gameId", "1001")
						.putExtra("gameName", "示例游戏").putExtra("gameImageUrl", "")).setup().get();
		WeixinNoticeWebActivity notice = openedPage(publish, WeixinNoticeWebActivity.class, "/web/public/weixin_notice/index.html");

		// the notice blocks the back key; the page's close button closes it
		notice.onBackPressed();
		assertFalse(notice.isFinishing());
		// The close call with noMore true both finishes the notice and sets the flag.
		notice.jsiWeixinNoticeClose("{\"noMore\":true}");
		assertTrue(notice.isFinishing());
		assertTrue(AppPrefs.isPublishWeixinNoNotice());
	}

	@Test
	public void splashAsksTheAdServiceAndGoesOnWhenNoAdComes() {
		// The switch is set in the seed's app config before sync, so the synced config turns the
		// splash ad on.
		stub.server().seed().getAsJsonObject("config").getAsJsonObject("app_config").addProperty("adv_switch_splash", 1);
		stub.sync();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		stub.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(GameInfoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Exactly one ad request reached the stub, and the splash still went on to the game page.
		assertEquals(1, stub.server().area(WebServices.class).adRequests);
	}
}
