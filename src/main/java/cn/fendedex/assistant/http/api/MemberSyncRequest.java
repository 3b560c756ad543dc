/*
 * Brings the client in step with a config server and then, when needed, gets a device si from the
 * API server. sync stores a task under SYNC, and invoke does the work. invoke posts
 * config.get_server_config to the config URL and saves the server URL, image URL, notice, app
 * config, register guide and game whitelist into AppPrefs, AppState and CacheDao. It then marks
 * the process ready and calls client.init only when forced or when no si is stored. Results reach
 * the constructor's listener through Relay, which release can detach. syncResources is a separate
 * static, synchronous check for app updates, the resource pack and the splash image.
 */
package cn.fendedex.assistant.http.api;


import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.database.CacheDao;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.SplashHandler;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.base.request.BytesPoster;
import cn.fendedex.assistant.http.base.request.HttpDownloader;
import cn.fendedex.assistant.http.exception.ApiException;
import cn.fendedex.assistant.http.vo.model.client.AppInitModel;
import cn.fendedex.assistant.http.vo.model.other.RegisteGuideModel;
import cn.fendedex.assistant.http.vo.param.client.AppUpdateParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.ResponseDecoder;
import cn.fendedex.assistant.util.codec.DataCodec;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员同步: 向配置服务器(AppPrefs 中的配置地址, 没有时为 R.string.cfg_url)获取接口地址、
 * 图片服务器地址、应用配置和游戏白名单并保存, 再向接口服务器获取设备si.
 * 结果以请求码 10 回调, 成功为 true.
 */
public class MemberSyncRequest extends BaseHttpService {
	private static final String TAG = MemberSyncRequest.class.getSimpleName();

	/**
	 * Used both as the pendingTasks key and as the request code the listener receives.
	 */
	public static final int SYNC = 10;

	/** 配置服务器下发的公告, 显示后由调用方置为null */
	public static String pendingUrl;

	/**
	 * The flag is static, so it is shared by all instances. The shown code only ever sets it to
	 * true, once the config steps of invoke succeed, even if client.init then fails.
	 */
	private static boolean ready = false;

	/**
	 * Relay reads this field when each callback arrives, so after release no later callback
	 * reaches the old listener.
	 */
	private ResultListener listener;
	/**
	 * Only consulted when there is no listener; it decides whether onError shows a toast.
	 */
	private boolean showError = true;

	/**
	 * @param listener 接收同步结果, 可为null
	 */
	public MemberSyncRequest(ResultListener listener) {
		// The Relay is built before this object exists and is passed to super. Its owner
		// back-reference can only be set in the private constructor once super has returned.
		this(new Relay(), listener);
	}

	private MemberSyncRequest(Relay relay, ResultListener listener) {
		super(relay);
		// owner must be set before any callback, because Relay dereferences it without a null
		// check.
		relay.owner = this;
		this.listener = listener;
	}

	/**
	 * 本进程中是否已完成过一次同步
	 */
	public static boolean isReady() {
		return ready;
	}

	public void start() {
		sync(false);
	}

	/**
	 * @param force 为true时重新获取si (登录或注册后)
	 */
	public void sync(boolean force) {
		// force travels to invoke as args[0].
		pendingTasks.put(SYNC, dispatcher.run(SYNC, force));
	}

	/** 取消进行中的同步 */
	public void stop() {
		waitForTask(SYNC);
	}

	/** 没有监听者时, 同步失败是否提示 */
	public void setShowError(boolean showError) {
		this.showError = showError;
	}

	/** 不再回调监听者 */
	public void release() {
		listener = null;
	}

	public void clear() {
		pendingTasks.clear();
	}

	/** 丢弃尚未显示的公告 */
	public void reset() {
		pendingUrl = null;
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		boolean force = (Boolean) args[0];
		Gson gson = new GsonBuilder().serializeNulls().create();

		// This goes through the local post rather than ApiRequester, so it reaches the config
		// server. An empty string means the reply failed DataCodec.isValid, and it becomes a false
		// result rather than an exception.
		String response = post(getConfigUrl(), gson.toJson(new RequestParam("config.get_server_config", new BaseParam())));
		if ("".equals(response)) {
			return false;
		}
		JSONObject json = new JSONObject(response);
		// A nonzero code throws ApiException with msg, or an empty message when msg is absent, so
		// the failure goes to onError.
		if (json.getInt("code") != 0) {
			throw new ApiException(json.optString("msg"));
		}
		JSONObject data = json.getJSONObject("data");
		// server_url is required: if it is missing, getString throws before anything is saved.
		// image_server_url is optional and is stored as "" when absent.
		AppPrefs.setServerUrl(data.getString("server_url"));
		AppPrefs.setImageServerUrl(data.optString("image_server_url"));
		String notice = data.optString("notice", "");
		// An empty or absent notice becomes null, so callers only need a null check.
		pendingUrl = notice.equals("") ? null : notice;

		// Each optional section is applied only when its key is present. An absent key leaves the
		// previously stored values in place.
		if (data.has("app_config")) {
			AppConfigData config = gson.fromJson(data.getJSONObject("app_config").toString(), AppConfigData.class);
			saveAppConfig(config);
		}
		if (data.has("registe_guide")) {
			AppPrefs.saveRegisteGuide(gson.fromJson(data.getJSONObject("registe_guide").toString(), RegisteGuideModel.class));
		}
		if (data.has("game_white_list")) {
			JSONArray list = data.getJSONArray("game_white_list");
			// Entries are keyed by packageName, and a later duplicate replaces an earlier one. The
			// whole map then replaces AppState.gameWhiteMap rather than merging into it. An absent
			// version is stored as 0.
			Map<String, GameWhite> whiteMap = new HashMap<String, GameWhite>();
			for (int i = 0; i < list.length(); i++) {
				GameWhite white = gson.fromJson(list.getJSONObject(i).toString(), GameWhite.class);
				whiteMap.put(white.packageName, white);
			}
			AppState.gameWhiteMap = whiteMap;
			CacheDao.saveGameWhiteList(whiteMap.values());
			AppPrefs.setGameWhiteListVersion(data.optInt("game_white_list_version"));
		}
		// Any exception above skips this line, so ready keeps its previous value.
		ready = true;

		// For example, after login sync(true) always fetches a new si, while start() fetches one
		// only if none has been stored yet.
		if (force || !AppPrefs.hasSi()) {
			String initResponse = ApiRequester.postEncrypted(gson.toJson(new RequestParam("client.init", new BaseParam())));
			if (!validateResponse(initResponse)) {
				// The config saved above stays in place and ready stays true even though the
				// result is false.
				return false;
			}
			AppInitModel init = gson.fromJson(new JSONObject(initResponse).getString("data"), AppInitModel.class);
			AppPrefs.setSi(init.getSi());
			// The stored temporary username is overwritten only when the reply carries one.
			if (init.getTmp_username() != null) {
				AppPrefs.setTmpUsername(init.getTmp_username());
			}
		}
		return true;
	}

	/**
	 * Stores the whole config and publishes it to AppState, then copies single fields into their
	 * own prefs. A field that is null in the config is passed on as null.
	 */
	private static void saveAppConfig(AppConfigData config) {
		AppPrefs.saveAppConfig(config);
		AppState.appConfig = config;
		AppPrefs.setHelpUrl(config.help_url);
		AppPrefs.setTradeDetailUrl(config.user_trade_detail_url);
		AppPrefs.setWithdrawUrl(config.user_withdraw_url);
		AppPrefs.setInviteRegisterUrl(config.invite_register_url);
		AppPrefs.setInviteRegisterText(config.invite_register_text);
		AppPrefs.setRegisterNoticeText(config.usercenter_register_notice);
		AppPrefs.setKefuVerifyUrl(config.kefu_verify_url);
		AppPrefs.setHomepageTextlinkUrl(config.homepage_text_link_url);
		AppPrefs.setHomepageTextlinkText(config.homepage_text_link_text);
		AppPrefs.setLogUploadUrl(config.log_upload_url);
		AppPrefs.setPushOnehourMax(config.push_onehour_max);
	}

	private static String getConfigUrl() {
		String url = AppPrefs.getCfgUrl();
		// Both null and empty prefs fall back to the bundled cfg_url string resource.
		if (url == null || url.equals("")) {
			url = AppState.appContext.getString(R.string.cfg_url);
		}
		return url;
	}

	/**
	 * 与 ApiRequester 相同的封包方式, 发往指定地址
	 */
	private static String post(String url, String request) throws Exception {
		// The request is encoded as UTF-8 bytes with DataCodec and posted. The reply is passed
		// through ResponseDecoder, then checked with DataCodec.isValid. An invalid reply returns
		// "", which invoke treats as failure.
		byte[] responseBytes = new BytesPoster().post(url, DataCodec.encode(request.getBytes("UTF-8")));
		responseBytes = ResponseDecoder.decode(responseBytes);
		if (!DataCodec.isValid(responseBytes)) {
			return "";
		}
		// DataCodec.decode writes the text into this buffer instead of returning it.
		StringBuffer result = new StringBuffer();
		DataCodec.decode(responseBytes, result);
		return result.toString();
	}

	/**
	 * 检查应用更新、界面资源和启动图资源, 在调用线程上同步执行.
	 * @param handler 有新版本时调用它的 beginUpdate(强制更新, 版本名, 更新说明, 下载地址)
	 * @param checkResources 检查界面资源包
	 * @param checkSplash 检查启动图资源
	 * @param checkUpdate 检查应用新版本
	 */
	public static void syncResources(AppHandler handler, ViewResourceHandler resourceHandler, SplashHandler splashHandler,
									 boolean checkResources, boolean checkSplash, boolean checkUpdate) {
		// Every exception is caught and logged, and an invalid reply just returns, so callers get
		// no failure signal.
		try {
			Gson gson = new GsonBuilder().serializeNulls().create();
			AppUpdateParam param = new AppUpdateParam();
			// The currently stored resource version is sent to the server with the update check.
			param.setApp_data_version(AppPrefs.getResourceVersion());
			String response = ApiRequester.postEncrypted(gson.toJson(new RequestParam("client.check_update", param)));
			if (!validateResponse(response)) {
				return;
			}
			JSONObject data = new JSONObject(response).getJSONObject("data");

			// beginUpdate runs only when the server's version_code is greater than the installed
			// one. A missing version_code reads as 0, so no update is offered.
			if (checkUpdate && data.optInt("version_code") > AppHelper.getVersionCode()) {
				handler.beginUpdate(data.optBoolean("force_update"), data.optString("version_name"),
						data.optString("update_msg"), data.optString("download_url"));
			}

			// Example: with stored version 3 and a server value of 5, the zip is downloaded.
			// Version 5 is saved only if download returns true, so a failed download is retried on
			// the next check.
			int resourceVersion = data.optInt("resource_version");
			if (checkResources && resourceVersion > AppPrefs.getResourceVersion()) {
				File dir = new File(AppHelper.getResourceDirPath());
				dir.mkdirs();
				// The handler learns the new version before the download starts.
				resourceHandler.setVersion(resourceVersion);
				if (new HttpDownloader().download(data.getString("resource_url"),
						dir.getAbsolutePath() + "/view_resources.zip", resourceHandler)) {
					AppPrefs.setResourceVersion(resourceVersion);
				}
			}

			String splashUrl = data.optString("splash_url", "");
			// The splash image is downloaded whenever a non-empty URL is sent, with no comparison
			// against a stored version. splash_version goes only to the handler.
			if (checkSplash && !splashUrl.equals("")) {
				splashHandler.setVersion(data.optInt("splash_version"));
				new HttpDownloader().download(splashUrl, AppHelper.getFilesDirPath() + "/splash.png", splashHandler);
			}
		} catch (Exception e) {
			Logger.error(TAG, "syncResources", "同步资源出现异常", e);
		}
	}

	/**
	 * 把同步结果转交给当前的监听者; 没有监听者时按 showError 提示失败
	 */
	private static class Relay implements ResultListener {
		MemberSyncRequest owner;

		@Override
		public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
			// The request code, result and extra args are passed through unchanged.
			if (owner.listener != null) {
				owner.listener.onSuccess(requestCode, result, obj);
			}
		}

		@Override
		public void onError(int requestCode, Exception e, Object... obj) {
			if (owner.listener != null) {
				owner.listener.onError(requestCode, e, obj);
			} else if (owner.showError) {
				AppHelper.showToast(e.getMessage());
			}
		}

		@Override
		public void onCancelled(int requestCode, Object... obj) {
			if (owner.listener != null) {
				owner.listener.onCancelled(requestCode, obj);
			}
		}
	}
}
