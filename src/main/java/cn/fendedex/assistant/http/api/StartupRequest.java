/*
 * Reports a startup to the server and applies any newer patch it offers. start builds a
 * PatchUpdateParam holding the stored patch id and queues it under STARTUP. invoke posts
 * client.startup, parses data into a PatchUpdateModel and downloads a newer patch into
 * files/patch. The new patch id is recorded only when that download succeeds. LogListener only
 * logs errors, so the returned model goes unused by this class.
 */
package cn.fendedex.assistant.http.api;

import android.os.Handler;
import android.os.Looper;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.base.request.HttpDownloader;
import cn.fendedex.assistant.http.vo.model.client.PatchUpdateModel;
import cn.fendedex.assistant.http.vo.param.client.PatchUpdateParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import org.json.JSONObject;

/**
 * 启动上报: 向服务器报告本次启动(设备信息随请求的client发送), 服务器返回当前版本可用的补丁包;
 * 有更新的补丁时下载到 files/patch 并记录补丁版本.
 */
public class StartupRequest extends BaseHttpService {
	private static final String TAG = StartupRequest.class.getSimpleName();
	public static final int STARTUP = 7001;

	public StartupRequest() {
		super(new LogListener());
	}

	public void start() {
		PatchUpdateParam param = new PatchUpdateParam();
		param.setPatch_id(AppPrefs.getPatchId());
		// The param reaches invoke as args[0].
		pendingTasks.put(STARTUP, dispatcher.run(STARTUP, param));
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		Gson gson = new GsonBuilder().serializeNulls().create();
		String response = ApiRequester.postEncrypted(gson.toJson(new RequestParam("client.startup", (PatchUpdateParam) args[0])));
		if (!validateResponse(response)) {
			// A reply that fails validation yields null, and no patch step runs.
			return null;
		}
		PatchUpdateModel model = gson.fromJson(new JSONObject(response).getString("data"), PatchUpdateModel.class);
		PatchUpdateModel.PatchInfo patch = model == null ? null : model.patch_info;
		// Example: stored id 2 and patch_id 3 save the file as files/patch/<pkg_code>_3.patch and
		// then store 3. A failed download leaves the id at 2, so it is retried on the next start.
		if (patch != null && patch.patch_id > AppPrefs.getPatchId()) {
			File dir = new File(AppHelper.getFilesDirPath() + "/patch");
			dir.mkdirs();
			String path = dir.getAbsolutePath() + "/" + patch.pkg_code + "_" + patch.patch_id + ".patch";
			if (new HttpDownloader().download(patch.down_url, path, new Handler(Looper.getMainLooper()))) {
				AppPrefs.setPatchId(patch.patch_id);
			}
		}
		// The model is returned whether or not a patch was present or downloaded.
		return model;
	}

	/**
	 * Success and cancel are ignored; only errors are logged.
	 */
	private static class LogListener implements ResultListener {
		@Override
		public void onSuccess(int requestCode, Object result, Object... obj) {
		}

		@Override
		public void onError(int requestCode, Exception e, Object... obj) {
			Logger.error(TAG, "startup", "启动上报失败", e);
		}

		@Override
		public void onCancelled(int requestCode, Object... obj) {
		}
	}
}
