package cn.fendedex.assistant.floatview;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.fendedex.assistant.StubServerRule;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.service.FloatViewService;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the float view tests share: the app's start with 2001 logged in and the float view service
 * bound at boot, a game brought to the front, and the service's watcher stopped after each test.
 */
public abstract class FloatViewTestSupport {
	protected static final String GAME = "com.example.game.sample";

	@Rule
	public StubServerRule stub = new StubServerRule();

	protected Application app;
	protected FloatViewService service;

	@After
	public void stopWatcher() throws Exception {
		if (service != null) {
			StubServerRule.stopWatcher(service);
		}
	}

	/**
	 * An earlier start of the app (member sync with the white list, the game list, a logged-in 2001), then
	 * the service bound at boot in a fresh process, which has only what the app stored.
	 */
	protected void startApp() {
		app = RuntimeEnvironment.getApplication();
		stub.loginAs(2001);
		StubServerRule.Result games = new StubServerRule.Result();
		new GameApi(games).requestAllGames(10);
		stub.await(games);
		AppState.gameWhiteMap = null;

		Intent bind = new Intent("cn.fendedex.assistant.service.FLOAT_VIEW_SERVICE").setPackage(app.getPackageName());
		service = Robolectric.buildService(FloatViewService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, FloatViewService.class), service.onBind(bind));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
	}

	/** What the system reports when this package's app comes to the front. */
	protected void openApp(String packageName) {
		RunningAppProcessInfo process = new RunningAppProcessInfo(packageName, 1000, new String[] {packageName});
		process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ReflectionHelpers.setField(process, "processState", 2);
		RunningTaskInfo task = new RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".MainActivity");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	protected FloatViewImg logoShown() {
		stub.await(() -> AppState.floatViewImg != null && AppState.floatViewImg.getVisibility() == View.VISIBLE);
		return (FloatViewImg) AppState.floatViewImg;
	}
}
