package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.GameWhite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机已安装的游戏及其图标
 */
public class GameIconUtil {

	/**
	 * The installed apps whose package is in the game white list, with the white list's game id
	 * and the app's own label.
	 */
	public static List<GameInfo> getInstalledGames(Context context) {
		if (AppState.gameWhiteMap == null) {
			AppState.gameWhiteMap = CacheDao.getGameWhiteMap();
		}
		List<GameInfo> games = new ArrayList<GameInfo>();
		PackageManager pm = context.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			GameWhite white = AppState.gameWhiteMap.get(info.packageName);
			if (white != null) {
				GameInfo game = new GameInfo();
				game.setGameId(white.gameId);
				game.setPackageName(info.packageName);
				game.setAppName(info.applicationInfo.loadLabel(pm).toString());
				games.add(game);
			}
		}
		return games;
	}

	/**
	 * The app icon is written once as a png under the cache dir; the file path is returned, or ""
	 * when the package has no icon.
	 */
	public static String getIconPath(String packageName) {
		File file = new File(AppState.appContext.getCacheDir(), "game_icon/" + packageName + ".png");
		if (!file.exists()) {
			try {
				Drawable icon = AppState.appContext.getPackageManager().getApplicationIcon(packageName);
				int width = Math.max(icon.getIntrinsicWidth(), 1);
				int height = Math.max(icon.getIntrinsicHeight(), 1);
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				icon.setBounds(0, 0, width, height);
				icon.draw(new Canvas(bitmap));

				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				return "";
			}
		}
		return file.getAbsolutePath();
	}
}
