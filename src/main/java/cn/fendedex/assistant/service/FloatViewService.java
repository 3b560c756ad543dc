/*
 * Keeps a floating game-assistant window matched to the app in the foreground. onCreate loads the
 * game whitelist into AppState once and registers for screen broadcasts. It then starts a
 * ForegroundWatcher thread, but only if the screen is on; screen-off interrupts that thread and
 * screen-on starts a fresh one. The package-private methods for finding the foreground package and
 * for adding, hiding, showing and removing views are for same-package callers. They share the
 * window views kept as static fields in AppState, and a shown float view comes with a foreground
 * notification that hiding or removing drops.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.FloatViewImg;
import cn.fendedex.assistant.floatview.WindowParams;
import cn.fendedex.assistant.service.ScreenBroadcastReceiver.ScreenListener;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.LogHelper;

import java.lang.reflect.Field;
import java.util.List;

public class FloatViewService extends Service implements ScreenListener
{
	private static final String TAG = FloatViewService.class.getSimpleName();

	private WindowManager windowManager = null;
	private LayoutParams layoutParams = null;
	/**
	 * Returned from onBind so that same-process clients can reach this service instance directly.
	 */
	private final LocalBinder binder = new LocalBinder();
	private ScreenBroadcastReceiver screenReceiver;

	private static final int INTERVAL_SHORT = 10;
	private static final int INTERVAL_MEDIUM = 20;
	private static final int INTERVAL_LONG = 30;

	private Thread monitorThread;
	
	/**
	 * Set false on screen-off and on destroy, and true on screen-on.
	 */
	boolean running = true;
	Handler handler = new  FloatViewHandler(this);
	Runnable monitorTask;
	ActivityManager activityManager;
	UsageStatsManager usageStatsManager;
	String lastPackageName = "";
	boolean floatViewShown = false;
	/**
	 * Records whether the panel was showing at the last hideFloatViews, so that showFloatViews can
	 * restore it.
	 */
	public boolean floatMenuVisible = false;

	WakeLock wakeLock;

	public class LocalBinder extends Binder
	{
		public FloatViewService getService()
		{
			return FloatViewService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return this.binder;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogHelper.Logger.error("", "", "service destroy");
		// The screen receiver is unregistered first so that a late screen-on cannot start a new
		// thread. After that the monitor thread and any pending handler work are stopped.
		unregisterScreenReceiver();
		running = false;
		if (monitorThread != null)
		{
			monitorThread.interrupt();
			monitorThread = null;
		}

		handler.removeCallbacks(monitorTask);

		// Ends the whole process, so static state such as AppState goes with it.
		System.exit(0);
	}

	@Override
	public void onCreate()
	{
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// UsageStatsManager exists only from API 21, and API 21 or higher is also the only level
		// at which getTopPackageByUsageStats is reached.
		if (Build.VERSION.SDK_INT >= 21)
		{
			usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
		}
		// The whitelist is read from the cache only if nothing has filled it yet.
		if (AppState.gameWhiteMap == null)
		{
			AppState.gameWhiteMap = CacheDao.getGameWhiteMap();
		}
		screenReceiver = new ScreenBroadcastReceiver(this);
		registerScreenReceiver();
		
		startMonitor();
	}

	private void prepareLayoutParams(String packageName)
	{
		// Each time the layout is prepared, the foreground notification is posted again.
		startForegroundNotice();

		layoutParams = ((FendedexApplication) getApplication()).getLayoutParams();

		layoutParams.type = LayoutParams.TYPE_TOAST;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The logo's starting x and y come from the position cached for this package.
		Point location = CacheDao.getFvLogoLocation(packageName);
		layoutParams.x = location.x;
		layoutParams.y = location.y;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		// Not focusable, so key input stays with the app underneath. Not touch-modal, so touches
		// outside the view reach windows behind it. No layout limits, so the logo may sit partly
		// off-screen.
		layoutParams.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
	}

	private void startMonitor()
	{
		monitorTask = new ForegroundWatcher(this);
		monitorThread = new Thread(monitorTask);
		PowerManager pManager =  (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The thread is always created but started only while the screen is on; otherwise
		// onScreenOn later starts a new thread from the same task.
		if (pManager.isScreenOn()) {
			monitorThread.start();
		}
	}

	final void removeFloatViews()
	{
		// Each view is removed from the window manager and its AppState slot is cleared, so
		// addFloatView builds a new image next time.
		if (AppState.floatViewImg != null)
		{
			windowManager.removeView(AppState.floatViewImg);
			AppState.floatViewImg = null;
		}
		if (AppState.floatViewOptionArea != null)
		{
			windowManager.removeView(AppState.floatViewOptionArea);
			AppState.floatViewOptionArea = null;
		}
		if (AppState.floatViewMessage != null)
		{
			windowManager.removeView(AppState.floatViewMessage);
			AppState.floatViewMessage = null;
		}

		if (AppState.floatViewPanel != null)
		{
			// The main window params are reset to the fullscreen flag before the panel window is
			// removed.
			WindowParams.getInstance().getMainParams().flags = LayoutParams.FLAG_FULLSCREEN;
			windowManager.removeView(AppState.floatViewPanel);
			AppState.floatViewPanel = null;
		}
		stopForegroundNotice();
	}

	final void addFloatView(String packageName)
	{
		// Runs only when no image exists, so repeated calls for the same app add nothing.
		// Precondition: packageName must have an entry in gameWhiteMap.
		if (AppState.floatViewImg == null)
		{
			prepareLayoutParams(packageName);
			GameWhite gameWhite = AppState.gameWhiteMap.get(packageName);
			// Coin availability is refreshed on the shared whitelist entry each time the image is
			// created.
			gameWhite.isHaveCoin = GameCache.isCoinProductAvailable(gameWhite.gameId);

			AppState.floatViewImg = new FloatViewImg(AppState.appContext, gameWhite);
			windowManager.addView(AppState.floatViewImg, layoutParams);
		}
	}

	final void hideFloatViews() {

		if (AppState.floatViewPanel != null) {
			// isShown is read before the panel is hidden, so its state at hide time is what
			// showFloatViews restores.
			if (AppState.floatViewPanel.isShown()) {
				floatMenuVisible = true;
			} else {
				floatMenuVisible = false;
			}

			AppState.floatViewPanel.setVisibility(View.GONE);
		}
		if (AppState.floatViewImg != null) {
			AppState.floatViewImg.setVisibility(View.GONE);
		}
		if (AppState.floatViewOptionArea != null) {
			AppState.floatViewOptionArea.setVisibility(View.GONE);
		}
		if (AppState.floatViewLaunchRocket != null) {
			AppState.floatViewLaunchRocket.setVisibility(View.GONE);
		}
		if (AppState.floatViewHideAlert != null) {
			AppState.floatViewHideAlert.setVisibility(View.GONE);
		}
		if (AppState.floatViewMessage != null) {
			AppState.floatViewMessage.setVisibility(View.GONE);
		}

		stopForegroundNotice();
	}

	/**
	 * Only the panel (if it was showing at hide time) and the logo image come back; the option
	 * area, rocket, alert and message views stay hidden.
	 */
	final void showFloatViews()
	{
		if (AppState.floatViewPanel != null) {
			if (floatMenuVisible) {
				AppState.floatViewPanel.setVisibility(View.VISIBLE);
			} else {
				AppState.floatViewPanel.setVisibility(View.GONE);
			}
		}
		if (AppState.floatViewImg != null) {
			AppState.floatViewImg.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Picks a strategy by API level and device. On API 21 and higher, usage stats are used for the
	 * one manufacturer string checked and the reflected process state on other devices; below API
	 * 21, running tasks are used. With no result, the legacy and usage-stats paths return null and
	 * the process-state path returns "*".
	 */
	final String getForegroundPackage() {
		if (Build.VERSION.SDK_INT >= 21) {
			if (Build.MANUFACTURER.equalsIgnoreCase("XiaoMi")) {
				return getTopPackageByUsageStats();
			} else {
				return getTopPackageByProcessState();
			}
		} else {
			return getTopPackageLegacy();
		}
	}
	
	private String getTopPackageLegacy() {
		ComponentName componentInfo = null;
		// Any failure, including an empty task list, leaves componentInfo null, so null is
		// returned.
		try {
			if (activityManager != null &&
					activityManager.getRunningTasks(1) != null &&
					activityManager.getRunningTasks(1).get(0) != null) {
				componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
			}
		} catch (Exception e) {
			componentInfo = null;
		}
		if (componentInfo != null) {
			return componentInfo.getPackageName();
		}
		return null;
	}

	private String getTopPackageByProcessState() {
		try {
			// processState is a hidden field read by reflection; if it cannot be found, the outer
			// catch falls through to "*".
			Field field = RunningAppProcessInfo.class.getDeclaredField("processState");
			List<RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
			RunningAppProcessInfo foregroundProcess = null;
			for (RunningAppProcessInfo process : processList) {
				if (process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					continue;
				}

				Integer state = null;
				try {
					state = field.getInt(process);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				// The first process with foreground importance whose processState equals 2 is
				// chosen; processes whose field cannot be read are skipped.
				if (state != null && state == 2) {
					foregroundProcess = process;
					break;
				}
			}

			if (foregroundProcess != null) {
				return foregroundProcess.processName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "*";
	}

	private String getTopPackageByUsageStats() {
		String topPackageName = null;
		long endTime = System.currentTimeMillis();
		// Looks only at the last 2000 ms, so if no app was used in that window the result is null.
		long beginTime = endTime - 2000;
		List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
		if (stats != null && !stats.isEmpty()) {
			UsageStats topStats = null;
			for (UsageStats usageStats : stats) {
				// Keeps the entry with the latest last-used time; for example, A at 1000 and B at
				// 1500 gives B.
				if (topStats == null || topStats.getLastTimeUsed() < usageStats.getLastTimeUsed()) {
					topStats = usageStats;
				}
			}
			topPackageName = topStats.getPackageName();
		}
		return topPackageName;
	}

	private void startForegroundNotice() {
		Notification notification = new Notification(R.drawable.fv_logo,
				getText(R.string.app_name), System.currentTimeMillis());
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification.setLatestEventInfo(this, "示例游戏平台", "正在为您的游戏提供服务", pi);
		// The id 8868 is fixed, so repeated calls update one notification rather than stacking new
		// ones.
		startForeground(8868, notification);
	}

	private void stopForegroundNotice() {
		// Passing true also removes the notification.
		stopForeground(true);
	}

	@Override
	public void onScreenOn() {
		running = true;
		// A new Thread is needed because a Thread can be started only once; the same monitorTask
		// runnable is reused.
		monitorThread = new Thread(monitorTask);
		monitorThread.start();
	}

	@Override
	public void onScreenOff() {
		running = false;
		if (monitorThread != null)
		{
			monitorThread.interrupt();
			// The reference is dropped so that onScreenOn creates a new thread.
			monitorThread = null;
		}
	}

	public void unregisterScreenReceiver()
	{
		unregisterReceiver(screenReceiver);
	}

	private void registerScreenReceiver()
	{
		// Screen on and off broadcasts reach only receivers registered at runtime, so the receiver
		// is registered here. USER_PRESENT is requested too, though the receiver forwards only on
		// and off.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(this.screenReceiver, filter);
	}
}
