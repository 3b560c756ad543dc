/*
 * Each public method queues one request through dispatcher.run, with a service name and param
 * under a fixed request code, and invoke makes the call and shapes the result according to that
 * code. The all-games and homepage results are saved to GameCache before being returned. The share
 * code comes back as its code string, and any code not listed in the switch is parsed as a banner
 * list. The five gamelist banner methods share GAMELIST_BANNER and differ only in their tag.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.base.request.ApiRequester;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.other.ParseCodeModel;
import cn.fendedex.assistant.http.vo.param.game.AllGamesParam;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.http.vo.param.other.BannerByTagParam;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.http.vo.param.other.HomepageParam;
import cn.fendedex.assistant.http.vo.param.other.ParseCodeParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * 页面公共数据请求: 各位置的banner、首页数据、游戏列表、分享口令和充值卡支付.
 * banner 请求的结果为 List&lt;BannerByTagModel&gt;.
 */
public class ApiRequest extends BaseHttpService {
	/**
	 * invoke's switch treats every code not listed there as a banner request, so a new non-banner
	 * code also needs its own case.
	 */
	public static final int SPLASH_BANNER = 9005;
	public static final int SPLASH_SHOW_BANNER = 10000;
	public static final int USERCENTER_BANNER = 9004;
	public static final int GAMELIST_BANNER = 9000;
	public static final int EQUIP_BANNER = 93235264;
	public static final int ALL_GAMES = 3000;
	public static final int HOMEPAGE = 65464156;
	public static final int PARSE_CODE = 65464157;
	public static final int SHARE_CODE = 65464158;
	public static final int CARD_PAY = 9656;

	public ApiRequest(ResultListener listener) {
		super(listener);
	}

	/** 启动页banner */
	public void execute() {
		requestBanner(SPLASH_BANNER, BannerByTagParam.TAG_SPLASH);
	}

	/** 启动结束后在主页显示的图片 */
	public void refreshData() {
		requestBanner(SPLASH_SHOW_BANNER, BannerByTagParam.TAG_SPLASH_SHOW);
	}

	/** 个人中心中部banner */
	public void sendRequest() {
		requestBanner(USERCENTER_BANNER, BannerByTagParam.TAG_USERCENTER_MIDDLE);
	}

	/** 装备道具游戏列表banner */
	public void requestBanners() {
		requestBanner(EQUIP_BANNER, BannerByTagParam.TAG_APP_EQUIP);
	}

	public void requestDcBanner() {
		requestBanner(GAMELIST_BANNER, BannerByTagParam.TAG_GAMELIST_DC);
	}

	public void requestScBanner() {
		requestBanner(GAMELIST_BANNER, BannerByTagParam.TAG_GAMELIST_SC);
	}

	public void requestSdcBanner() {
		requestBanner(GAMELIST_BANNER, BannerByTagParam.TAG_GAMELIST_SDC);
	}

	public void requestYxbBanner() {
		requestBanner(GAMELIST_BANNER, BannerByTagParam.TAG_GAMELIST);
	}

	public void requestAllBanner() {
		requestBanner(GAMELIST_BANNER, BannerByTagParam.TAG_GAMELIST_ALL);
	}

	/**
	 * 热门游戏与全部游戏, 保存到GameCache, 结果为AllGameModel
	 */
	public void load() {
		AllGamesParam param = new AllGamesParam();
		// Asks for 20 hot games along with the full alphabetical game list.
		param.setHot_game_quantity(20);
		// No model class is passed; invoke chooses AllGameModel from the request code.
		pendingTasks.put(ALL_GAMES, dispatcher.run(ALL_GAMES, "game.get_hot_game_and_all_game_by_alphabet", param));
	}

	/** 首页数据, 保存到GameCache */
	public void send(HomepageParam param) {
		pendingTasks.put(HOMEPAGE, dispatcher.run(HOMEPAGE, "other.get_homepage_info", param));
	}

	/** 解析分享口令 */
	public void send(ParseCodeParam param) {
		pendingTasks.put(PARSE_CODE, dispatcher.run(PARSE_CODE, "other.parse_share_code", param));
	}

	/** 获取分享口令, 结果为口令字符串 */
	public void getShareCode(GetShareCodeParam param) {
		pendingTasks.put(SHARE_CODE, dispatcher.run(SHARE_CODE, "other.get_share_code", param));
	}

	/** 充值卡支付订单 */
	public void sendCardPay(OrderPayParam param) {
		pendingTasks.put(CARD_PAY, dispatcher.run(CARD_PAY, "order.pay_by_card", param));
	}

	private void requestBanner(int requestCode, String tag) {
		BannerByTagParam param = new BannerByTagParam();
		param.setTag(tag);
		// Every banner tag uses the same service; only the tag and the request code differ, and
		// invoke's default branch parses the results.
		pendingTasks.put(requestCode, dispatcher.run(requestCode, "other.get_banner_by_tag", param));
	}

	@Override
	public Object invoke(int requestCode, Object... args) throws Exception {
		Gson gson = new GsonBuilder().serializeNulls().create();
		String response = ApiRequester.postEncrypted(gson.toJson(new RequestParam((String) args[0], (BaseParam) args[1])));
		if (!validateResponse(response)) {
			return null;
		}
		// getString throws when data is missing, whereas HttpRequester falls back to an empty
		// string.
		String data = new JSONObject(response).getString("data");
		switch (requestCode) {
			case ALL_GAMES:
				AllGameModel allGames = gson.fromJson(data, AllGameModel.class);
				// Saved before being returned, so GameCache is updated even if the listener
				// ignores the result.
				GameCache.saveAllGame(allGames);
				return allGames;
			case HOMEPAGE:
				HomepageModel homepage = gson.fromJson(data, HomepageModel.class);
				GameCache.saveHomepageModel(homepage);
				return homepage;
			case PARSE_CODE:
				return gson.fromJson(data, ParseCodeModel.class);
			case SHARE_CODE:
				// optString returns an empty string when the code key is absent.
				return new JSONObject(data).optString("code");
			case CARD_PAY:
				return gson.fromJson(data, PayModel.class);
			default:
				// The banner data must contain a banner_list array. For example, SPLASH_BANNER and
				// GAMELIST_BANNER both end up here and produce a List<BannerByTagModel>.
				return JsonUtil.parseJsonListFromArray(new JSONObject(data).getJSONArray("banner_list"), BannerByTagModel.class);
		}
	}
}
