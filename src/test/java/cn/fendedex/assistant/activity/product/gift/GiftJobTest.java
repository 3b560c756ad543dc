/*
 * Runs game 1001's gift tab (type 7) as member 2001 against the stub server. It goes through
 * package details, the code dialog, the member's gift lists and reminder alarms. The helpers chain
 * in order: giftTab waits for the listed packages, detail taps a package's button and builds the
 * detail from the started intent, and copyFromDialog waits for the code dialog before tapping copy
 * and reading the clipboard. Server-side effects are checked in the stub server's seed JSON.
 * Reminders are checked through the alarm and notification shadows, with the clock set by hand.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.entity.gift.GiftRemind;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's gift packages, a code got and copied, a code re-handed (淘号) from an exhausted
 * package, both in my gifts, and a reminder for a package that opens later.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass points the intent at the activity under test, so callers can pass an intent
		// that holds only extras.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The gift tab of game 1001 once its packages are listed. */
	private GiftPackageFragment giftTab(GameInfoActivity game) {
		GiftPackageFragment tab = null;
		for (Fragment f : game.getSupportFragmentManager().getFragments()) {
			// Keeps the last gift fragment found while scanning all of the page's fragments.
			tab = f instanceof GiftPackageFragment ? (GiftPackageFragment) f : tab;
		}
		final GiftPackageFragment found = tab;
		// The grid may still be null before the fragment's view exists, so both its presence and a
		// non-empty list are awaited.
		stub.await(() -> found.gridView != null && found.gridView.getOriginalAdapter().getCount() > 0);
		return found;
	}

	/** Title -> button label of each listed package. */
	private static List<String> rows(GiftPackageFragment tab) {
		ListAdapter adapter = tab.gridView.getOriginalAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, tab.gridView);
			// Each row is built afresh from the adapter and read as title:label, for example
			// 新手礼包:领取.
			rows.add(((TextView) row.findViewById(R.id.fv_gift_tit)).getText() + ":" + ((TextView) row.findViewById(R.id.fv_gift_btn)).getText());
		}
		return rows;
	}

	/** Taps the package's button in the list and opens its detail once loaded. */
	private GiftPackageDetailActivity detail(GameInfoActivity game, GiftPackageFragment tab, String title) {
		ListAdapter adapter = tab.gridView.getOriginalAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, tab.gridView);
			if (title.equals(((TextView) row.findViewById(R.id.fv_gift_tit)).getText().toString())) {
				// Every row whose title matches has its button clicked. The next started activity
				// must then be the detail.
				row.findViewById(R.id.fv_gift_btn).performClick();
			}
		}
		Intent open = shadowOf(game).getNextStartedActivity();
		assertEquals(GiftPackageDetailActivity.class.getName(), open.getComponent().getClassName());
		final GiftPackageDetailActivity detail = start(GiftPackageDetailActivity.class, open);
		// A non-empty title shows the detail has loaded from the server.
		stub.await(() -> ((TextView) detail.findViewById(R.id.title_gift)).getText().length() > 0);
		return detail;
	}

	private static <T extends Fragment> T fragment(GiftPackageMineActivity mine, Class<T> type) {
		for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private GameInfoActivity gamePage() {
		return start(GameInfoActivity.class, new Intent().putExtra("gameId", "1001").putExtra("type", 7));
	}

	private static String clipboard() {
		// Reads the clipboard text that the copy button set.
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return clip.getText().toString();
	}

	/** The code dialog the detail opened, once shown, with its copy button tapped. */
	private String copyFromDialog(final String code) {
		// The dialog, its code field and the expected code are all awaited, because the code
		// arrives from the server after the button tap.
		stub.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fv_pay_pwd) != null
				&& code.equals(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.fv_pay_pwd)).getText().toString()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.fv_btn_pay).performClick();
		return clipboard();
	}

	@Test
	public void codeGotAndCopiedCodeTaoedThenBothAreMine() {
		stub.loginAs(2001);
		GameInfoActivity game = gamePage();
		GiftPackageFragment tab = giftTab(game);
		// The labels follow each package's state: 领取 to get a code, 提醒 for a package not yet open,
		// 淘号 for an exhausted one.
		assertEquals(Arrays.asList("回归礼包:领取", "周末礼包:提醒", "开服礼包:淘号", "新手礼包:领取"), rows(tab));

		GiftPackageDetailActivity detail = detail(game, tab, "新手礼包");
		assertEquals("3", ((TextView) detail.findViewById(R.id.left)).getText().toString());
		assertEquals("领取", detail.getButton.getText().toString());
		// Tapping 领取 requests a code from the server, which the dialog then shows.
		detail.getButton.performClick();
		assertEquals("SAMPLE-0001", copyFromDialog("SAMPLE-0001"));
		// The first seed package must record the same code as taken, so the server side agrees
		// with the dialog.
		assertEquals("SAMPLE-0001", stub.server().seed().getAsJsonArray("gifts").get(0).getAsJsonObject()
				.getAsJsonArray("taken").get(0).getAsJsonObject().get("code").getAsString());

		detail = detail(game, tab, "开服礼包");
		assertEquals("淘号", detail.getButton.getText().toString());
		detail.getButton.performClick();
		assertEquals("OPEN-0001", copyFromDialog("OPEN-0001"));

		final GiftPackageMineActivity mine = start(GiftPackageMineActivity.class, new Intent());
		((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
		final GiftPackageTakenFragment taken = fragment(mine, GiftPackageTakenFragment.class);
		// The taken list is read only after the loading view is hidden, once its load has
		// finished.
		stub.await(() -> taken.loadingLayout.getVisibility() == View.GONE);
		List<String> codes = new ArrayList<String>();
		for (GiftBean bean : taken.takenList) {
			codes.add(bean.getCode());
		}
		// the one got on another device before, too
		assertEquals(Arrays.asList("OPEN-0001", "SAMPLE-0001", "BACK-0001"), codes);
	}

	@Test
	public void secondCodeOfAPackageIsRefusedByTheServer() {
		stub.loginAs(2001);
		GameInfoActivity game = gamePage();
		// 2001 got a code of it on another device: this one has none stored
		GiftPackageDetailActivity detail = detail(game, giftTab(game), "回归礼包");
		assertEquals("领取", detail.getButton.getText().toString());
		detail.getButton.performClick();
		stub.await(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal must leave the fourth seed package with only its one earlier taken record.
		assertEquals(1, stub.server().seed().getAsJsonArray("gifts").get(3).getAsJsonObject().getAsJsonArray("taken").size());
	}

	@Test
	public void reminderOfAPackageOpeningLaterNotifiesWhenItsTimeComes() throws Exception {
		ShadowAlarmManager.setAutoSchedule(true);
		stub.loginAs(2001);
		GameInfoActivity game = gamePage();
		GiftPackageDetailActivity detail = detail(game, giftTab(game), "周末礼包");
		assertEquals("提醒", detail.getButton.getText().toString());
		detail.getButton.performClick();
		// The label flips once the reminder is set, and the waiting tab then lists that reminder.
		assertEquals("取消提醒", detail.getButton.getText().toString());

		GiftPackageMineActivity mine = start(GiftPackageMineActivity.class, new Intent());
		GiftPackageWaitFragment wait = fragment(mine, GiftPackageWaitFragment.class);
		assertEquals(1, wait.remindList.size());
		GiftRemind remind = wait.remindList.get(0);
		assertEquals("周末礼包", remind.getGiftName());

		// five minutes before the package opens
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The trigger must equal the third seed package's parsed start time minus 300000 ms.
		long trigger = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
		String opens = stub.server().seed().getAsJsonArray("gifts").get(2).getAsJsonObject().get("get_start_time").getAsString();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(opens).getTime() - 300000L, trigger);
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// One second before the trigger, idling must post nothing. At the trigger itself,
		// notification 1 appears with the package name and start time.
		SystemClock.setCurrentTimeMillis(trigger - 1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notices).getNotification(1));

		SystemClock.setCurrentTimeMillis(trigger);
		shadowOf(Looper.getMainLooper()).idle();
		Notification notice = shadowOf(notices).getNotification(1);
		assertEquals("周末礼包", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(opens));
		// The notification's tap intent opens the detail of package 504.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(GiftPackageDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(504, open.getIntExtra("id", 0));
	}

	@Test
	public void pullingUpTheWaitingRemindersListsTheOlderOnesOnceEach() {
		stub.loginAs(2001);
		long opens = System.currentTimeMillis() + 86400000L;
		List<Integer> stored = new ArrayList<Integer>();
		for (int id = 601; id <= 620; id++) {
			// Stores 20 reminders, ids 601 to 620, all with the same three times built from a
			// start one day ahead.
			GiftDao.addRemind(id, "礼包" + id, "", opens - 300000L, opens, opens + 86400000L);
			stored.add(id);
		}
		GiftPackageWaitFragment wait = fragment(start(GiftPackageMineActivity.class, new Intent()), GiftPackageWaitFragment.class);
		// The first page holds 15 of the 20.
		assertEquals(15, wait.remindList.size());

		// the user pulls up at the end of the list
		new WaitRefreshListener(wait).onPullUpToRefresh(null);
		List<Integer> listed = new ArrayList<Integer>();
		for (GiftRemind remind : wait.remindList) {
			listed.add(remind.getId());
		}
		Collections.sort(listed);
		assertEquals(stored, listed);
	}
}
