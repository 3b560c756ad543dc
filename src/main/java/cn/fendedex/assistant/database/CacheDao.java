package cn.fendedex.assistant.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Environment;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.entity.client.ViewResourceInfo;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.codec.DataCodec;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the cached tables of assistant.db (game white list, float logo places, view
 * resources), and reads the login history that the games' SDK leaves in external storage.
 */
public class CacheDao {
	public static final String tag = CacheDao.class.getSimpleName();
	private static SQLiteDatabase database;
	public static final String whiteTable = "game_white_list";
	public static final String fvLogoTable = "fv_logo_location";
	public static final String viewResourceTable = "view_resource";

	/**
	 * Written by the SDK like FendedexSDK/tmp/prepared.json: a DataCodec frame of a JSON array of
	 * {"account", "timestamp" (epoch ms), "game_id", "game_name"}.
	 */
	public static final String sdkLoginHistoryFile = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/FendedexSDK/login_history.json";

	static {
		// Opened once when the class loads; every method shares this writable handle.
		AssistantDbHelper dbHelper = AssistantDbHelper.getInstance(AppHelper.getAppContext());
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 支付游戏白名单, by package name. Empty when the table is empty or can't be read.
	 */
	public static HashMap<String, GameWhite> getGameWhiteMap() {
		HashMap<String, GameWhite> map = new HashMap<String, GameWhite>();
		Cursor cursor = null;
		try {
			cursor = database.query(whiteTable, new String[] { "package_name", "game_id", "channel_id", "game_name" },
					null, null, null, null, null);
			while (cursor.moveToNext()) {
				GameWhite game = new GameWhite();
				game.packageName = cursor.getString(0);
				game.gameId = cursor.getString(1);
				game.channelId = cursor.getString(2);
				game.gameName = cursor.getString(3);
				map.put(game.packageName, game);
			}
		} catch (SQLException e) {
			Logger.error(tag, "getGameWhiteMap", "查询SQLite出现异常", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return map;
	}

	/**
	 * Replaces the stored game white list with these games.
	 */
	public static void saveGameWhiteList(Collection<GameWhite> games) {
		database.beginTransaction();
		try {
			database.delete(whiteTable, null, null);
			for (GameWhite game : games) {
				ContentValues values = new ContentValues();
				values.put("package_name", game.packageName);
				values.put("game_id", game.gameId);
				values.put("channel_id", game.channelId);
				values.put("game_name", game.gameName);
				database.insertWithOnConflict(whiteTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Logger.error(tag, "saveGameWhiteList", "写入SQLite出现异常", e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * The package names of the game in the white list; never null.
	 */
	public static List<String> getWhitePackageNames(String gameId) {
		List<String> names = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = database.query(whiteTable, new String[] { "package_name" }, "game_id = ?",
					new String[] { gameId }, null, null, null);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} catch (SQLException e) {
			Logger.error(tag, "getWhitePackageNames", "查询SQLite出现异常", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return names;
	}

	/**
	 * Where the float logo last stood over this game; (0, 0) when it has no place yet.
	 */
	public static Point getFvLogoLocation(String packageName) {
		Point point = new Point(0, 0);
		Cursor cursor = null;
		try {
			cursor = database.query(fvLogoTable, new String[] { "loc_x", "loc_y" }, "package_name = ?",
					new String[] { packageName }, null, null, null);
			if (cursor.moveToNext()) {
				point.set(cursor.getInt(0), cursor.getInt(1));
			}
		} catch (SQLException e) {
			Logger.error(tag, "getFvLogoLocation", "查询SQLite出现异常", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return point;
	}

	public static void saveFvLogoLocation(String packageName, int x, int y) {
		ContentValues values = new ContentValues();
		values.put("package_name", packageName);
		values.put("loc_x", x);
		values.put("loc_y", y);
		try {
			database.insertWithOnConflict(fvLogoTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException e) {
			Logger.error(tag, "saveFvLogoLocation", "写入SQLite出现异常", e);
		}
	}

	/**
	 * Records the version of the resource file; a row of the same version and name is replaced.
	 */
	public static void saveViewResource(ViewResourceInfo info) {
		ContentValues values = new ContentValues();
		values.put("version", info.getVersion());
		values.put("filename", info.getFilename());
		values.put("update_time", info.getUpdateTime());
		try {
			database.insertWithOnConflict(viewResourceTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (SQLException e) {
			Logger.error(tag, "saveViewResource", "写入SQLite出现异常", e);
		}
	}

	/**
	 * The SDK's login records, in file order. Empty when there is no file or it can't be read.
	 */
	public static List<SdkLoginHistory> getSdkLoginHistory() {
		List<SdkLoginHistory> list = new ArrayList<SdkLoginHistory>();
		JSONArray records = readSdkLoginHistory();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.optJSONObject(i);
			if (record == null || record.optString("account").length() == 0) {
				continue;
			}
			SdkLoginHistory history = new SdkLoginHistory();
			history.setAccount(record.optString("account"));
			history.setTimestamp(record.optLong("timestamp"));
			history.setGameName(record.optString("game_name"));
			list.add(history);
		}
		return list;
	}

	/**
	 * The accounts that logged in to the game through its SDK, each once, in file order.
	 */
	public static List<String> getSdkAccountList(String gameId) {
		List<String> accounts = new ArrayList<String>();
		JSONArray records = readSdkLoginHistory();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.optJSONObject(i);
			if (record == null || !record.optString("game_id").equals(gameId)) {
				continue;
			}
			String account = record.optString("account");
			if (account.length() > 0 && !accounts.contains(account)) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	private static JSONArray readSdkLoginHistory() {
		File file = new File(sdkLoginHistoryFile);
		if (file.exists()) {
			try {
				byte[] plain = DataCodec.decode(FileUtils.readBytes(file));
				return new JSONArray(new String(plain, "UTF-8"));
			} catch (Exception e) {
				Logger.error(tag, "readSdkLoginHistory", sdkLoginHistoryFile, e);
			}
		}
		return new JSONArray();
	}
}
