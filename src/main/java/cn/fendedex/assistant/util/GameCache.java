/*
 * Keeps the full game catalogue, a map of games by id and the publishable-game list as files under
 * the app's json directory. Each of these three is mirrored in a static field, so its file is read
 * only until a load succeeds. Save methods set the field first and then write the file, and
 * saveAllGame also rebuilds and stores the id map. Equipment games, product filter and homepage
 * data are read from file on every call. Two recent-game histories are kept as JSON text in
 * AppPrefs.
 */
package cn.fendedex.assistant.util;

import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GetGamesWithSubtypeModel;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class GameCache {


	private final static String TAG = GameCache.class.getSimpleName();

	private static CacheMap<String, Game> allGameMapCache;
	private static AllGameModel allGameCache;

	private static SupportPublishGameModel supportPublishGameCache;
	private static CacheMap<String, SupportPublishGame> supportPublishGameMapCache;

	/**
	 * Built in the static initializer from AppState.appContext, so that context must be set before
	 * GameCache is first used.
	 */
	private static final String jsonDir = AppState.appContext.getFilesDir().getAbsolutePath() + "/json";

	/**
	 * The .serializable paths are used with FileUtils.saveObject/readObject, and the .json paths
	 * hold Gson text.
	 */
	public static final String allGameFile = jsonDir + "/allgame.serializable";
	public static final String allGameMapFile = jsonDir + "/allgame_map.serializable";
	public static final String supportPublishGameFile = jsonDir + "/support_publish_game.serializable";
	public static final String homepageDataFile = jsonDir + "/homepage_data.serializable";
	public static final String equipGameFile = jsonDir + "/equip_game.json";
	private static final String productFilterFile = jsonDir + "/productfilter.json";

	public static AllGameModel getAllGame() {
		// A null field triggers a file read; if the read throws, null is stored and the next call
		// tries the file again.
		if (allGameCache == null) {
			AllGameModel ret = null;
			try {
				ret = (AllGameModel)FileUtils.readObject(allGameFile);
				Logger.info(TAG, "getAllGame", "从文件加载所有游戏");
			} catch (Exception e) {
				e.printStackTrace();
			}
			allGameCache = ret;
		}
		return allGameCache;
	}

	public static void saveAllGame(AllGameModel allGame) {
		// The field is set before the write, so callers see the new catalogue even if saving the
		// file throws.
		allGameCache = allGame;
		try {
			FileUtils.saveObject(allGame, allGameFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info(TAG, "saveAllGame", "保存所有游戏到文件");


		// Rebuild the id index from every game in every list of the catalogue; a null or empty
		// catalogue yields an empty map, which is still saved and replaces the old one.
		CacheMap<String, Game> allGameMap = new CacheMap<String, Game>();
		if (allGame != null && allGame.getGame_list() != null && allGame.getGame_list().size() > 0) {

			for (List<Game> gameList : allGame.getGame_list().values()) {
				for (Game game : gameList) {

					allGameMap.put(game.getGame_id(), game);

				}
			}
		}

		setAllGameMap(allGameMap);
	}

	public static CacheMap<String, Game> getAllGameMap() {
		// Loaded lazily like getAllGame, unless saveAllGame has already filled the field.
		if (allGameMapCache == null) {
			CacheMap<String, Game> ret = null;
			try {
				ret = (CacheMap<String, Game>)FileUtils.readObject(allGameMapFile);
				Logger.info(TAG, "getAllGame", "从文件加载所有游戏MAP");
			} catch (Exception e) {
				e.printStackTrace();
			}

			allGameMapCache = ret;
		}
		return allGameMapCache;
	}

	public static void setAllGameMap(CacheMap<String, Game> allGameMap) {
		allGameMapCache = allGameMap;
		try {
			FileUtils.saveObject(allGameMap, allGameMapFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info(TAG, "setAllGameMap", "保存所有游戏MAP到文件");
	}

	public static Game getGame(String gameId) {
		// Returns null both when no map can be loaded and when the id is absent.
		CacheMap<String, Game> gameMap = getAllGameMap();
		if (gameMap != null) {
			Game ret = gameMap.get(gameId);
			if (ret != null) {
				return ret;
			}
		}
		return null;
	}

	public static boolean isCoinProductAvailable(String gameId) {
		Game game = getGame(gameId);
		// True only when the game is found and its coin product count is positive, so unknown ids
		// give false.
		if (game != null && game.getCoin_product_count() > 0) {
			return true;
		}
		return false;
	}

	public static GetGamesWithSubtypeModel getEquipGame() {
		Gson gson = new GsonBuilder().serializeNulls().create();
		GetGamesWithSubtypeModel ret = null;
		try {

			// No in-memory copy: the file is read and parsed on each call, and any read or parse
			// error leaves the result null.
			String json = FileUtils.readText(new File(equipGameFile));
			ret = gson.fromJson(json, GetGamesWithSubtypeModel.class);


			Logger.info(TAG, "getEquipGame", "从文件加载装备游戏");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	public static void saveEquipGame(GetGamesWithSubtypeModel equipGames) {
		Gson gson = new GsonBuilder().serializeNulls().create();
		// serializeNulls writes null fields as explicit JSON nulls.
		String json = gson.toJson(equipGames);

		// Make sure the json directory exists before the file is written into it.
		File dir = new File(jsonDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(equipGameFile);
		try {
			FileUtils.writeBytes(json.getBytes(), file.getAbsolutePath(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info(TAG, "setEquipGame", "保存装备游戏到文件");
		return;

	}

	public static SupportPublishGameModel getSupportPublishGameModel() {
		// Same lazy load as getAllGame: a failed read leaves the field null and is retried on the
		// next call.
		if (supportPublishGameCache == null) {
			SupportPublishGameModel ret = null;
			try {
				ret = (SupportPublishGameModel)FileUtils.readObject(supportPublishGameFile);
				Logger.info(TAG, "getSupportPublishGame", "从文件加载支持发布的游戏");
			} catch (Exception e) {
				e.printStackTrace();
			}
			supportPublishGameCache = ret;
		}
		return supportPublishGameCache;
	}

	public static void saveSupportPublishGameModel(SupportPublishGameModel model) {
		supportPublishGameCache = model;
		try {
			FileUtils.saveObject(model, supportPublishGameFile);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.info(TAG, "saveSupportPublishGame", "保存支持发布的游戏到文件");
	}

	public static SupportPublishGame getSupportPublishGame(String gameId) {
		SupportPublishGameModel model = getSupportPublishGameModel();
		if (model != null) {
			if (model != null && model.getGame_list() != null && model.getGame_list().size() > 0) {

				// Linear search over every list; the first game whose id equals gameId is
				// returned, otherwise null.
				for (List<SupportPublishGame> gameList : model.getGame_list().values()) {
					for (SupportPublishGame game : gameList) {
						if (gameId.equals(game.getGame_id())) {
							return game;
						}
					}
				}
			}
		}
		return null;
	}

	public static ProductFilterModel getProductFilter() {

		ProductFilterModel model = null;

		try {
			Gson gson = new GsonBuilder().serializeNulls().create();
			// Read fresh each call; a missing file or bad JSON yields null.
			model = gson.fromJson(FileUtils.readText(new File(productFilterFile)),
					ProductFilterModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;

	}

	public static String getProductListIconAttrImg(int index) {

		AppConfigData appConfig = AppPrefs.getAppConfig();
		if (appConfig != null) {
			try {
				// The size check keeps index inside the list, e.g. index 2 needs at least 3
				// entries; any other case, including a thrown exception, gives an empty string.
				if (appConfig.product_list_icon_attr_imgs != null
						&& appConfig.product_list_icon_attr_imgs.size() >= index + 1) {
					return appConfig.product_list_icon_attr_imgs.get(index);
				}
			} catch (Exception e) {

			}
		}

		return "";
	}

	public static void addRecentGameLimit8(Game game) {
		if (game == null) return;

		Gson gson = new GsonBuilder().create();
		// The history is a JSON array in AppPrefs; an absent value parses to null and starts a new
		// list.
		LinkedList<Game> recentgames = gson.fromJson(AppPrefs.getGamePublishedHistory(), new RecentGameLimit8TypeToken().getType());
		if (recentgames == null) {
			recentgames = new LinkedList<Game>();
		}

		String gameName = game.getGame_name();
		// Games without a name are not recorded, and the stored history is left unchanged.
		if (!TextUtils.isEmpty(gameName)) {
			// Drop an earlier entry with the same name so the game appears once, then put it at
			// the front as the most recent.
			for (int i = 0; i < recentgames.size(); i++) {
				if (gameName.equals(recentgames.get(i).getGame_name())) {
					recentgames.remove(i);
					break;
				}
			}
			recentgames.add(0, game);

			// Trim from the tail down to 8 entries; e.g. a full list of 8 plus a new game gives 9,
			// and the loop removes index 8, the oldest.
			for (int i = recentgames.size(); i > 8; i--) {
				recentgames.remove(i - 1);
			}
			AppPrefs.setGamePublishedHistory(gson.toJson(recentgames));
		}
	}

	public static void addRecentGameLimit5(Game game) {
		if (game == null) return;
		Gson gson = new GsonBuilder().create();
		// Same steps as addRecentGameLimit8, but on the bought history and capped at 5 entries.
		LinkedList<Game> recentgames = gson.fromJson(AppPrefs.getGameBoughtHistory(), new RecentGameLimit5TypeToken().getType());
		if (recentgames == null) {
			recentgames = new LinkedList<Game>();
		}
		String gameName = game.getGame_name();
		if (!TextUtils.isEmpty(gameName)) {
			for (int i = 0; i < recentgames.size(); i++) {
				if (gameName.equals(recentgames.get(i).getGame_name())) {
					recentgames.remove(i);
					break;
				}
			}
			recentgames.add(0, game);
			for (int i = recentgames.size(); i > 5; i--) {
				recentgames.remove(i - 1);
			}
			AppPrefs.setGameBoughtHistory(gson.toJson(recentgames));
		}
	}

	public static boolean isCoinToFvGame(String gameId) {

		// True only when the id is in the config's coin_to_fv_gameid_list; no config or no list
		// means false.
		if (AppState.appConfig != null && AppState.appConfig.coin_to_fv_gameid_list != null) {
			for (String id : AppState.appConfig.coin_to_fv_gameid_list) {
				if (id.equals(gameId)) {
					return true;
				}
			}
		}
		return false;
	}

	public static HomepageModel getHomepageModel() {

		HomepageModel ret = null;
		try {

			// Read from file on every call with no in-memory copy; failures return null.
			ret = (HomepageModel)FileUtils.readObject(homepageDataFile);

			Logger.info(TAG, "getHomepageModel", "从文件加载首页数据");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	public static void saveHomepageModel(HomepageModel model) {

		// Unlike the other save methods, a failure here is also passed to AppHelper.logInfo with
		// its message.
		try {
			FileUtils.saveObject(model, homepageDataFile);
		} catch (Exception e) {
			AppHelper.logInfo("保存首页数据异常\n" + e.getMessage());
			e.printStackTrace();
		}
		Logger.info(TAG, "saveHomepageData", "首页数据存到文件");

	}
}
