/*
 * Fetches one ad description for three ad slots. Each slot differs only in its slot id, its two
 * size numbers and its request code. All three codes go through fetchAdInfo, which skips the
 * RequestParam envelope and validateResponse that the other services use. Instead it posts
 * Base64-encoded JSON as a form field to an ad URL, and treats a reply code of 200 with an ad
 * present as success. Any other reply gives null.
 */
package cn.fendedex.assistant.http.api;

import android.util.Base64;

import bolts.Task;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.BytesPoster;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.http.vo.param.other.XianguoAdvParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.LogHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URL;
import java.net.URLEncoder;

public class XianguoAdService extends BaseHttpService {
	public static final int AD_FULLSCREEN = 8000304;
	public static final int AD_BANNER_SMALL = 8010801;
	public static final int AD_BANNER_LARGE = 8020703;

	public XianguoAdService(ResultListener l) {
		super(l);
	}

	public void requestFullscreenAd(){
		XianguoAdvParam param = new XianguoAdvParam("YOUR_FULLSCREEN_AD_SLOT_ID", 480, 640);
		Task.TaskCompletionSource task = dispatcher.run(AD_FULLSCREEN, param);
		// As in the other services, the completion source is kept by code so waitForTask can
		// cancel it. A repeat request replaces the stored one.
		pendingTasks.put(AD_FULLSCREEN, task);
	}

	public void requestBannerAd(){
		XianguoAdvParam param = new XianguoAdvParam("YOUR_SMALL_BANNER_AD_SLOT_ID", 480, 80);
		Task.TaskCompletionSource task = dispatcher.run(AD_BANNER_SMALL, param);
		pendingTasks.put(AD_BANNER_SMALL, task);
	}

	public void requestLargeBannerAd(){
		XianguoAdvParam param = new XianguoAdvParam("YOUR_LARGE_BANNER_AD_SLOT_ID", 480, 160);
		Task.TaskCompletionSource task = dispatcher.run(AD_BANNER_LARGE, param);
		pendingTasks.put(AD_BANNER_LARGE, task);
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		// Codes other than the three ad codes fall through and return null.
		XianguoAdvModel.AdInfo result = null;
		switch (requestCode) {
			case AD_FULLSCREEN:
			case AD_BANNER_SMALL:
			case AD_BANNER_LARGE:
				result = fetchAdInfo((XianguoAdvParam)args[0], requestCode);
				break;
			default:
				break;
		}
		return result;
	}

	private XianguoAdvModel.AdInfo fetchAdInfo(XianguoAdvParam param, int requestCode) throws Exception {

		XianguoAdvModel.AdInfo result = null;

		BytesPoster poster = new BytesPoster();
		Gson gson = new GsonBuilder().serializeNulls().create();

		// Only the slot param is serialized here, without the client, token and id fields that
		// RequestParam adds elsewhere.
		String reqJson = gson.toJson(param);
		LogHelper.Logger.info("XianguoAdService", "requestData", "\n"+reqJson);

		// the request body is the Base64-encoded JSON sent as a url-encoded form field
		byte[] edata = Base64.encode(reqJson.getBytes(), Base64.DEFAULT);
		byte[] req = ("json=" + URLEncoder.encode(new String(edata), "utf-8")).getBytes();
		// 广告服务地址取设置 adv_url, 相对地址按服务器地址解析
		String advUrl = new URL(new URL(AppPrefs.getServerUrl()), AppState.appContext.getString(R.string.adv_url)).toString();
		// The fullscreen ad gets a limit of 2000 and the banners 10*1000, passed as the third
		// argument to BytesPoster.post.
		byte[] resp = poster.post(advUrl, req, requestCode == AD_FULLSCREEN? 2000 : 10*1000);
		String respJson = new String(resp);
		LogHelper.Logger.info("XianguoAdService", "resultData", "\n" + respJson);

		// Gson returns null for an empty reply, which the null check below catches.
		XianguoAdvModel model = gson.fromJson(respJson, XianguoAdvModel.class);
		// ad_list holds a single AdInfo, so success yields exactly one ad. Any other code, or a
		// missing ad, leaves the result null.
		if (model != null  && model.code == 200 && model.ad_list != null) {
			result = model.ad_list;
			LogHelper.Logger.info("XianguoAdService", "result", "\n" + result.interaction_type + "\n" + result.image_url + "\n" + result.click_url);
		}

		return result;
	}
}
