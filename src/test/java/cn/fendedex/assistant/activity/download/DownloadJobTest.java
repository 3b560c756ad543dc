/*
 * Robolectric tests of game downloads and app updates run against a stub server whose file area
 * can stall a file after a byte count, hold a file back or release it, and keeps the Range values
 * it received. setUp clears the two download singletons, logs in as buyer 2001, mounts storage and
 * makes wifi the active network. A download test then taps an order's download button and reads
 * the download list rows, the DownLoadDao records and the files on disk. Network changes are faked
 * by setting the shadow ConnectivityManager first and then broadcasting CONNECTIVITY_ACTION. The
 * update tests raise the seeded version_code and follow the offer dialog to the download.
 */
package cn.fendedex.assistant.activity.download;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.download.manager.DownloadManager;
import cn.fendedex.assistant.activity.download.manager.DownloadTaskManager;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.database.DownLoadDao;
import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.http.api.MemberSyncRequest;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.download.GameDownloader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.DownloadServices;
import stubserver.OrderServices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's file downloaded from the stub server from an order's download button, shown with
 * its progress in the download manager, paused, resumed, restarted, deleted; the mobile-data
 * prompt; the app update.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
	/**
	 * Supplies the stub server, the login used in setUp and the await used wherever a test waits
	 * on work that finishes later.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	// seed orders bought by 2001: game 1002 (delivered) and game 1001 (unpaid)
	private static final String ORDER_1002 = "2024050100001";
	private static final String ORDER_1001 = "2024050100002";
	/**
	 * Names of the files on the stub server; on the device a download is saved under the record's
	 * title instead, e.g. 星海传说.apk for game 1002 and 示例游戏.apk for game 1001.
	 */
	private static final String FILE_1002 = "game_1002.apk";
	private static final String FILE_1001 = "game_1001.apk";

	@Before
	public void setUp() throws Exception {
		// each test starts as a new app process: no download list or running downloads in memory
		for (Class<?> type : new Class<?>[] {DownloadManager.class, DownloadTaskManager.class}) {
			// Each class must declare a field named instance, or getDeclaredField throws and setUp
			// fails; setting it with a null target works only because the field is static.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Buyer 2001 owns both seed orders, so their detail pages load; wifi is the default, and
		// only the tests that call network again reach mobile data.
		stub.loginAs(2001);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(ConnectivityManager.TYPE_WIFI);
	}

	private DownloadServices files() {
		return stub.server().area(DownloadServices.class);
	}

	private static NetworkInfo info(int type, boolean connected) {
		// The connected flag picks both the detailed and the coarse state, so a NetworkInfo is
		// either fully connected or fully disconnected; subtype 0 and available true are fixed.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** The active network is of the type; the wifi is connected only when it is the active one. */
	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info(type, true));
		// The wifi entry is set apart from the active one: network(TYPE_MOBILE) leaves mobile
		// active and connected while a lookup of wifi finds it disconnected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI));
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass changes the caller's intent in place, and setup runs the lifecycle through
		// resume with a visible window, so the page can be read and tapped at once.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The user opens the finished order and taps its download button. */
	private void downloadFromOrder(String orderId) {
		// The seed order's status is set to 6 on the server before the page opens; this is the
		// finished order of the javadoc, the state in which the button is awaited.
		stub.server().area(OrderServices.class).find(orderId).addProperty("status", 6);
		OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
		final View button = detail.findViewById(R.id.download_button);
		// The page fills in from the server after it opens, so the button is polled until visible
		// rather than read at once.
		stub.await(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
	}

	private static View row(ListView list, int position) {
		// A null convert view makes the adapter build a fresh row on each call, so the row
		// reflects the adapter's current data even if the ListView has not laid out its children.
		return list.getAdapter().getView(position, null, list);
	}

	private static String state(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_download_state)).getText().toString();
	}

	private static void tap(ListView list, int position) {
		// The click goes through the list's item-click listener with the fresh row and the
		// adapter's id, as a touch on that row would.
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	private void awaitState(final ListView list, final int position, final String state) {
		stub.await(() -> state.equals(state(list, position)));
	}

	private static File file(String title) {
		// Downloads are looked up in GameDownloader's download folder under the record's title.
		return new File(GameDownloader.getDownloadDir(), title);
	}

	/**
	 * The file stalls after 1024 bytes, so the bar stops at 1024 * 100 / total percent with
	 * integer division, e.g. 25 for a 4096-byte file; one tap pauses, and a tap after the release
	 * resumes.
	 */
	@Test
	public void userDownloadsAGameWithProgressPausesAndResumes() throws Exception {
		files().stall(FILE_1002, 1024);
		downloadFromOrder(ORDER_1002);

		DownLoadActivity downloads = start(DownLoadActivity.class, new Intent());
		final ListView list = (ListView) downloads.findViewById(R.id.lv_download);
		assertEquals(1, list.getAdapter().getCount());
		int total = files().bytes(FILE_1002).length;
		final int part = 1024 * 100 / total;
		stub.await(() -> ((ProgressBar) row(list, 0).findViewById(R.id.pb_download)).getProgress() == part);
		assertEquals("下载中", state(list, 0));

		tap(list, 0);
		assertEquals("已暂停", state(list, 0));
		files().release(FILE_1002);
		tap(list, 0);
		awaitState(list, 0, "已完成");

		String title = DownLoadDao.findAll().get(0).getTitle();
		assertEquals("星海传说.apk", title);
		assertArrayEquals(files().bytes(FILE_1002), Files.readAllBytes(file(title).toPath()));
		// The last request asked for the bytes from offset 1024 on, so the resumed download went
		// on from what was on disk instead of starting over.
		assertEquals("bytes=1024-", files().ranges.get(files().ranges.size() - 1));
		// 4 is the state a finished record holds; the wifi test waits for the same value.
		assertEquals(4, DownLoadDao.findFinished().get(0).getState());
	}

	/**
	 * Game 1001's file is held back, so its row ends as 下载失败 while 1002 completes; after the
	 * release, tapping the failed row downloads it again.
	 */
	@Test
	public void userRestartsAFailedDownloadThenDeletesOneAndAll() throws Exception {
		files().holdBack(FILE_1001);
		downloadFromOrder(ORDER_1001);
		downloadFromOrder(ORDER_1002);
		DownLoadActivity downloads = start(DownLoadActivity.class, new Intent());
		assertEquals("下载管理", ((TextView) downloads.findViewById(R.id.activity_title)).getText().toString());
		final ListView list = (ListView) downloads.findViewById(R.id.lv_download);
		// the edit bar shows only in edit mode
		View editBar = downloads.findViewById(R.id.btn_cancel);
		// isShown is true only when the view and all its parents are visible, so it reflects edit
		// mode even if the bar sits inside a hidden container.
		assertFalse(editBar.isShown());
		// newest first: game 1002, then the held game 1001
		awaitState(list, 1, "下载失败");
		awaitState(list, 0, "已完成");

		files().release(FILE_1001);
		tap(list, 1);
		awaitState(list, 1, "已完成");
		// Only the size is compared here; the first test compares the bytes.
		assertEquals(files().bytes(FILE_1001).length, file("示例游戏.apk").length());

		// long press: edit mode with the row selected; delete it with its file
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0);
		assertTrue(editBar.isShown());
		downloads.findViewById(R.id.btn_delete).performClick();
		// The delete button opens a popup window, not a dialog; tv_del_with_file removes the
		// record and its file, while tv_del further down removes only the record.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.tv_del_with_file).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(file("示例游戏.apk").exists());
		// One row and one record remain, both for game 1002.
		assertEquals(1, DownLoadDao.findAll().size());

		// edit, select all and delete the records
		downloads.findViewById(R.id.activity_operation_btn).performClick();
		// The title bar's operation button enters edit mode before select-all marks every
		// remaining row.
		downloads.findViewById(R.id.cb_all).performClick();
		downloads.findViewById(R.id.btn_delete).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, DownLoadDao.findAll().size());
		// Deleting the last records also leaves edit mode.
		assertFalse(editBar.isShown());
		// a finished file stays when only the record is deleted
		assertTrue(file("星海传说.apk").exists());
	}

	/**
	 * With the wifi-only switch on, a download started on wifi stalls at 1024 bytes; moving to
	 * mobile data holds it in state 7 and starts a prompt page, and choosing mobile data there
	 * finishes it.
	 */
	@Test
	public void wifiLossWithWifiOnlySettingPromptsAndMobileDataGoesOn() throws Exception {
		AppPrefs.setWifiDownloadSwitch(true);
		files().stall(FILE_1002, 1024);
		downloadFromOrder(ORDER_1002);
		// the first 1024 bytes are on disk before the wifi drops
		stub.await(() -> file("星海传说.apk").length() == 1024);

		// the wifi drops, mobile data connects
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// The running tasks are faked with the order detail page on top before the network change
		// is broadcast.
		top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// The active network is switched before the broadcasts so a receiver that reads
		// ConnectivityManager sees mobile; the two broadcasts then report wifi lost and mobile
		// connected, in that order.
		network(ConnectivityManager.TYPE_MOBILE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info(ConnectivityManager.TYPE_WIFI, false)));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info(ConnectivityManager.TYPE_MOBILE, true)));
		stub.await(() -> DownLoadDao.findAll().get(0).getState() == 7);

		// The prompt is started from the application context, so it is read from the application's
		// shadow and then built here by hand.
		Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), prompt.getComponent().getClassName());
		DialogActivity dialog = start(DialogActivity.class, prompt);
		assertEquals(app.getString(R.string.wifi_tips), ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());

		files().release(FILE_1002);
		// The file is released first so the continued download can finish; negativeButton is the
		// choice to go on with mobile data.
		dialog.findViewById(R.id.negativeButton).performClick();
		stub.await(() -> DownLoadDao.findAll().get(0).getState() == 4);
		assertEquals(files().bytes(FILE_1002).length, file("星海传说.apk").length());
		// ranges.get(1) is the second request, the one made after the prompt, and it resumes at
		// 1024.
		assertEquals("bytes=1024-", files().ranges.get(1));
	}

	/**
	 * Opening MainActivity with a higher version_code leads to an update dialog; its ok button
	 * enqueues a request with the system download manager, and the test checks that request
	 * instead of running it.
	 */
	@Test
	public void updateFromTheStartRequestsTheApkDownload() throws Exception {
		// a newer version, not forced: the app starts and offers it
		stub.server().seed().getAsJsonObject("app_update").addProperty("version_code", 43);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The wait is for a dialog that has an okButton, not for any dialog.
		stub.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();

		// 确定 hands the apk to the system's download manager, a device service that Robolectric
		// doesn't run: the request is enqueued with the stub server's apk and the downloads folder
		ShadowDownloadManager system = shadowOf((android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
		// The ok button enqueues exactly one request.
		assertEquals(1, system.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(system.getRequest(0));
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "assistant.apk"),
				new File(request.getDestination().getPath()));
		// The request URI is fetched directly, which shows that it names the stub server's
		// assistant.apk.
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			assertArrayEquals(files().bytes("assistant.apk"), in.readAllBytes());
		}
	}

	/**
	 * A forced update named 2.8.2: the sync request runs on its own thread with an AppHandler
	 * bound to a bare activity, and after the ok button the app downloads the apk itself and opens
	 * it with a view intent.
	 */
	@Test
	public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
		stub.server().seed().getAsJsonObject("app_update").addProperty("version_code", 43);
		stub.server().seed().getAsJsonObject("app_update").addProperty("version_name", "2.8.2");
		stub.server().seed().getAsJsonObject("app_update").addProperty("force_update", true);
		FragmentActivity activity = start(FragmentActivity.class, new Intent());
		final AppHandler handler = new AppHandler(activity);
		Thread check = new Thread(() -> MemberSyncRequest.syncResources(handler, null, null, false, false, true));
		check.start();
		// join returns after at most 10 seconds even if the check is still running; the dialog is
		// awaited next either way.
		check.join(10000);
		stub.await(() -> ShadowDialog.getLatestDialog() != null);

		Dialog offer = ShadowDialog.getLatestDialog();
		// The title joins the 版本升级 text with the seeded version_name.
		assertEquals("版本升级2.8.2", ((TextView) offer.findViewById(R.id.title)).getText().toString());
		offer.findViewById(R.id.okButton).performClick();
		final File apk = new File(Environment.getExternalStorageDirectory(), "download/update_assistant.apk");
		stub.await(() -> {
			// peek leaves the intent queued, so getNextStartedActivity further down reads the same
			// view intent to check its type.
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		// The apk saved as download/update_assistant.apk must match the server's assistant.apk
		// byte for byte.
		assertArrayEquals(files().bytes("assistant.apk"), Files.readAllBytes(apk.toPath()));
		assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
	}

	/**
	 * The same hold on mobile data as the test above, except that the held download is removed
	 * before the user chooses mobile data.
	 */
	@Test
	public void heldDownloadDeletedBeforeChoosingMobileDataIsNotDownloadedAgain() throws Exception {
		AppPrefs.setWifiDownloadSwitch(true);
		files().stall(FILE_1002, 1024);
		downloadFromOrder(ORDER_1002);
		stub.await(() -> file("星海传说.apk").length() == 1024);
		network(ConnectivityManager.TYPE_MOBILE);
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info(ConnectivityManager.TYPE_WIFI, false)));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info(ConnectivityManager.TYPE_MOBILE, true)));
		stub.await(() -> DownLoadDao.findAll().get(0).getState() == 7);
		DialogActivity dialog = start(DialogActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the user deletes the held download, then chooses to go on with mobile data
		DownloadManager.getInstance().remove(DownloadManager.getInstance().getDownloads().get(0));
		// After the release the file can be served, so an empty count and no records show that the
		// removed download was not started again, not merely stalled.
		files().release(FILE_1002);
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals(0, DownloadTaskManager.getInstance().getDownloadingCount());
		assertTrue(DownLoadDao.findAll().isEmpty());
	}
}
