/*
 * Exercises the message centre and pushed notifications through Robolectric against the stub
 * server, whose seed gives user 2001 24 messages with 3 unread. The centre tests act through the
 * activity's own fields (messages, listView, adapter, selectBar, checkAll, refreshListener). They
 * then check the server's copy through MessageServices. The push tests feed JSON into
 * PushMessageHandler or broadcast the app's push action. They run the main looper and fire the
 * scheduled alarm so queued work happens, then read notifications back from the
 * NotificationManager shadow by id. Each test starts by logging in as 2001 through the rule.
 */
package cn.fendedex.assistant.activity.message;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.AppRunner;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.RedirectActivity;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.service.PushMessageHandler;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import stubserver.MessageServices;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre (badge, pages, open, mark read, delete) and pushed messages
 * shown as notifications, against the stub server. Seed: user 2001 has 24 messages, 3 unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * The server's current messages for user 2001, read at each call so deletions show.
	 */
	private List<JsonObject> serverMessages() {
		return stub.server().area(MessageServices.class).of(2001);
	}

	/**
	 * Linear search by id; returns null once the server no longer holds that message, which the
	 * delete checks rely on.
	 */
	private JsonObject serverMessage(int id) {
		for (JsonObject m : serverMessages()) {
			if (m.get("id").getAsInt() == id) {
				return m;
			}
		}
		return null;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The message centre as the user opens it from the home page, with its first page. */
	private MessageCenterActivity openFromHomePage() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs main-looper tasks posted for up to 100 ms after setup, before the home page is
		// paused and resumed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// the user comes back to the home page (as after logging in)
		MainActivity main = home.pause().resume().get();
		final TextView badge = (TextView) main.findViewById(R.id.txt_msg_num);
		// The badge must be visible and show the seeded unread count, 3, which arrives only with
		// the server's answer.
		stub.await(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));
		AppRunner.tap(main.findViewById(R.id.img_message));
		// The centre loads its first page 300 ms after opening; with 24 messages the first page
		// holds 20, so the wait ends at 20.
		final MessageCenterActivity centre = start(MessageCenterActivity.class, shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		stub.await(() -> centre.messages.size() == 20);
		return centre;
	}

	/**
	 * Builds a row view from the adapter with no convertView, so clicks on it reach the listeners
	 * the adapter attaches to a new row.
	 */
	private static View row(MessageCenterActivity centre, int position) {
		GridView grid = centre.listView.getRefreshableView();
		return centre.adapter.getView(position, null, grid);
	}

	@Test
	public void userSeesBadgePagesOpensMarksAndDeletesMessages() {
		stub.loginAs(2001);
		final MessageCenterActivity centre = openFromHomePage();
		// Mode BOTH allows pulling up for more; once the second page brings the total to 24, only
		// pulling from the start remains.
		assertEquals(Mode.BOTH, centre.listView.getMode());
		centre.refreshListener.onPullUpToRefresh(centre.listView);
		stub.await(() -> centre.messages.size() == 24);
		assertEquals(Mode.PULL_FROM_START, centre.listView.getMode());

		// opening the newest (unread, text) message marks it read and shows its detail
		final MessageCenterModel first = centre.messages.get(0);
		assertEquals(1, first.getId());
		// The click goes through the grid's item listener with a built row; the read flag is
		// awaited on the model object itself, then checked on the server.
		centre.listView.getRefreshableView().performItemClick(row(centre, 0), 0, 0);
		stub.await(() -> first.getIs_readed() == 1);
		assertEquals(1, serverMessage(1).get("is_readed").getAsInt());
		MessageCenterDetailActivity detail = start(MessageCenterDetailActivity.class, shadowOf(centre).getNextStartedActivity());
		assertEquals("欢迎来到交易平台", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals(serverMessage(1).get("content").getAsString(), ((TextView) detail.findViewById(R.id.content)).getText().toString());

		// long press, select mode, tick the 2nd and 3rd, mark them read
		centre.listView.getRefreshableView().getOnItemLongClickListener().onItemLongClick(null, null, 1, 0);
		// The long-press dialog's more choice switches the centre into select mode, which shows
		// the select bar.
		ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
		assertEquals(View.VISIBLE, centre.selectBar.getVisibility());
		// Ticks positions 1 and 2 through the check view of freshly built rows.
		for (int position = 1; position <= 2; position++) {
			row(centre, position).findViewById(R.id.check).performClick();
		}
		centre.findViewById(R.id.has_read).performClick();
		// Waiting for both the read flag and the hidden bar makes sure the marking finished and
		// select mode ended before position 2 and the server are checked.
		stub.await(() -> centre.messages.get(1).getIs_readed() == 1 && centre.selectBar.getVisibility() == View.GONE);
		assertEquals(1, centre.messages.get(2).getIs_readed());
		assertEquals(1, serverMessage(centre.messages.get(2).getId()).get("is_readed").getAsInt());

		// delete one from its long-press dialog
		final int deleted = centre.messages.get(3).getId();
		centre.listView.getRefreshableView().getOnItemLongClickListener().onItemLongClick(null, null, 3, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		// One deletion takes the list from 24 to 23.
		stub.await(() -> centre.messages.size() == 23);
		assertNull(serverMessage(deleted));

		// select all and delete them all
		centre.listView.getRefreshableView().getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
		// With checkAll ticked every loaded row is selected; once all 23 are deleted, both the
		// local list and the server's list are empty.
		centre.checkAll.setChecked(true);
		centre.findViewById(R.id.delete_select).performClick();
		stub.await(() -> centre.messages.isEmpty());
		assertEquals(0, serverMessages().size());
	}

	@Test
	public void failedMessagePageEndsTheRefresh() {
		stub.loginAs(2001);
		// Replaces the page handler with one that fails with code 1 and a message, so each page
		// request fails.
		stub.server().register("msg.get_msg_by_page", r -> {
			throw new StubServer.Fail(1, "服务器繁忙");
		});
		MessageCenterActivity centre = start(MessageCenterActivity.class, new Intent());
		// the centre refreshes its first page 300 ms after it opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The failure message reaches a toast and the pull-to-refresh spinner is stopped, not left
		// running.
		stub.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(centre.listView.isRefreshing());
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** A system notice pushed as LoginActivity hands stored pushes on, delivered at its time. */
	private static void pushNotice(int id, String title) throws Exception {
		// effect_time a minute back and end_time an hour ahead put the notice inside its window;
		// type 4 dispatch schedules an alarm, and firing its PendingIntent then idling the looper
		// delivers the notice without waiting.
		long now = System.currentTimeMillis();
		JSONObject data = new JSONObject().put("id", id).put("type", "html").put("title", title)
				.put("brief", title + "摘要").put("content", "<p>" + title + "</p>")
				.put("effect_time", DateUtils.format(new Date(now - 60000)))
				.put("end_time", DateUtils.format(new Date(now + 3600000)));
		PushMessageHandler.getInstance().dispatch(new JSONObject().put("type", 4).put("data", data));
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Id 100 is where system notices are posted; each newly shown notice replaces the one there.
	 */
	private static String shownTitle() {
		return notificationTitle(100);
	}

	@Test
	public void pushedOrderChangeShowsNotificationThatOpensTheOrder() throws Exception {
		stub.loginAs(2001);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A type 0 push with order status 6 posts the trade-success title under id 10001 and shows
		// the user tab tip on the open MainActivity; its content intent opens OrderDetailActivity
		// with the order id.
		PushMessageHandler.getInstance().dispatch(new JSONObject("{\"type\":0,\"data\":{\"order_id\":\"2024050100001\","
				+ "\"order_status\":6,\"product_name\":\"星海舰长号\"}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_tip_user).getVisibility());
		Notification n = shadowOf(notifications()).getNotification(10001);
		assertNotNull(n);
		assertEquals("交易成功", n.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2024050100001", open.getStringExtra("order_id"));
	}

	@Test
	public void systemNoticeShowsUpToTheHourlyLimitAndOpensItsPage() throws Exception {
		stub.loginAs(2001);
		// The hourly limit is 5 by default.
		assertEquals(5, AppPrefs.getPushOnehourMax());
		Robolectric.buildActivity(MainActivity.class).setup();
		// Notices 1 to 5 each replace the shown title; the sixth is over the limit of 5 and is not
		// shown, so the title stays 公告5.
		for (int i = 1; i <= 5; i++) {
			pushNotice(i, "公告" + i);
			assertEquals("公告" + i, shownTitle());
		}
		pushNotice(6, "公告6");
		assertEquals("公告5", shownTitle());

		// The notification opens RedirectActivity, which passes on to the detail of the notice
		// last shown.
		Intent open = shadowOf(shadowOf(notifications()).getNotification(100).contentIntent).getSavedIntent();
		RedirectActivity redirect = start(RedirectActivity.class, open);
		MessageCenterDetailActivity detail = start(MessageCenterDetailActivity.class, shadowOf(redirect).getNextStartedActivity());
		assertEquals("公告5", ((TextView) detail.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void systemNoticeInNoDisturbHoursIsSilent() throws Exception {
		stub.loginAs(2001);
		// A no-disturb window from hour 0 to 23 is on; the notice is still posted, but its
		// defaults are exactly DEFAULT_LIGHTS, without the sound or vibrate flags.
		AppPrefs.setNoDisturb(true);
		AppPrefs.setNoDisturbTimeStart(0);
		AppPrefs.setNoDisturbTimeEnd(23);
		pushNotice(1, "夜间公告");
		Notification n = shadowOf(notifications()).getNotification(100);
		assertEquals("夜间公告", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Notification.DEFAULT_LIGHTS, n.defaults);
	}

	/** A pushed message as the push service hands it to the app's own receiver. */
	private static void pushToUser(JSONObject msg) {
		// The broadcast is limited to the app's own package and carries the message as a JSON
		// string extra; idling the looper runs the receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.fendedex.assistant.action.USER_PUSH")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("msg", msg.toString()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String notificationTitle(int id) {
		Notification n = shadowOf(notifications()).getNotification(id);
		// Gives null when no notification is posted under the id.
		return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void pushForThisUserShowsAtOnceAndOneForAnotherAfterTheirLogin() throws Exception {
		stub.loginAs(2001);
		Robolectric.buildActivity(MainActivity.class).setup();
		// A push addressed to the logged-in user 2001, type 1 with product status 14, is shown at
		// once under id 10002.
		pushToUser(new JSONObject("{\"msg_recv_uid\":2001,\"type\":1,\"data\":{\"product_status\":14,\"product_name\":\"屠龙刀\"}}"));
		assertEquals("商品审核通过", notificationTitle(10002));

		// A type 5 push for user 2002, expiring in an hour, is not shown while 2001 is logged in.
		JSONObject packet = new JSONObject("{\"msg_recv_uid\":2002,\"type\":5,\"data\":{\"envelope_id\":\"7\"}}")
				.put("msg_exp_time", DateUtils.format(new Date(System.currentTimeMillis() + 3600000)));
		pushToUser(packet);
		assertNull(notificationTitle(10004));

		// After logging out and logging in with the other account, the held push is shown under
		// 10004 once the login screen finishes.
		start(SettingsActivity.class, new Intent()).findViewById(R.id.logout_button).performClick();
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.account_edit)).setText("13900000002");
		((EditText) login.findViewById(R.id.pwd_edit)).setText("seller02");
		login.findViewById(R.id.login_button).performClick();
		stub.await(login::isFinishing);
		assertEquals("红包消息", notificationTitle(10004));
	}
}
