/*
 * Static helpers built on the shared AppState context and main handler: they post toasts, read
 * bundled assets, copy assets into private storage, build storage paths, read manifest and package
 * data, and probe usage-access support. Most methods go through getAppContext, so
 * AppState.appContext must be set before they run. Only isTokenValid and sendRegisterBroadcast
 * check it for null. Most lookups catch their exceptions and return a fallback such as an empty
 * string, null, false, -1 or a fixed string. openAsset instead lets IOException reach the caller.
 */
package cn.fendedex.assistant;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.IoUtils;
import cn.fendedex.assistant.util.LogHelper;
import cn.fendedex.assistant.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppHelper {

	public static final boolean LOG_ENABLED = false;
	public static final boolean TOAST_ENABLED = false;

	public static Context getAppContext() {
		return AppState.appContext;
	}

	/**
	 * 检测是否已经登录
	 */
	public static boolean isTokenValid() {
		// Starts as valid. An empty stored token flips the result to false and sends a
		// TOKEN_EXPIRED broadcast, which is skipped while no context is set.
		boolean ret = true;
		if (StringUtils.isEmpty(AppPrefs.getToken())) {
			ret = false;
			Intent it = new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
			if (AppState.appContext != null) {
				AppState.appContext.sendBroadcast(it);
			}
		}
		return ret;
	}

	/**
	 * 用于发送注册账号广播
	 */
	public static void sendRegisterBroadcast() {
		// Only sends the broadcast: nothing is returned, and nothing happens while
		// AppState.appContext is still null.
		Intent it = new Intent("cn.fendedex.assistant.action.registe");
		if (AppState.appContext != null) {
			AppState.appContext.sendBroadcast(it);
		}
	}

	public static void showToastResource(int ref) {
		// Posting to AppState.mainHandler shows the toast on that handler's thread rather than the
		// caller's. The resource string is resolved only when the task runs.
		AppState.mainHandler.post(new ResourceToastTask(ref));
	}

	public static void showToast(String str) {
		AppState.mainHandler.post(new TextToastTask(str));
	}

	public static void showToast(int ref) {
		showToastResource(ref);
	}

	public static void logInfo(String str) {

	}

	public static void logError(String str) {

	}

	public static void logEvent(String msg) {

	}

	public static void logEvent(String msg, String action) {

	}

	public static void logEventWithParam(String eventCategory,
			String eventAction, String eventLabel) {

	}

	public static Drawable loadAssetDrawable(String filename) {
		// Returns null when opening or decoding the asset throws an IOException, so the caller
		// must handle a missing drawable.
		Drawable d = null;
		InputStream is = null;
		try {
			is = getAppContext().getAssets().open(filename);
			d = new BitmapDrawable(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(is);
		}
		return d;
	}

	/**
	 * Unlike the other asset readers this lets IOException reach the caller, who must also close
	 * the returned stream.
	 */
	public static InputStream openAsset(String filename) throws IOException {
		return getAppContext().getAssets().open(filename);
	}

	public static String readAssetText(String filename) {
		InputStream is = null;
		try {
			is = openAsset(filename);
			// Sizes the buffer from available() and does a single read, then decodes with the
			// platform default charset. Any IOException yields an empty string.
			byte[] buf = new byte[is.available()];
			is.read(buf);
			return new String(buf);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(is);
		}
		return "";
	}

	public static AssetManager getAssetManager() {
		return getAppContext().getAssets();
	}

	/**
	 * 获取可用存储空间
	 */
	public static double getAvailableStorageMb() {
		// Gives free space for this app's files directory in megabytes, as free blocks times block
		// size. Example: 262144 free blocks of 4096 bytes give 1073741824 bytes, and dividing by
		// 1048576 gives 1024.0. Working in double keeps the product from overflowing int.
		Context context = getAppContext();
	    File path = context.getFilesDir();
	    StatFs stat = new StatFs(path.getPath());
	    double blockSize = stat.getBlockSize();
	    double availableBlocks = stat.getAvailableBlocks();
	    double MB = (1024 * 1024);
		return blockSize * availableBlocks / MB;
	}

	public static String getFilesDirPath() {
		return getAppContext().getFilesDir().getAbsolutePath();
	}

	/**
	 * HTML_DIR_NAME starts with a slash, so the result is the files dir path followed by "/html".
	 */
	public static String getHtmlDirPath() {
		return getFilesDirPath() + HTML_DIR_NAME;
	}

	private final static String HTML_DIR_NAME = "/html";
	private final static String RESOURCE_DIR_NAME = "/resource";
	private final static String SCREENCAP_DIR_NAME = "/assistant/screencap/";

	public static String getResourceDirPath() {
		return getFilesDirPath() + RESOURCE_DIR_NAME;
	}

	/**
	 * Returns the same path as getResourceDirPath.
	 */
	public static String getResourcePath() {
		return getFilesDirPath() + RESOURCE_DIR_NAME;
	}

	public static String getScreencapDirPath() {
		// Unlike the other paths, this one lies on external storage and ends with a slash, so a
		// file name can be appended directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + SCREENCAP_DIR_NAME;
	}

	public static int dipToPx(int dip) {
		// Multiplies by display density and adds 0.5 before truncating, which rounds to the
		// nearest pixel for non-negative input. Example: 10 dip at density 1.5 is 15.0 plus 0.5,
		// truncated to 15, while 3 dip gives 4.5 plus 0.5, so 5.
		return (int) (dip * getAppContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getCurrentTimeString() {
		// A new formatter on each call, using the default locale and time zone, avoids sharing a
		// SimpleDateFormat, which is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	public static boolean copyAssetIfMissing(String assetFilename,
			String targetDirname, String targetFilename) {
		// Any empty argument returns false before the file system is touched. targetFilename is
		// checked with isBlank, the other two with isEmpty.
		if (StringUtils.isEmpty(assetFilename)) {
			return false;
		}

		if (StringUtils.isEmpty(targetDirname)) {
			return false;
		}

		if (StringUtils.isBlank(targetFilename)) {
			return false;
		}

		// 创建文件夹
		File targetDir = new File(getAppContext().getFilesDir()
				.getAbsolutePath()
				+ "/" + targetDirname);
		// Creates the whole directory chain under the files dir, so a targetDirname of "a/b"
		// becomes filesDir/a/b.
		if (!targetDir.exists()) {
			targetDir.mkdirs();

		}
		// 创建文件
		File targetFile = new File(targetDir.getAbsolutePath() + "/"
				+ targetFilename);
		// An existing target is never overwritten and the method returns true without copying.
		// After the checks above, only an IOException while opening or saving the asset returns
		// false.
		if (!targetFile.exists()) {
			InputStream is = null;
			try {
				is = getAssetManager().open(assetFilename);
				// 保存到目标文件中
				FileUtils.saveStreamToFile(is, targetFile.getAbsolutePath(), false);
			} catch (IOException e) {
				LogHelper.Logger.error("FendedexApp", "moveFile", "移动文件出现异常",
						e);
				return false;
			}
		}

		return true;
	}

	/**
	 * 渠道信息
	 */
	public static String getInstallChannel() {
		return getMetaDataValue("InstallChannel");
	}

	public static int getShopChannelId() {

		// Parses the number after the "shop_" prefix: "shop_12" gives 12, while "shop_x" or any
		// channel without the prefix keeps -1.
		int ret = -1;

		String installChannel = getInstallChannel();
		if (installChannel.startsWith("shop_")) {
			String strChannelId = installChannel.substring("shop_".length());
			try {
				ret = Integer.parseInt(strChannelId);

			} catch (Exception e) {

			}
		}

		return ret;
	}

	public static String getMetaDataValue(String key) {
		// 从manifest读取
		String ret;
		// Reads the application's meta-data from the manifest. A missing key and an unresolvable
		// package both yield the same fixed fallback string, so neither case returns null.
		try {
			ApplicationInfo appinfo = AppState.appContext.getPackageManager()
					.getApplicationInfo(getAppContext().getPackageName(),
							PackageManager.GET_META_DATA);
			ret = appinfo.metaData.getString(key);
			if (ret == null) {
				ret = 8868 + "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ret = "8868";
		}
		return ret;
	}

	/**
	 * 获取版本名称
	 */
	public static String getVersionName() {
		String versionName;
		try {
			// Falls back to "unknown" when the package lookup fails.
			versionName = getAppContext().getPackageManager().getPackageInfo(
					getAppContext().getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "unknown";
		}
		return versionName;
	}

	/**
	 * 获取版本Code
	 */
	public static int getVersionCode() {
		int versionCode;
		try {
			// Falls back to 1 when the package lookup fails.
			versionCode = getAppContext().getPackageManager().getPackageInfo(
					getAppContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = 1;
		}
		return versionCode;
	}

	public static boolean copyAssetToDir(String filename, String dirName) {
		// Uses the asset name as the target file name too, so "a.txt" lands at
		// filesDir/dirName/a.txt and is copied only if it is missing.
		return copyAssetIfMissing(filename, dirName, filename);
	}

	/**
	 * 检测系统是否带有“使用情况访问权限”的设置界面
	 */
	public static boolean isUsageAccessSettingAvailable() {
		boolean ret;
		try {
			PackageManager pm = getAppContext().getPackageManager();
			Intent it = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			// True when at least one activity resolves the usage-access settings intent. Any
			// exception counts as unavailable.
			List<ResolveInfo> resList = pm.queryIntentActivities(it,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (resList.size() > 0) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 用于判断用户是否开启了“查看使用情况”权限
	 */
	@SuppressLint("NewApi")
	public static boolean hasUsageStatsPermission() {

		boolean ret;
		try {
			final long now = System.currentTimeMillis();
			UsageStatsManager usageStatsManager = (UsageStatsManager) AppState.appContext
					.getSystemService(Context.USAGE_STATS_SERVICE);
			// Queries stats from time 0 up to now with INTERVAL_BEST. A null or empty list is read
			// as the permission being off, and any exception also gives false.
			List<UsageStats> usageStats = usageStatsManager.queryUsageStats(
					UsageStatsManager.INTERVAL_BEST, 0, now);
			if (usageStats == null || usageStats.isEmpty()) {
				ret = false;

			} else {

				ret = true;
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

}
