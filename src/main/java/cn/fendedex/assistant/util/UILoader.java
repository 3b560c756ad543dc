package cn.fendedex.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.FendedexWebHuodongActivity;
import cn.fendedex.assistant.activity.FendedexWebKefuActivity;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.XianguoAdvWebActivity;
import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.message.MessageCenterDetailActivity;
import cn.fendedex.assistant.activity.order.OrderChatActivity;
import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.DcDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.api.ApiClient;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.http.vo.param.push.PushMsgLogParam;
import cn.fendedex.assistant.util.crypto.Md5Util;
import cn.fendedex.assistant.util.log.LogType;
import cn.fendedex.assistant.util.log.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 打开页面模块
 * 
 */
public class UILoader {
	/***
	 * 打开页面
	 * @param act 调用页面对象
	 * @param type 统计类型
	 * @param url 页面地址
	 * @param title 页面标题
	 */
	public static void openPage(Activity act,String type,String url,String title){
		// Opens the page with no share text or logo, and with backToMain false.
		reportAndOpenPage(act,type,url,title,null,null,false);
	}
	
	/***
	 * 打开页面含分享功能
	 * @param act 调用页面对象
	 * @param type 统计类型
	 * @param url 页面地址
	 * @param title 页面标题
	 */
	public static void openPageWithShare(Activity act,String type,String url,String title,String shareDesc,String shareLogo){
		reportAndOpenPage(act,type,url,title,shareDesc,shareLogo,false);
	}
	
	/***
	 * 打开页面
	 * @param act 调用页面对象
	 * @param type 统计类型
	 * @param url 页面地址
	 * @param title 页面标题
	 * @param shareDesc 分享文字
	 * @param shareLogo 分享图片地址
	 * @param backToMain 是返回首页
	 */
	public static void reportAndOpenPage(Activity act,String type,String url,String title,String shareDesc,String shareLogo,boolean backToMain){
		// An empty URL stops the method before anything is reported or opened.
		if (StringUtils.isEmpty(url))
			return;
		
		// The visit report is sent before the page opens. Its result is discarded by
		// EmptyHttpCallback, so the report's outcome does not affect navigation.
		ApiClient client = new ApiClient(new EmptyHttpCallback());
		client.reportVisit(type, title, url);
		loadActivityUrl(act, url, title, shareDesc,shareLogo, backToMain);
	}
	
	/**
	 * Same as reportAndOpenPage but without the visit report and without share data.
	 */
	public static void openTitledPage(Activity act, String url, String title){
		loadActivityUrl(act, url, title, null,null, false);
	}
	
	/**
	 * Both branches start the activity from act. Scheme links lose title, share data and
	 * backToMain, because only the link's own query parameters become extras.
	 */
	public static void loadActivityUrl(Activity act, String url, String title, String shareDesc,String shareLogo, boolean backToMain){
		if (StringUtils.isEmpty(url))
			return;
		
		// A link containing "login=8868" is dropped without any message when the token is not
		// valid.
		if(url.contains("login=8868") && !AppHelper.isTokenValid()){
			return;
		}
		//process activity or url
		if(url.startsWith("fendedex://")){
			try {
				Uri uri = Uri.parse(url);
				// An unknown host makes Class.forName throw. The exception is caught below and
				// logged, and nothing opens.
				Class<?> activityClass = Class.forName("cn.fendedex.assistant.activity." + uri.getHost());
				Intent it = new Intent();
				it.setClass(act, activityClass);

				// 以"_"开头的参数值按整数传递
				for (String key : uri.getQueryParameterNames()) {
					// For each name, getQueryParameter returns only the first decoded value.
					String value = uri.getQueryParameter(key);
					try {
						// A value such as "_12" becomes the int 12. "_abc" fails to parse, so the
						// catch stores the string "_abc" instead.
						if (value.startsWith("_"))
							it.putExtra(key, Integer.parseInt(value.substring(1)));
						else
							it.putExtra(key, value);
					} catch (Exception e) {
						it.putExtra(key, value);
					}
				}
				
				act.startActivity(it);
			} catch (Exception e) {
				// Any failure in this branch, such as a missing class or an activity that cannot
				// be started, is only logged. There is no fallback to the web page.
				Logger.error("UILoader", "loadHuodongUrl", e.getMessage());
			}
		} else {
			// Every URL that does not use the scheme goes to the web activity. The share extras
			// may be null.
			Intent intent = new Intent();
			intent.setClass(act, FendedexWebHuodongActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			intent.putExtra("backToMain", backToMain);
			intent.putExtra("shareDesc",shareDesc);
			intent.putExtra("shareLogo",shareLogo);
			act.startActivity(intent);
		}
	}

	
	/**
	 * 网页当前所在的主机是否为host. 供JS接口调用: 它们在JavaBridge线程上, 网址在主线程上读取.
	 */
	public static boolean isPageOnHost(final WebView webView, String host) {
		// The FutureTask wraps the WebView URL read so that the read can run on the main thread.
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				return webView.getUrl();
			}
		});
		// task.get() waits until the main thread runs the posted task. The caller must therefore
		// not be the main thread, or the wait could never end.
		AppState.mainHandler.post(task);
		try {
			String current = task.get();
			// A null URL, a null host, or a URL without a host gives false. Otherwise the hosts
			// are compared ignoring case.
			return current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
		} catch (Exception e) {
			// Interruption or a failure inside the task also gives false.
			return false;
		}
	}

	
	/***
	 * 给url加上统计信息，添加登录信息和令牌
	 * @param url
	 * @return
	 */
	public static String appendAuthParams(String url) {
		// A null URL is returned unchanged.
		if (url != null) {
			StringBuilder params = new StringBuilder();
			params.append("isApp=1");
			params.append("&app_v=" + AppHelper.getVersionName());
			// The current time in milliseconds is included, so two calls on the same URL give
			// different results.
			params.append("&app_t=" + System.currentTimeMillis());
			params.append("&fr=" + AppHelper.getInstallChannel());

			//登录信息
			int uid = AppPrefs.getMemberInfo().getUid();
			// The uid and key are added only for a uid above 0. For example, uid 42 gives the key
			// md5("SIGN_SALT42cn.fendedex.assistant").
			if(uid > 0)
			{
				String keyPlain = "SIGN_SALT" + uid + "cn.fendedex.assistant";
				String key = Md5Util.md5(keyPlain);
				params.append("&app_uid=" + uid + "&app_key=" + key);
			}
			//令牌
			String token = AppPrefs.getToken();
			// The token is added only when it is non-empty.
			if(StringUtils.isNotEmpty(token)){
				params.append("&app_token=" + token);
			}

			// The separator depends on whether the URL already has a "?". For example, "a.html"
			// becomes "a.html?isApp=1&app_v=...", while "a.html?x=1" becomes
			// "a.html?x=1&isApp=1...".
			if (url.indexOf("?") != -1) {
				url = url + "&" + params;
			} else {
				url = url + "?" + params;
			}
		}
		return url;
	}

	/**
	 * Appends "?order_id=" and orderId to url as they are, then opens the page without a visit
	 * report.
	 */
	public static void openUrlForOrder(Activity act, String title, String url, String orderId) {
		StringBuilder afterUrl = new StringBuilder();
		afterUrl.append(url);
		afterUrl.append("?order_id=" + orderId);

		openTitledPage(act, afterUrl.toString(), title);
	}

	public static void openUpgradeFeedback(Activity act){
		// The path is resolved against the app web base URL from AppPrefs, as the other help pages
		// are.
		String url = AppPrefs.getAppWebUrl() + "channelFeedback/duoku.html";
		openTitledPage(act, url, "多酷渠道升级百度反馈");
	}

	// 用内嵌浏览器打开客服页面
	public static void openCustomerService(Activity act) {
		
		// Opens the customer-service chat directly in the kefu web activity, with no token check
		// and no visit report.
		Intent it = new Intent();
		it.setClass(act, FendedexWebKefuActivity.class);
		it.putExtra("url", AppPrefs.getAppWebUrl() + "chat-in.jsp");
		it.putExtra("title", "在线客服");
		act.startActivity(it);
	}

	//android 4.4以及以上版本使用h5聊天内容，4.3以下版本仍使用原始样式
	public static void openOrderChat(Activity act, String orderId, String orderGoodsName, boolean enableChat)
	{
		// Opens the order chat with the owner flag false. openOrderChatAsOwner differs only in
		// setting that flag to true.
		launchOrderChat(act, orderId, orderGoodsName, enableChat, false);
	}

	public static void openOrderChatAsOwner(Activity act, String orderId, String orderGoodsName, boolean enableChat)
	{
		launchOrderChat(act, orderId, orderGoodsName, enableChat, true);
	}

	//打开订单聊天界面
	private static void launchOrderChat(Activity act, String orderId, String orderGoodsName, boolean enableChat, boolean fromBuyerOptiones)
	{
		// Without a valid token nothing opens and the caller is not notified.
		if (!AppHelper.isTokenValid())
			return;

		//android 4.4以及以上版本使用h5聊天内容，4.3以下版本仍使用原始样式
		int version = Build.VERSION.SDK_INT;
		// API level 19 is Android 4.4. Older devices, and any call with chat disabled, get the
		// native OrderChatActivity. That activity gets chat_type 1 only for the owner variant.
		if(version < 19 || !enableChat)
		{
			Intent intent = new Intent(act, OrderChatActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_goods_name", orderGoodsName);
			intent.putExtra("enable_chat", enableChat);
			if(fromBuyerOptiones)
			{
				intent.putExtra("chat_type", 1);
			}
			act.startActivity(intent);
		}

		else
		{
			String confirm;
			// role is "1" for the owner variant and "0" otherwise. Only the goods name is
			// URI-encoded; the uid and orderId are inserted as they are.
			String url = AppPrefs.getAppWebUrl() + "chat-in.jsp" +
					"?app_uid=" + AppPrefs.getUid() + "&order_id=" + orderId + "&order_name=" + Uri.encode(orderGoodsName) + "&role=" + (fromBuyerOptiones ? "1" : "0");

			//聊天连接需要传签名
			if(StringUtils.isNotEmpty(orderId))
			{
				// chat_key is md5("SIGN_SALT" + orderId + "cn.fendedex.assistant"). For example,
				// order "123" gives md5("SIGN_SALT123cn.fendedex.assistant"). An empty orderId
				// leaves chat_key off.
				confirm = orderId;
				String keyPlain = "SIGN_SALT" + confirm + "cn.fendedex.assistant";
				String key = Md5Util.md5(keyPlain);

				url += "&chat_key=" + key;
			}

			Intent it = new Intent();
			it.setClass(act, FendedexWebKefuActivity.class);
			it.putExtra("url", url);
			it.putExtra("title", "订单客服");
			act.startActivity(it);
		}
	}

	// 用内嵌浏览器打开qq验证页面
	public static void openQqVerification(Activity act, String qq) {
		StringBuilder url = new StringBuilder();
		// The qq value is appended without encoding, after the fixed "__v=mobile" parameter.
		url.append(AppPrefs.getKefuVerifyUrl() + "?__v=mobile");
		url.append("&qq=" + qq);

		openTitledPage(act, url.toString(), "客服验证");
	}

	// 打开仲裁聊天
	public static void openArbitrationChat(Activity act, String orderId) {
		String confirm;
		// Uses the same chat page and the same chat_key signing as the order chat, but marks the
		// page as arbitration with zhongcai=1 and sends no role.
		String url = AppPrefs.getAppWebUrl() + "chat-in.jsp" + 
				"?app_uid=" + AppPrefs.getUid() + "&order_id=" + orderId + "&zhongcai=1";
		
		//仲裁连接需要传签名
		if(StringUtils.isNotEmpty(orderId)){
			confirm = orderId;
			String keyPlain = "SIGN_SALT" + confirm + "cn.fendedex.assistant";
			String key = Md5Util.md5(keyPlain);
			
			url += "&chat_key=" + key;
		}
		
		Intent it = new Intent();
		it.setClass(act, FendedexWebKefuActivity.class);
		it.putExtra("url", url);
		it.putExtra("title", "仲裁");
		act.startActivity(it);
	}
	
	// 打开投诉聊天
	public static void openComplaintChat(Activity act, String orderId) {
		String confirm;
		// Same as the arbitration chat, except that the flag is tousu=1 and the title differs.
		String url = AppPrefs.getAppWebUrl() + "chat-in.jsp" + 
				"?app_uid=" + AppPrefs.getUid() + "&order_id=" + orderId + "&tousu=1";
		
		//投诉连接需要传签名
		if(StringUtils.isNotEmpty(orderId)){
			confirm = orderId;
			String keyPlain = "SIGN_SALT" + confirm + "cn.fendedex.assistant";
			String key = Md5Util.md5(keyPlain);
			
			url += "&chat_key=" + key;
		}
		
		Intent it = new Intent();
		it.setClass(act, FendedexWebKefuActivity.class);
		it.putExtra("url", url);
		it.putExtra("title", "订单投诉");
		act.startActivity(it);
	}

	// 账号审核说明
	public static void openAccountReviewHelp(Activity act) {
		openTitledPage(act, AppPrefs.getAppWebUrl() + "public/help_publish_zh.html", "账号审核说明");
	}

	// 装备审核说明
	public static void openEquipReviewHelp(Activity act) {
		openTitledPage(act, AppPrefs.getAppWebUrl() + "public/help_publish_zb.html", "装备审核说明");
	}

	// 代金券使用说明
	public static void openVoucherHelp(Activity act, String productId) {
		// productId is sent to the page as its channelId parameter.
		openTitledPage(act, AppPrefs.getAppWebUrl() + "public/help_sz_product_desc.html?channelId=" + productId, "代金券使用说明");
	}

	public static void openSellProcessHelp(Activity act) {
		openTitledPage(act, AppPrefs.getAppWebUrl() + "public/help_publish_process.html", "出售流程");

	}

	/**
	 * Starts the adverts web activity directly, with no empty-URL check, login check or visit
	 * report.
	 */
	public static void openXianguoAdv(Activity act, String url, String title, boolean backToMain){
		Intent it = new Intent();
		it.setClass(act, XianguoAdvWebActivity.class);
		it.putExtra("url", url);
		it.putExtra("title", title);
		it.putExtra("backToMain", backToMain);
		act.startActivity(it);
	}
	
	/**
	 * Reads the login and game details from an Intent sent by the SDK caller, replaces the stored
	 * member info, and opens the game page.
	 */
	public static void handleSdkLaunch(Activity act, Intent intent) {
		try {
			MemberInfo m = new MemberInfo();
			
			int uid=0;
			try
			{
				// A missing or non-numeric "uid" string makes the parse fail, so uid falls back to
				// 0.
				uid = Integer.parseInt(intent.getStringExtra("uid"));
			}
			catch (Exception e)
			{
				uid = 0;
			}
			m.setUid(uid);
			m.setToken(intent.getStringExtra("token"));
			// The saved member info replaces what AppPrefs held before, even when uid is 0 or the
			// token is null.
			AppPrefs.saveMemberInfo(m);
			
			// These int extras default to 0 and are turned into strings, so a missing gameId
			// becomes "0".
			String gameId = intent.getIntExtra("gameId", 0) + "";
			String channelId = intent.getIntExtra("channelId", 0) + "";
			String gameName = intent.getStringExtra("gameName");
			String type = intent.getIntExtra("type", 0) + "";
			
			Intent it = new Intent(act, GameInfoActivity.class);
			it.putExtra("gameId", gameId);
			it.putExtra("channelId", channelId);
			it.putExtra("gameName", gameName);
			it.putExtra("game_image_url", "");//无图片地址
			// The SDK type codes are mapped to the game page's tabs: 4 to 1, 5 to 2, 6 to 3, 3 to
			// 4 and 1 to 5. Any other value, including 2 and a missing 0, falls back to 1.
			if(type.equals("4")){
				it.putExtra("type", 1);
			}else if(type.equals("5")){
				it.putExtra("type", 2);
			}else if(type.equals("6")){
				it.putExtra("type", 3);
			}else if(type.equals("3")){
				it.putExtra("type", 4);
			}else if(type.equals("1")){
				it.putExtra("type", 5);
			}else{
				it.putExtra("type", 1);
			}
			act.startActivity(it);
		} catch (Exception e) {
			// Any exception is logged and no page opens.
			Logger.error("UILoader", "processSdkData", e.getMessage());

		}
	}

	
	/***
	 * deepLink的处理
	 * @param act 调用页面对象
	 * @param uri 地址
	 */
	public static void handleDeepLink(Activity act, Uri uri){
		// The URI path selects the target page. The query parameter "t" carries the id or URL for
		// that page.
		String path = uri.getPath();
		// 参数
		String parameter = uri.getQueryParameter("t");
		
		try {
			// For /hd, the page opens only if "t" starts with the app web base URL. Anything else
			// is ignored.
			if("/hd".equals(path)){
				//活动
				if (parameter != null && parameter.startsWith(AppPrefs.getAppWebUrl()))
					openTitledPage(act, parameter, "");
			}else if("/sc".equals(path)){
				Intent intent = new Intent(act, ScDetailActivity.class);
				intent.putExtra("product_id", parameter);
				act.startActivity(intent);
			}else if("/dc".equals(path) || "/sdc".equals(path)){
				Intent intent = new Intent(act, DcDetailActivity.class);
				intent.putExtra("product_id", parameter);
				act.startActivity(intent);
			}else if("/zh".equals(path)){
				//账号
				Intent intent = new Intent(act, GoodsInfoActivity.class);
				intent.putExtra("product_id", parameter);
				act.startActivity(intent);
			}else if("/yxb".equals(path)){
				//游戏币
				Intent intent = new Intent(act, CoinDetailActivity.class);
				intent.putExtra("product_id", parameter);
				act.startActivity(intent);
			}else if("/equip".equals(path)){
				//装备
				Intent intent = new Intent(act, EquipDetailActivity.class);
				intent.putExtra("product_id", parameter);
				act.startActivity(intent);
			}else if("/lb".equals(path)){
				//礼包
				Intent intent = new Intent(act, GiftPackageDetailActivity.class);
				// A non-numeric or missing "t" throws here. The exception is caught at the end and
				// logged, and nothing opens.
				int id = Integer.parseInt(parameter);
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				intent.putExtras(bundle);
				act.startActivity(intent);
			}else if("/game".equals(path)){
				//游戏页面，参数为"游戏id,游戏名字"
				String gameId=parameter.split(",")[0];
				String gameName=parameter.split(",")[1];
					
				Intent intent=new Intent(act,GameInfoActivity.class);
				intent.putExtra("packageName", "");//无包名
				intent.putExtra("type", 1);
				intent.putExtra("gameId",gameId);//游戏id
				intent.putExtra("gameName", gameName);//游戏名字
				intent.putExtra("game_image_url", "");
				act.startActivity(intent);
			}else if("/sell_order".equals(path)){
				//订单标签页
				Intent intent=new Intent(act,MainActivity.class);
				// Opens MainActivity with sell_order=1. A path that matches none of these branches
				// opens nothing.
				intent.putExtra("sell_order", 1);
				act.startActivity(intent);
			}
		} catch (Exception e) {
			Logger.error("UILoader", "handleDeepLink", e.getMessage());
		}
	}
	
	/***
	 * 处理推送通知的点击
	 * @param act 调用页面对象
	 */
	public static void handlePushClick(Activity act){
		// Without extras the click is ignored and nothing is reported.
		Bundle extra = act.getIntent().getExtras();
		if (extra != null) {
			// 消息id
			int id = extra.getInt("id");
			String type = extra.getString("type");
			String title = extra.getString("title");
			String content = extra.getString("content");
			String brief = extra.getString("brief");
			String effect_time = extra.getString("effect_time");
			String end_time = extra.getString("end_time");
			
			//统计打开推送通知
			PushMsgLogParam param = new PushMsgLogParam();
			// Every click that has extras is reported as MESSAGE_CLICK before any page opens. The
			// ApiClient gets a null callback.
			param.msgId = id;
			param.msgTitle = title;
			ApiClient client = new ApiClient(null);
			client.reportPushMessage(param, LogType.MESSAGE_CLICK);
			
			//消息实体
			MessageCenterModel model = new MessageCenterModel();
			// The model is passed to the detail page for the "html" and "txt" types.
			model.setId(id);
			model.setType(type);
			model.setTitle(title);
			model.setContent(content);
			model.setBrief(brief);
			
			//消息跳转
			if("url".equals(type)){
				//链接类型 直接用内嵌浏览器打开
				UILoader.openTitledPage(act, content, title);
			}else if("html".equals(type)){
				// HTML类型的详情
				Intent intent = new Intent(AppState.appContext, MessageCenterDetailActivity.class);
				intent.putExtra("model", model);
				act.startActivity(intent);
			} else if ("txt".equals(type)) {
				//文本消息使用消息详情页面
				Intent intent = new Intent(AppState.appContext, MessageCenterDetailActivity.class);
				intent.putExtra("model", model);
				act.startActivity(intent);
			} else if ("order".equals(type)) {
				//订单类型消息直接转入订单详细
				Intent intent = new Intent(AppState.appContext, OrderDetailActivity.class);
				// For "order" messages, content holds the order id. Any type not handled here is
				// reported but opens nothing.
				intent.putExtra("order_id", content);
				act.startActivity(intent);
			}
		}
	}
}
