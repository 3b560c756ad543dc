/*
 * Drives the floating overlay shown over a game. The tests start the app, bring a game package to
 * the front through the support class, and then work with the logo, main panel and alerts that
 * AppState holds in static fields. openPanel, dragLogoToHide, find and awaitProducts are the steps
 * the tests combine. The panel's product tabs load from the stub server, and the detail, buy and
 * server views sit inside the panel, so find walks the view tree to reach them. Orders and lists
 * are checked against the stub's seed JSON.
 */
package cn.fendedex.assistant.floatview;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.pay.AlipayTransparentActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.floatview.product.BuyConfirmAlert;
import cn.fendedex.assistant.floatview.product.FirstChargeDetailPanel;
import cn.fendedex.assistant.floatview.product.ServerSelectAlert;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The float view over a white-listed game (logo, main panel, hiding) and listing and buying from
 * the panel, from the app's start with the float view service bound, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewJobsTest extends FloatViewTestSupport {
	/**
	 * A second game package, used to make the overlay switch logos.
	 */
	private static final String OTHER_GAME = "com.example.game.starsea";

	private FloatViewMainPanel openPanel() {
		// The logo must be showing before it is tapped, and the tap leaves the panel in
		// AppState.floatViewPanel.
		logoShown().logoButton.performClick();
		FloatViewMainPanel panel = (FloatViewMainPanel) AppState.floatViewPanel;
		assertEquals(View.VISIBLE, panel.getVisibility());
		return panel;
	}

	/** Drags the logo onto the hide target of the option area and lets go. */
	private void dragLogoToHide(FloatViewImg logo) {
		// The option area may not have been laid out yet. Measuring it unbounded and laying it out
		// at its own size gives the hide target real bounds.
		View area = (View) AppState.floatViewOptionArea;
		if (area.getWidth() == 0) {
			area.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			area.layout(0, 0, area.getMeasuredWidth(), area.getMeasuredHeight());
		}
		View target = ((FloatViewOptionAreaView) area).getHideFloatLayout();
		int[] at = new int[2];
		// The target's centre in screen coordinates: a target at (100, 900) that is 80 by 80 gives
		// (140, 940).
		target.getLocationOnScreen(at);
		float x = at[0] + target.getWidth() / 2f;
		float y = at[1] + target.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Presses at (600, 600), then makes a single move and a release at the target's centre,
		// all with the same time, so the drop lands on the hide target.
		logo.logoButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 600, 0));
		logo.logoButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		logo.logoButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The topmost view of this type inside the root, or null. */
	private static <T> T find(View root, Class<T> type) {
		// Searches depth first, and a later match replaces an earlier one. The result is therefore
		// the last matching view in pre-order, and the root itself is returned only when nothing
		// inside it matches.
		T found = type.isInstance(root) ? type.cast(root) : null;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T inner = find(((ViewGroup) root).getChildAt(i), type);
				if (inner != null) {
					found = inner;
				}
			}
		}
		return found;
	}

	/** The ids of the products a grid shows. */
	private static List<String> products(AdapterView<?> grid) {
		// Skips items that are not ProductInfoModel. A grid with no adapter gives an empty list.
		List<String> ids = new ArrayList<String>();
		if (grid.getAdapter() != null) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (grid.getAdapter().getItem(i) instanceof ProductInfoModel) {
					ids.add(((ProductInfoModel) grid.getAdapter().getItem(i)).product_id);
				}
			}
		}
		return ids;
	}

	private List<String> awaitProducts(View plate, int gridId) {
		// The pull-to-refresh wrapper holds the grid that has the adapter.
		final AdapterView<?> grid = ((PullToRefreshGridView) plate.findViewById(gridId)).getRefreshableView();
		// Waits only for the first products to load; later pages are not waited for.
		stub.await(() -> products(grid).size() > 0);
		return products(grid);
	}

	private JsonObject lastOrderOf(int uid) {
		// Keeps the last order in the seed array whose buyer_uid matches, or null if the user has
		// none.
		JsonObject last = null;
		for (JsonElement e : stub.server().seed().getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("buyer_uid").getAsInt() == uid) {
				last = e.getAsJsonObject();
			}
		}
		return last;
	}

	@Test
	public void logoOverWhiteListedGameOpensPanelAsksBeforeHidingAndGoesWhenGameLeft() {
		startApp();
		openApp(GAME);
		FloatViewImg logo = logoShown();

		FloatViewMainPanel panel = openPanel();
		// Opening the panel hides the logo.
		assertEquals(View.GONE, logo.getVisibility());
		// a tap outside the panel closes it and brings the logo back
		panel.findViewById(R.id.fv_main_bg).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, logo.getVisibility());

		dragLogoToHide(logo);
		// Dropping the logo on the hide target shows the hide alert, kept in AppState, instead of
		// hiding the logo at once.
		FloatViewHideAlert ask = (FloatViewHideAlert) AppState.floatViewHideAlert;
		assertNotNull("hiding asks first", ask);
		assertEquals(View.GONE, logo.getVisibility());
		ask.findViewById(R.id.fv_comfirm_hide_false).performClick();
		assertEquals(View.VISIBLE, logo.getVisibility());

		// Bringing a non-game package to the front hides the logo, and the test polls because the
		// change arrives asynchronously.
		openApp("com.android.launcher");
		stub.await(() -> logo.getVisibility() == View.GONE);
	}

	@Test
	public void panelListsAccountsCoinsAndRechargesAndBuysFirstChargeUnpaid() {
		startApp();
		openApp(GAME);
		FloatViewMainPanel panel = openPanel();

		panel.findViewById(R.id.btn_zh).performClick();
		assertTrue(awaitProducts(panel, R.id.pull_refresh_grid).contains("30001"));
		panel.findViewById(R.id.btn_yxb).performClick();
		assertTrue(awaitProducts(panel, R.id.fv_yxb_grid).contains("10001"));
		panel.findViewById(R.id.btn_cz).performClick();
		assertEquals("40002", awaitProducts(panel, R.id.sc_pull_refresh_grid).get(0));

		// open the cheapest first-charge account, buy it in a chosen server
		AdapterView<?> grid = ((PullToRefreshGridView) panel.findViewById(R.id.sc_pull_refresh_grid)).getRefreshableView();
		// Item 0 of this grid is 40002, as asserted just above.
		grid.performItemClick(grid, 0, 0);
		// The detail panel is added inside the main panel, so it is found by its type.
		final FirstChargeDetailPanel detail = find(panel, FirstChargeDetailPanel.class);
		stub.await(() -> "首充号 98元档".equals(((TextView) detail.findViewById(R.id.fv_product_title)).getText().toString()));
		detail.findViewById(R.id.fv_btn_buy).performClick();
		final BuyConfirmAlert buy = find(panel, BuyConfirmAlert.class);
		stub.await(() -> ((TextView) buy.findViewById(R.id.fv_product_price)).getText().length() > 0);

		buy.findViewById(R.id.game_server_view).performClick();
		ServerSelectAlert servers = find(panel, ServerSelectAlert.class);
		final AdapterView<?> serverGrid = (AdapterView<?>) servers.findViewById(R.id.child_gridview);
		stub.await(() -> serverGrid.getAdapter().getCount() > 0);
		serverGrid.performItemClick(serverGrid, 0, 0);
		// Idling the main looper applies the pick to the buy alert's server field.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("电信一区", ((TextView) buy.findViewById(R.id.game_server_view)).getText().toString());

		// The only EditText in the attributes area gets the role name.
		find(buy.findViewById(R.id.fv_attrs_layout), EditText.class).setText("player01");
		buy.findViewById(R.id.fv_btn_alipay).performClick();
		// The pay page is started from the application context, so its intent is read from the
		// app's shadow.
		stub.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent payPage = shadowOf(app).getNextStartedActivity();
		assertEquals(AlipayTransparentActivity.class.getName(), payPage.getComponent().getClassName());
		assertEquals(GAME, payPage.getStringExtra("running_package"));
		assertTrue(((PayModel) payPage.getSerializableExtra("pay_model")).getAlipay_pay_request().length() > 0);

		// the Alipay stand-in answers unpaid: the pay page closes and the order stays unpaid
		final AlipayTransparentActivity pay = Robolectric.buildActivity(AlipayTransparentActivity.class, payPage).create().get();
		stub.await(pay::isFinishing);
		JsonObject order = lastOrderOf(2001);
		assertEquals("40002", order.get("product_id").getAsString());
		assertEquals("111", order.get("game_server_id").getAsString());
		// An order for 40002 in server 111 now exists with status 0.
		assertEquals(0, order.get("status").getAsInt());
	}

	@Test
	public void serverGroupWithoutServersEmptiesTheServerGrid() {
		// 网通区 (group 12) has no servers now
		StubServer.Service servers = stub.server().service("game.get_game_server_list");
		// Wraps the server list service so that group 12 gets an empty list and every other group
		// gets the original answer.
		stub.server().register("game.get_game_server_list", r -> "12".equals(r.str("server_group_id"))
				? JsonParser.parseString("{\"server_list\":[]}") : servers.handle(r));
		startApp();
		openApp(GAME);
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_cz).performClick();
		awaitProducts(panel, R.id.sc_pull_refresh_grid);
		AdapterView<?> grid = ((PullToRefreshGridView) panel.findViewById(R.id.sc_pull_refresh_grid)).getRefreshableView();
		grid.performItemClick(grid, 0, 0);
		FirstChargeDetailPanel detail = find(panel, FirstChargeDetailPanel.class);
		stub.await(() -> ((TextView) detail.findViewById(R.id.fv_product_title)).getText().length() > 0);
		detail.findViewById(R.id.fv_btn_buy).performClick();
		BuyConfirmAlert buy = find(panel, BuyConfirmAlert.class);
		stub.await(() -> ((TextView) buy.findViewById(R.id.fv_product_price)).getText().length() > 0);

		buy.findViewById(R.id.game_server_view).performClick();
		ServerSelectAlert picker = find(panel, ServerSelectAlert.class);
		AdapterView<?> serverGrid = (AdapterView<?>) picker.findViewById(R.id.child_gridview);
		// Waits for the grid's first two entries before the other group is tapped.
		stub.await(() -> serverGrid.getAdapter().getCount() == 2);
		AppRunner.tap(picker, "网通区");
		View progress = picker.findViewById(R.id.progress_bar);
		// The progress bar is gone once the empty answer for group 12 has arrived.
		stub.await(() -> progress.getVisibility() == View.GONE);
		// no server of 电信区 stays to be picked under 网通区
		assertEquals(0, serverGrid.getAdapter().getCount());
	}

	@Test
	public void accountListsFiltersOpenWhenTheirLabelsAreTapped() {
		startApp();
		openApp(GAME);
		FloatViewMainPanel panel = openPanel();
		panel.findViewById(R.id.btn_zh).performClick();
		assertEquals("30001", awaitProducts(panel, R.id.pull_refresh_grid).get(0));
		final AdapterView<?> grid = ((PullToRefreshGridView) panel.findViewById(R.id.pull_refresh_grid)).getRefreshableView();

		// the sort button asks for the lowest price first
		AppRunner.tap(panel, "排序");
		// The seeded account 30003 moves to the top once the sorted list comes back.
		stub.await(() -> products(grid).indexOf("30003") == 0);
		AppRunner.tap(panel, "筛选");
		assertEquals(View.VISIBLE, panel.findViewById(R.id.filter_layout).getVisibility());
		AppRunner.tap(panel, "版本");
		final AdapterView<?> versions = (AdapterView<?>) panel.findViewById(R.id.channel_gridview);
		assertEquals(View.VISIBLE, versions.getVisibility());
		// At least two versions are needed for item 1 to exist.
		stub.await(() -> versions.getAdapter().getCount() > 1);
		versions.performItemClick(versions, 1, 1);
		// with a version chosen, the server button shows 全区 and opens the servers
		AppRunner.tap(panel, "全区");
		assertEquals(View.VISIBLE, panel.findViewById(R.id.server_area_layout).getVisibility());
	}

	@Test
	public void gamesNewestMessageShowsBesideTheLogoAndIsKeptAsSeen() {
		startApp();
		openApp(GAME);
		final FloatViewImg logo = logoShown();
		// a second after the logo shows, the game's messages are asked for
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		stub.await(() -> "首充号限时三折起".equals(logo.messageView.getText()));
		assertEquals(View.VISIBLE, logo.messageView.getVisibility());
		// The shown message's id is stored as the last one seen.
		assertEquals(1, AppPrefs.getFvLastMessageId());
	}

	@Test
	public void switchingGamesReplacesTheLogoAndReturningShowsTheSameOne() {
		startApp();
		openApp(GAME);
		FloatViewImg first = logoShown();
		openApp("com.android.launcher");
		stub.await(() -> first.getVisibility() == View.GONE);
		openApp(GAME);
		// Returning to the same game reuses the same logo object.
		assertSame(first, logoShown());
		openApp(OTHER_GAME);
		// A different game puts a new logo in AppState.floatViewImg.
		stub.await(() -> AppState.floatViewImg != first);
		assertNotSame(first, logoShown());
	}

	@Test
	public void onXiaomiTheGameInFrontIsTheLastUsedOne() {
		// Setting Build.MANUFACTURER makes the app take the front app from usage stats, as the
		// rest of this test relies on.
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "XiaoMi");
		startApp();
		UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		long now = System.currentTimeMillis();
		// The launcher was last used 30 s ago and the game was used just now, so the game is the
		// most recent.
		shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
				.setPackageName("com.android.launcher").setFirstTimeStamp(now - 60000).setLastTimeStamp(Long.MAX_VALUE)
				.setLastTimeUsed(now - 30000).build());
		shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
				.setPackageName(GAME).setFirstTimeStamp(now - 60000).setLastTimeStamp(Long.MAX_VALUE)
				.setLastTimeUsed(now).build());
		// only the usage stats tell the game is in front here
		logoShown();
	}

	@Test
	public void hidingWithDontAskAgainHidesAtOnceTheNextTime() {
		startApp();
		openApp(GAME);
		FloatViewImg logo = logoShown();
		dragLogoToHide(logo);
		FloatViewHideAlert ask = (FloatViewHideAlert) AppState.floatViewHideAlert;
		((CheckBox) ask.findViewById(R.id.is_show_again_check)).setChecked(true);
		ask.findViewById(R.id.fv_comfirm_hide_true).performClick();
		// With the box checked, the hide tips are switched off in preferences.
		assertFalse(AppPrefs.isShowHideFloatviewTips());
		assertEquals(GAME, AppState.currentState);

		// the next game's logo hides without asking (the watcher is stopped so that it can't take the logo meanwhile)
		AppState.floatViewHideAlert = null;
		openApp(OTHER_GAME);
		stub.await(() -> AppState.floatViewImg != logo);
		FloatViewImg next = logoShown();
		// Stops the watcher and sleeps briefly before the drag, so it cannot replace the logo in
		// the meantime.
		service.onScreenOff();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		dragLogoToHide(next);
		// No alert is shown this time, and the logo hides at once.
		assertEquals(null, AppState.floatViewHideAlert);
		assertEquals(View.GONE, next.getVisibility());
		assertEquals(OTHER_GAME, AppState.currentState);
	}

	@Test
	public void buyingWithoutServerIsRefusedBeforeAnyOrder() {
		startApp();
		openApp(GAME);
		FloatViewMainPanel panel = openPanel();
		int orders = stub.server().seed().getAsJsonArray("orders").size();
		// Builds the buy alert for 40002 directly and shows it on the panel's plate, skipping the
		// detail panel and the server pick.
		BuyConfirmAlert buy = new BuyConfirmAlert(panel.getContext(), "40002");
		find(panel, FvBasePlate.class).showAlert(buy);
		stub.await(() -> ((TextView) buy.findViewById(R.id.fv_product_price)).getText().length() > 0);
		find(buy.findViewById(R.id.fv_attrs_layout), EditText.class).setText("player01");
		buy.findViewById(R.id.fv_btn_alipay).performClick();
		// Idling lets the toast be posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择区服", ShadowToast.getTextOfLatestToast());
		// The order count is unchanged, so no order was created.
		assertEquals(orders, stub.server().seed().getAsJsonArray("orders").size());
	}
}
