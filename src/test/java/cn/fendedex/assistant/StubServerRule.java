package cn.fendedex.assistant;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import cn.fendedex.assistant.database.AssistantDbHelper;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.MemberSyncRequest;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.service.FloatViewService;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.GameCache;

import bolts.Task;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import stubserver.StubServer;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stub server (stubs/stubserver) for one Robolectric test and points the app's config
 * address (AppPrefs cfg url) at it. Use:
 *
 *   &#64;Rule public StubServerRule stub = new StubServerRule();
 *
 *   stub.sync();                       // member sync: the app learns its server url and si
 *   StubServerRule.Result r = new StubServerRule.Result();
 *   new HttpRequester(r).request(1, "other.get_text_link_list", param, TextLinkByTagModel.class);
 *   stub.await(r);                     // runs the main looper until the listener was called
 *   r.result / r.error / r.cancelled   // what the listener got
 *   stub.server()                      // e.g. server().area(AccountServices.class).lastCode(mobile)
 *
 * Each test gets a fresh server with the seed data on a free port of 127.0.0.1.
 */
public class StubServerRule extends ExternalResource {
	private StubServer server;

	@Override
	protected void before() throws Throwable {
		freshAppState();
		server = StubServer.launch(0);
		AppPrefs.setCfgUrl(server.baseUrl() + "/cfg");
		// As on a phone, some task is in front: the token-expired receiver asks for it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.game", "com.example.game.Main");
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/**
	 * Robolectric gives each test a new app with its own data folder (and closes the databases
	 * after a test), while AppPrefs keeps the preferences, CacheDao and GiftDao the database, GameCache its
	 * folder and caches and FendedexApplication its memory cache from their first use in this JVM: they
	 * start again here from this test's app, with nothing from an earlier test.
	 */
	private static void freshAppState() throws Exception {
		clear(AppPrefs.class, "prefs");
		clear(AppState.class, "mainActivity", "windowManager", "floatViewImg", "floatViewPanel", "floatViewOptionArea",
				"floatViewMessage", "floatViewLaunchRocket", "floatViewHideAlert", "floatViewManager", "orderFloatView",
				"loadingDialog", "orderModel", "gameWhiteMap");
		// a game that an earlier test hid the float view in is no longer the hidden one
		AppState.currentState = "";
		AppState.countMap.clear();
		clear(AssistantDbHelper.class, "instance");
		SQLiteDatabase db = AssistantDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (Class<?> dao : new Class<?>[] {CacheDao.class, GiftDao.class}) {
			Field database = dao.getDeclaredField("database");
			database.setAccessible(true);
			database.set(null, db);
		}
		clear(GameCache.class, "allGameMapCache", "allGameCache", "supportPublishGameCache", "supportPublishGameMapCache");
		File dir = new File(GameCache.allGameFile).getParentFile();
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		dir.mkdirs();
		ReflectionHelpers.<Map<?, ?>>getField(FendedexApplication.sdkHelper, "values").clear();
		ReflectionHelpers.<Map<?, ?>>getField(FendedexApplication.sdkHelper, "expiries").clear();
	}

	private static void clear(Class<?> type, String... fields) throws Exception {
		for (String name : fields) {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Override
	protected void after() {
		// what the test set going ends in it, and what that posts to its main looper goes with it:
		// requests still on their way, then the app's own threads, such as a minute's SMS countdown
		ThreadPoolExecutor requests = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
		for (long end = System.currentTimeMillis() + 20000; requests.getActiveCount() + requests.getQueue().size() > 0
				&& System.currentTimeMillis() < end;) {
			LockSupport.parkNanos(10000000);
		}
		for (Thread thread : threadsIn("cn.fendedex.")) {
			thread.interrupt();
			try {
				thread.join(6000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		server.stop();
	}

	public StubServer server() {
		return server;
	}

	/** Member sync, then the user logged in as the app keeps a login: its member info with the server's token. */
	public MemberInfo loginAs(int uid) {
		sync();
		Users.User user = server.users.byUid(uid);
		MemberInfo info = new MemberInfo();
		info.setUid(uid);
		info.setNickname(user.nickname);
		info.setMobile(user.mobile);
		info.setQq(user.qq);
		info.setToken(server.users.login(user));
		AppPrefs.saveMemberInfo(info);
		return info;
	}

	/** The buyers' account list of game 1001 holds the product. */
	public boolean listedForBuyers(String productId) {
		Result r = new Result();
		ProductListRequestParam param = new ProductListRequestParam();
		param.setProduct_type_id("3");
		param.setGame_id("1001");
		param.setStart_no(1);
		param.setPage_size(100);
		new HttpRequester(r).request(1, "product.get_product_list", param, ProductListModel.class);
		await(r);
		for (ProductInfoModel p : ((ProductListModel) r.result).getGoods_list()) {
			if (productId.equals(p.product_id)) {
				return true;
			}
		}
		return false;
	}

	/** Runs the app's member sync against the stub server and waits for its result. */
	public void sync() {
		Result result = new Result();
		new MemberSyncRequest(result).start();
		await(result);
		assertEquals("member sync", Boolean.TRUE, result.result);
	}

	/**
	 * Stops the service's foreground watcher, waits for its threads to end and drops what it sent
	 * last, so that nothing of it reaches the next test's float views.
	 */
	public static void stopWatcher(FloatViewService service) throws InterruptedException {
		service.onScreenOff();
		// a screen turned on again starts a second watcher: each ends its last round before the next test
		for (Thread thread : threadsIn("cn.fendedex.assistant.service.ForegroundWatcher")) {
			thread.join(3000);
		}
		((Handler) ReflectionHelpers.getField(service, "handler")).removeCallbacksAndMessages(null);
	}

	/** The live threads other than this one that run code of a class whose name starts with the prefix. */
	private static List<Thread> threadsIn(String prefix) {
		List<Thread> threads = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (thread != Thread.currentThread() && frame.getClassName().startsWith(prefix)) {
					threads.add(thread);
					break;
				}
			}
		}
		return threads;
	}

	/** Runs the main looper until the listener got its call (at most 20 s). */
	public void await(final Result result) {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result.done;
			}
		});
	}

	public void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for the stub server's answer");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A ResultListener that keeps what it was given. */
	public static class Result implements ResultListener {
		public volatile boolean done;
		public int requestCode;
		public Object result;
		public Exception error;
		public boolean cancelled;

		@Override
		public void onSuccess(int requestCode, Object result, Object... obj) {
			this.requestCode = requestCode;
			this.result = result;
			done = true;
		}

		@Override
		public void onError(int requestCode, Exception e, Object... obj) {
			this.requestCode = requestCode;
			this.error = e;
			done = true;
		}

		@Override
		public void onCancelled(int requestCode, Object... obj) {
			this.requestCode = requestCode;
			this.cancelled = true;
			done = true;
		}
	}
}
