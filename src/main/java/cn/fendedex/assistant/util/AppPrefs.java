/*
 * Stores and reads the app's local settings, the signed-in member's profile, server-supplied
 * configuration and assorted flags in one SharedPreferences file named by PREFS_NAME. Every public
 * method reaches the shared static prefs handle through ensurePrefs, which needs the application
 * context from AppHelper. Simple values pass through the private typed save and get helpers. The
 * server configuration is kept as one Gson JSON string that getAppConfig deserializes afresh on
 * each call, and the config getters read from it with fallbacks. Writes use commit, so they finish
 * synchronously and report success, and all writes except setScAsk and setReminderOrderTime run
 * inside static synchronized methods that lock on the class.
 */
package cn.fendedex.assistant.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.CookieManager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.entity.game.EquipStore;
import cn.fendedex.assistant.entity.game.FvHelpTextUrl;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.homepage.EnterType;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.entity.homepage.NavigateLogo;
import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.RegisteGuideModel;
import cn.fendedex.assistant.http.vo.model.user.RegisterModel;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 持久化数据工具类
 */
public class AppPrefs{
	/**
	 * Used as the log tag when cookie removal fails in clearUserInfo.
	 */
	public static final String TAG = AppPrefs.class.getSimpleName();
	/**
	 * File name of the preferences store; changing it points every accessor at a new, empty file,
	 * so all reads fall back to their defaults.
	 */
	public static final String PREFS_NAME = "cn.fendedex.assistant.prefs";
	/**
	 * Each KEY_ constant is the stored entry name for one value; renaming one makes previously
	 * saved data unreachable, and reads then return their defaults.
	 */
	private static final String KEY_APP_CONFIG_DATA = "cn.fendedex.assistant.prefs.app.config.data";
	private static final String KEY_SERVER_URL = "cn.fendedex.assistant.prefs.server.url";
	private static final String KEY_CFG_URL = "cn.fendedex.assistant.prefs.cfg.url";
	private static final String KEY_IMAGE_SERVER_URL = "cn.fendedex.assistant.prefs.image.server.url";
	private static final String KEY_TRADE_DETAIL_URL = "cn.fendedex.assistant.prefs.user.trade.detail.url";
	private static final String KEY_WITHDRAW_URL = "cn.fendedex.assistant.prefs.user.withdraw.url";
	private static final String KEY_HELP_URL = "cn.fendedex.assistant.prefs.user.help.url";
	private static final String KEY_LOG_UPLOAD_URL = "cn.fendedex.assistant.prefs.user.log.upload.url";
	private static final String KEY_PUSH_ONEHOUR_MAX = "cn.fendedex.assistant.prefs.user.push.onehour.max";
	private static final String KEY_REGISTER_NOTICE_TEXT = "cn.fendedex.assistant.prefs.usercenter.register.notice.text";
	private static final String KEY_KEFU_VERIFY_URL = "cn.fendedex.assistant.prefs.kefu.verify.url";
	private static final String KEY_INVITE_REGISTER_URL = "cn.fendedex.assistant.prefs.user.invite.register.url";
	private static final String KEY_INVITE_REGISTER_TEXT = "cn.fendedex.assistant.prefs.user.invite.register.text";
	private static final String KEY_HOMEPAGE_TEXTLINK_URL = "cn.fendedex.assistant.prefs.user.homepage.textlink.url";
	private static final String KEY_HOMEPAGE_TEXTLINK_TEXT = "cn.fendedex.assistant.prefs.user.homepage.textlink.text";
	private static final String KEY_SI = "cn.fendedex.assistant.prefs.si";
	private static final String KEY_TMP_USERNAME = "cn.fendedex.assistant.prefs.tmp.username";
	private static final String KEY_RESOURCE_VERSION = "cn.fendedex.assistant.prefs.resource.version";
	private static final String KEY_GAME_WHITE_LIST_VERSION = "cn.fendedex.assistant.prefs.game.white.list.version";
	private static final String KEY_MIUI_SETTING_CHECKED = "cn.fendedex.assistant.prefs.miui.setting.checked";
	private static final String KEY_PACKAGE_LAST_UPLOAD = "cn.fendedex.assistant.prefs.package.last_upload";
	private static final String KEY_GAME_FUZZY_MATCHING_HASH = "cn.fendedex.assistant.prefs.game.fuzzy.matching.list.hash";
	private static final String KEY_USER_UID = "cn.fendedex.assistant.prefs.user.uid";
	private static final String KEY_USER_NICKNAME = "cn.fendedex.assistant.prefs.user.nickname";
	private static final String KEY_USER_MOBILE = "cn.fendedex.assistant.prefs.user.mobile";
	private static final String KEY_USER_QQ = "cn.fendedex.assistant.prefs.user.qq";
	private static final String KEY_USER_BALANCE = "cn.fendedex.assistant.prefs.user.balance";
	private static final String KEY_USER_SET_PAY_PWD = "cn.fendedex.assistant.prefs.user.is.set.pay.pwd";
	private static final String KEY_USER_SET_PWD_QUESTION = "cn.fendedex.assistant.prefs.user.is.set.pwd.question";
	private static final String KEY_USER_TOKEN = "cn.fendedex.assistant.prefs.user.token";

	private static final String KEY_USER_BIRTHDAY = "cn.fendedex.assistant.prefs.user.birthday";
	private static final String KEY_JPUSH_REGID = "cn.fendedex.assistant.prefs.jpush.regid";
	private static final String KEY_JPUSH_REGID_SENT = "cn.fendedex.assistant.prefs.jpush.regid.sent";
	/**
	 * Some keys, such as this one, use a short pref_ form instead of the package prefix; they
	 * share the same file, so the only requirement is that every key string stays distinct.
	 */
	private static final String KEY_WIFI_DOWNLOAD_SWITCHER = "pref_wifi_download_switcher";
	private static final String KEY_GIFT_MSG_REMIND = "cn.fendedex.assistant.prefs.gift.msg.remind.status";
	private static final String KEY_CUSTOMER_MSG_REMIND = "cn.fendedex.assistant.prefs.customer.msg.remind.status";
	private static final String KEY_SYSTEM_MSG_REMIND = "cn.fendedex.assistant.prefs.system.msg.remind.status";
	private static final String KEY_TRADE_MSG_REMIND = "cn.fendedex.assistant.prefs.trade.msg.remind.status";
	private static final String KEY_GAME_SEARCH_HISTORY = "cn.fendedex.assistant.prefs.game.search.history";
	private static final String KEY_GAME_SELL_SEARCH_HISTORY = "cn.fendedex.assistant.prefs.game.sell.search.history";
	private static final String KEY_SERVER_SEARCH_HISTORY = "cn.fendedex.assistant.prefs.server.search.history";
	private static final String KEY_GAME_PUBLISHED_HISTORY = "cn.fendedex.assistant.prefs.game.published.history";
	private static final String KEY_GAME_BOUGHT_HISTORY = "cn.fendedex.assistant.prefs.game.bought.history";
	private static final String KEY_NO_DISTURB_STATUS = "cn.fendedex.assistant.prefs.no.disturb.status";
	private static final String KEY_NO_DISTURB_TIME_START = "cn.fendedex.assistant.prefs.no.disturb.time.start";
	private static final String KEY_NO_DISTURB_TIME_END = "cn.fendedex.assistant.prefs.no.disturb.time.end";
	private static final String KEY_SHOW_HIDE_FLOATVIEW_TIPS = "pref_is_show_hide_floatview_tips";
	private static final String KEY_REGISTE_GUIDE_URL = "pref_registe_guide_url";
	private static final String KEY_REGISTE_GUIDE_TEXT = "pref_registe_guide_text";
	private static final String KEY_REGISTE_GUIDE_MODIFY_TIME = "pref_registe_guide_modify_time";
	private static final String KEY_FV_LAST_MESSAGE_ID = "cn.fendedex.assistant.prefs.fv.last.message.id";
	private static final String KEY_PUBLISH_WEIXIN_NO_NOTICE = "pref_publish_weixin_no_notice";
	private static final String KEY_SC_ASK = "pref_sc_ask";
	private static final String KEY_PATCH_ID = "pref_patch_id";
	private static final String KEY_REMINDER_ORDER_TIME = "pref_reminder_order_time";
	
	/**
	 * Lazily loaded shared handle; it stays null until ensurePrefs finds an application context,
	 * which is why every accessor checks it before use.
	 */
	private static SharedPreferences prefs = null;
	
	/**
	 * Loads the preferences file at most once; a call made before AppHelper has a context leaves
	 * prefs null, so the next accessor call tries again.
	 */
	private static void ensurePrefs() {
		if (prefs == null && AppHelper.getAppContext() != null){
			int mode = 32768;
			prefs = AppHelper.getAppContext().getSharedPreferences(PREFS_NAME, mode);
		}
	}
	
	/**
	 * 没有网络提示询问
	 */
	public static boolean getScAsk() {
		// Defaults to true, so the prompt keeps being asked until false has been stored.
		if(prefs == null) ensurePrefs();
		return prefs.getBoolean(KEY_SC_ASK, true);
	}
	
	/**
	 * 没有网络提示询问
	 */
	public static void setScAsk(boolean isAsk) {
		if(prefs == null) ensurePrefs();
		// Writes directly instead of through the typed helpers and is not synchronized; commit
		// blocks until the value has been written.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_SC_ASK,isAsk);
		editor.commit();
	}
	
	/**
	 * 获取催单时间
	 */
	public static long getReminderOrderTime() {
		if(prefs == null) ensurePrefs();
		// Returns 0 when no reminder time has been saved yet.
		return prefs.getLong(KEY_REMINDER_ORDER_TIME, 0);
	}
	
	/**
	 * 保存催单时间
	 */
	public static void setReminderOrderTime(long time) {
		if(prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(KEY_REMINDER_ORDER_TIME, time);
		editor.commit();
	}
	
	/** 保存启动图 **/
	public static synchronized boolean saveSplashBanner(BannerByTagModel banner){
		if(prefs == null) ensurePrefs();
		// A null banner writes nothing and returns false, leaving any earlier splash entries in
		// place.
		if(banner == null) return false;
		SharedPreferences.Editor editor = prefs.edit();
		// putString with a null value removes that entry, so a banner whose image URL is null
		// clears the image key, and getSplashBanner then returns null.
		editor.putString("splash_banner_name", banner.getName());
		editor.putString("splash_banner_image", banner.getImage_url());
		editor.putString("splash_banner_link", banner.getLink());
		editor.putInt("splash_banner_weight", banner.getWeight());
		editor.putString("splash_banner_start_time", banner.getStart_time());
		editor.putString("splash_banner_end_time", banner.getEnd_time());
		// All six fields go out in a single commit, so they are saved together; the result is
		// commit's success flag.
		return editor.commit();
	}
	
	/** 获取启动图 **/
	public static BannerByTagModel getSplashBanner(){
		if (prefs == null) ensurePrefs();
		String name = prefs.getString("splash_banner_name", "");
		String image_url = prefs.getString("splash_banner_image", "");
		String link = prefs.getString("splash_banner_link", "");
		int weight = prefs.getInt("splash_banner_weight", 0);
		String start_time = prefs.getString("splash_banner_start_time", "");
		String end_time = prefs.getString("splash_banner_end_time", "");
		
		BannerByTagModel data = null;
		// The image URL marks whether a banner exists. For example, a stored name and link with an
		// empty image give null, while any non-empty image rebuilds the banner, with missing text
		// fields as empty strings and weight 0.
		if (!image_url.equals("")){
			data = new BannerByTagModel();
			data.setName(name);
			data.setImage_url(image_url);
			data.setLink(link);
			data.setWeight(weight);
			data.setStart_time(start_time);
			data.setEnd_time(end_time);
		}
		return data;
	}
	
	
	
	/** 缓存保存 string **/
	private static synchronized boolean saveString(String key, String value){
		if(prefs == null) ensurePrefs();
		// A null value is rejected with false instead of being passed to putString, so it never
		// removes an existing entry.
		if(value == null) return false;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key,value);
		return editor.commit();
	}
	
	/** 缓存获取 string **/
	private static String getString(String key, String defValue){
		if(prefs == null) ensurePrefs();
		return prefs.getString(key, defValue);
	}
	
	/** 缓存保存 long **/
	private static synchronized boolean saveLong(String key, long value){
		if(prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key,value);
		return editor.commit();
	}
	
	/** 缓存获取 long **/
	private static long getLong(String key, long defValue){
		if(prefs == null) ensurePrefs();
		return prefs.getLong(key, defValue);
	}

	/** 缓存保存 int **/
	private static synchronized boolean saveInt(String key, int value){
		if(prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key,value);
		return editor.commit();
	}
	
	/** 缓存获取 int **/
	private static int getInt(String key, int defValue){
		if(prefs == null) ensurePrefs();
		return prefs.getInt(key, defValue);
	}
	
	/** 缓存保存 boolean **/
	private static synchronized boolean saveBoolean(String key, boolean value){
		if(prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key,value);
		return editor.commit();
	}
	
	/** 缓存获取 boolean **/
	private static boolean getBoolean(String key, boolean defValue){
		if(prefs == null) ensurePrefs();
		return prefs.getBoolean(key, defValue);
	}
	
	/** 移除key **/
	private static synchronized boolean removeKey(String key){
		if(prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		return editor.commit();
	}
	
	
	/** 应用配置 **/
	public static synchronized boolean saveAppConfig(AppConfigData appConfig) {
		// The whole AppConfigData is serialized into one JSON string. If Gson throws, the
		// exception is swallowed and commit runs on an empty edit, leaving the previous JSON in
		// place. Passing null stores the text null, which getAppConfig reads back as a fresh
		// default object.
		if(prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		try{
			Gson gson = new Gson();  
			editor.putString(KEY_APP_CONFIG_DATA, gson.toJson(appConfig));
		}catch(Exception e){}
		return editor.commit();
	}
	
	/**
	 * Deserializes the stored JSON on every call, so each caller gets its own object, and changes
	 * to it are kept only if passed back to saveAppConfig. An absent key yields the empty string,
	 * which Gson turns into null. Unreadable JSON is caught and its stack trace printed. Both
	 * cases return a new default AppConfigData, so this method does not return null.
	 */
	public static AppConfigData getAppConfig() {
		if(prefs == null) ensurePrefs();
		
		try{
			String json = prefs.getString(KEY_APP_CONFIG_DATA, "");
			Gson gson = new Gson();  
			AppConfigData data = gson.fromJson(json, AppConfigData.class);
			if (data != null) return data;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return new AppConfigData();
	}
	
	/**
	 * 下载开关状态
	 * @param isOpen
	 */
	public static void setDownloadSwitch(boolean isOpen) {
		// Read-modify-write of the whole config: true becomes 1 and false becomes 0, and every
		// other field is written back exactly as it was loaded.
		AppConfigData appConfig = getAppConfig();
		appConfig.download_switch = isOpen?1:0;
		saveAppConfig(appConfig);
	}
	
	/**
	 * Falls back to the empty string when the config has no web URL, so callers receive a non-null
	 * string.
	 */
	public static String getAppWebUrl(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && appConfig.app_web_url != null)
			return appConfig.app_web_url;
		return "";
	}
	
	public static String getDrawRedenvelopesText() {
		AppConfigData appConfig = getAppConfig();
		// The configured text is used only when StringUtils.isNotEmpty accepts it; otherwise the
		// empty string is returned.
		if(appConfig != null && StringUtils.isNotEmpty(appConfig.draw_redenvelopes_text))
			return appConfig.draw_redenvelopes_text;
		return "";
	}
	
	/**
	 * Returns a new FvHelpTextUrl instead of null when the config carries none, so callers can
	 * read its fields without a null check.
	 */
	public static FvHelpTextUrl getFvHelpTextUrl(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && appConfig.fv_help_text_url != null) return appConfig.fv_help_text_url;
		return new FvHelpTextUrl();
	}
	
	public static String getVoiceVcodePhone(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && StringUtils.isNotEmpty(appConfig.voice_vcode_phone)) return appConfig.voice_vcode_phone;
		return "";
	}
	
	/**
	 * When the config has no usable channel id, the fixed fallback id is returned; the next method
	 * does the same with a fixed fallback channel name.
	 */
	public static String getSdkChannelId(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && StringUtils.isNotEmpty(appConfig.sdk_channel_id)) return appConfig.sdk_channel_id;
		return "20";
	}
	
	public static String getSdkChannelName(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && StringUtils.isNotEmpty(appConfig.sdk_channel_name)) return appConfig.sdk_channel_name;
		return "示例客户端";
	}
	public static String getJdcardAccessUrl(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && StringUtils.isNotEmpty(appConfig.jdcard_access_url)) return appConfig.jdcard_access_url;
		return "";
	}
	/**
	 * Unlike the string getters, this method, getGameSearchTextAndUrl, getOrderShareTextAndUrl and
	 * getKefuEnter return null when the config lacks the object, so their callers must check for
	 * it.
	 */
	public static NavigateLogo getNavigateLogo(){
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && appConfig.navigate_logo != null) return appConfig.navigate_logo;
		return null;
	}
	public static GameSearchTextAndUrl getGameSearchTextAndUrl() {
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && appConfig.game_search_text_url != null) return appConfig.game_search_text_url;
		return null;
	}
	public static OrderShareTextAndUrl getOrderShareTextAndUrl() {
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && appConfig.order_share_text_url != null) return appConfig.order_share_text_url;
		return null;
	}

	public static List<EquipStore> getEquipStores() {
		// The four default stores, with ids 1 to 4, are built on every call, but a non-empty
		// equip_store_new list from the config replaces them entirely. A missing or empty list
		// falls back to the defaults.
		List<EquipStore> equipStores = new ArrayList<EquipStore>();
		equipStores.add(new EquipStore(1, "交易所"));
		equipStores.add(new EquipStore(2, "仓库"));
		equipStores.add(new EquipStore(3, "邮箱"));
		equipStores.add(new EquipStore(4, "包裹"));
		
		AppConfigData appConfig = getAppConfig();
		// The returned list belongs to a freshly deserialized config, so editing it changes
		// nothing in storage.
		if(appConfig != null && appConfig.equip_store_new != null && appConfig.equip_store_new.size() > 0) return appConfig.equip_store_new;
		
		return equipStores;
	}

	public static List<EnterType> getHomepageEnterTypes() {
		// Eight default entries are built in a fixed display order whose codes are not sorted:
		// 101, 103, 102, 104, 106, 105, 108, 107.
		List<EnterType> list = new ArrayList<EnterType>();
		list.add(new EnterType("", 101, "首充号", ""));
		list.add(new EnterType("", 103, "首充号代充", ""));
		list.add(new EnterType("", 102, "代充", ""));
		list.add(new EnterType("", 104, "账号", ""));
		list.add(new EnterType("", 106, "游戏币", ""));
		list.add(new EnterType("", 105, "装备道具", ""));
		list.add(new EnterType("", 108, "体验卡", ""));
		list.add(new EnterType("", 107, "红包", ""));

		AppConfigData appConfig = getAppConfig();
		// A non-empty homepage_enters list from the config is returned instead of the defaults;
		// when it is null or empty, the eight defaults are used.
		if(appConfig != null && appConfig.homepage_enters != null && appConfig.homepage_enters.size() > 0) return appConfig.homepage_enters;
		
		return list;
	}

	public static KefuEnter getKefuEnter() {
		AppConfigData appConfig = getAppConfig();
		if(appConfig != null && appConfig.kefu_enter != null) return appConfig.kefu_enter;
		return null;
	}
	
	public static int getSmsValiWay() {
		AppConfigData data = getAppConfig();
		// Returns sms_vali_way from the loaded config.
		return data != null ? data.sms_vali_way : 0;
	}
	

	/** 保存用户token **/
	public static synchronized boolean saveToken(String token) {
		// Goes through saveString, so a null token returns false and keeps the previously stored
		// token.
		return saveString(KEY_USER_TOKEN, token);
	}

	/** 获取用户token **/
	public static String getToken() {
		return getString(KEY_USER_TOKEN, "");
	}
	
	/** 获取用户mobile **/
	public static String getMobile() {
		return getString(KEY_USER_MOBILE, "");
	}
	public static String getQq() {
		return getString(KEY_USER_QQ, "");
	}
	/** 获取用户uid **/
	public static int getUid() {
		// -1 means no user id has been saved; clearUserInfo writes the same -1.
		return getInt(KEY_USER_UID, -1);
	}

	/** 获取当前用户 **/
	public static MemberInfo getUser() {
		// Delegates to getMemberInfo, so both names return identical, freshly built objects.
		return getMemberInfo();
	}

	/** 获取用户信息 **/
	public static MemberInfo getMemberInfo() {
		// Builds a new MemberInfo from the individual keys on every call and does not return null.
		// With nothing saved, it has uid -1, an empty token, nickname, mobile and QQ, balance 0,
		// both flags false, and the same default birthday string that clearUserInfo writes.
		if (prefs == null) ensurePrefs();
		int uid = prefs.getInt(KEY_USER_UID, -1);
		String token = prefs.getString(KEY_USER_TOKEN, "");
		String nickname = prefs.getString(KEY_USER_NICKNAME, "");
		String mobile = prefs.getString(KEY_USER_MOBILE, "");
		// The balance is read back as a float, matching how the save methods store it.
		float balance = prefs.getFloat(KEY_USER_BALANCE, 0);
		boolean isSetPayPwd = prefs.getBoolean(KEY_USER_SET_PAY_PWD, false);
		String qq = prefs.getString(KEY_USER_QQ, "");
		String birthday = prefs.getString(KEY_USER_BIRTHDAY, "1970-01-01");
		boolean isSetPwdQuestion = prefs.getBoolean(KEY_USER_SET_PWD_QUESTION, false);

		MemberInfo memberInfo = new MemberInfo();
		memberInfo.setUid(uid);
		memberInfo.setToken(token);
		memberInfo.setNickname(nickname);
		memberInfo.setMobile(mobile);
		memberInfo.setBalance(balance);
		memberInfo.setSetPayPassword(isSetPayPwd);
		memberInfo.setQq(qq);
		memberInfo.setBirthday(birthday);
		memberInfo.setPasswordQuestion(isSetPwdQuestion);

		return memberInfo;
	}
	
	public static synchronized boolean saveRegisteGuide(RegisteGuideModel model) {
		// A null model still commits an empty edit, which leaves any previous guide untouched. In
		// a non-null model, a null field removes its key, so that field reads back as an empty
		// string.
		if (prefs == null) ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
		if(model != null){
			editor.putString(KEY_REGISTE_GUIDE_URL,model.getBg_img_url());
			editor.putString(KEY_REGISTE_GUIDE_TEXT,model.getGuide_msg());
			editor.putString(KEY_REGISTE_GUIDE_MODIFY_TIME,model.getModify_time());
		}
		return editor.commit();
	}
	
	/**
	 * Always returns a model, with empty strings for anything not saved.
	 */
	public static RegisteGuideModel getRegisteGuide() {
		if (prefs == null) ensurePrefs();
		String bg_img_url = prefs.getString(KEY_REGISTE_GUIDE_URL, "");
		String guide_msg = prefs.getString(KEY_REGISTE_GUIDE_TEXT, "");
		String modify_time = prefs.getString(KEY_REGISTE_GUIDE_MODIFY_TIME, "");

		RegisteGuideModel model = new RegisteGuideModel();
		model.setBg_img_url(bg_img_url);
		model.setGuide_msg(guide_msg);
		model.setModify_time(modify_time);

		return model;
	}

	/** 保存用户信息 **/
	public static synchronized boolean saveMemberInfo(MemberInfo memberInfo) {
		if (prefs == null) ensurePrefs();
		// A null memberInfo commits an empty edit and changes nothing. A null string field in a
		// non-null one removes its key; for example, a null birthday afterwards reads back as the
		// default birthday string.
		SharedPreferences.Editor editor = prefs.edit();
		if(memberInfo != null){
			editor.putInt(KEY_USER_UID, memberInfo.getUid());
			editor.putString(KEY_USER_TOKEN, memberInfo.getToken());
			editor.putString(KEY_USER_NICKNAME, memberInfo.getNickname());
			editor.putString(KEY_USER_MOBILE, memberInfo.getMobile());
			// The cast narrows the balance to float, so a value needing more than about seven
			// significant digits is rounded when stored.
			editor.putFloat(KEY_USER_BALANCE, (float) memberInfo.getBalance());
			editor.putBoolean(KEY_USER_SET_PAY_PWD, memberInfo.isSetPayPassword());
			editor.putString(KEY_USER_QQ, memberInfo.getQq());
			editor.putString(KEY_USER_BIRTHDAY, memberInfo.getBirthday());
			editor.putBoolean(KEY_USER_SET_PWD_QUESTION, memberInfo.is_set_password_question());
		}
		return editor.commit();
	}

	/** 注册保存用户信息 **/
	public static synchronized boolean saveMemberFromRegister(RegisterModel register) {
		if (prefs == null) ensurePrefs();
		// Writes only the fields a registration result carries and forces the password-question
		// flag to false; the QQ and birthday keys are not written and keep whatever they held.
		SharedPreferences.Editor editor = prefs.edit();
		if(register != null){
			editor.putInt(KEY_USER_UID, register.getUid());
			editor.putString(KEY_USER_TOKEN, register.getToken());
			editor.putString(KEY_USER_NICKNAME, register.getNickname());
			editor.putString(KEY_USER_MOBILE, register.getMobile());
			editor.putFloat(KEY_USER_BALANCE, (float) register.getBalance());
			editor.putBoolean(KEY_USER_SET_PAY_PWD, register.isIs_set_pay_passwd());
			editor.putBoolean(KEY_USER_SET_PWD_QUESTION, false);
		}
		return editor.commit();
	}
	
	/** 缓存清除 **/
	public static synchronized boolean clearUserInfo() {
		// 清除所有cookie
		try {
			// Cookie removal is wrapped so that any failure is only logged and never stops the
			// stored profile from being reset below.
			CookieManager cookieManager = CookieManager.getInstance();
	        // removeAllCookies with a null callback is the API 21+ call; older devices use the
	        // deprecated removeAllCookie instead.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            cookieManager.removeAllCookies(null);
	        } else {
	            cookieManager.removeAllCookie();
	        }
		}catch (Exception ex){
			Logger.error(TAG, "emptyUserInfo",ex.getMessage());
		}
		
		if (prefs == null)
			ensurePrefs();

		SharedPreferences.Editor editor = prefs.edit();
		// Profile keys are overwritten with sentinel values rather than removed. Afterwards,
		// getMemberInfo reports uid -1 and balance -1, unlike the balance of 0 seen when no
		// profile was ever saved.
		editor.putInt(KEY_USER_UID, -1);
		editor.putString(KEY_USER_TOKEN, "");
		editor.putString(KEY_USER_NICKNAME, "");
		editor.putFloat(KEY_USER_BALANCE, -1);
		editor.putBoolean(KEY_USER_SET_PAY_PWD, false);
		editor.putString(KEY_USER_QQ, "");
		editor.putString(KEY_USER_BIRTHDAY, "1970-01-01");
		editor.putBoolean(KEY_USER_SET_PWD_QUESTION, false);

		
		
		return editor.commit();
	}

	/** 用户绑定手机号 **/
	public static synchronized boolean setMobile(String mobile) {
		// A null mobile commits an empty edit and leaves the saved number unchanged, while the
		// return value still reflects that commit.
		if (prefs == null)
			ensurePrefs();

		SharedPreferences.Editor editor = prefs.edit();
		if (mobile != null) {
			editor.putString(KEY_USER_MOBILE, mobile);
		}
		return editor.commit();
	}
	
	/** 用户绑定QQ号 **/
	public static synchronized boolean setQq(String qq) {
		// Routed through saveString, so a null QQ returns false and the old value stays stored.
		return saveString(KEY_USER_QQ, qq);
	}

	/** 是否设置了支付密码 **/
	public static synchronized boolean setSetPayPwd(boolean isSet) {
		return saveBoolean(KEY_USER_SET_PAY_PWD, isSet);
	}
	
	/** 是否设置了密保问题 **/
	public static synchronized boolean setPasswordQuestion(boolean isSet) {
		// Like the other boolean setters, this relies on saveBoolean for locking and the commit
		// result.
		return saveBoolean(KEY_USER_SET_PWD_QUESTION, isSet);
	}

	/** 获取用户si **/
	public static String getSi() {
		return getString(KEY_SI, "");
	}

	/** 保存用户si **/
	public static synchronized boolean setSi(String si) {
		return saveString(KEY_SI, si);
	}

	/**
	 * 是否已获取设备si
	 * 
	 * @return
	 */
	public static boolean hasSi() {
		// Derived from the stored si instead of a separate flag, so it turns true as soon as setSi
		// stores a value that StringUtils.isEmpty rejects as non-empty.
		return !StringUtils.isEmpty(getSi());
	}

	/** 获取服务器URL **/
	public static String getServerUrl() {
		// The server, config and image URL getters, and the page URL and text getters that follow,
		// all return the empty string when nothing is saved, and their setters reject null through
		// saveString.
		return getString(KEY_SERVER_URL, "");
	}

	/** 保存服务器URL **/
	public static synchronized boolean setServerUrl(String serverUrl) {
		return saveString(KEY_SERVER_URL, serverUrl);
	}

	/** 获取配置服务器URL **/
	public static String getCfgUrl() {
		return getString(KEY_CFG_URL, "");
	}

	/** 保存配置服务器URL **/
	public static synchronized boolean setCfgUrl(String cfgUrl) {
		return saveString(KEY_CFG_URL, cfgUrl);
	}

	/** 获取图像服务器URL **/
	public static String getImageServerUrl() {
		return getString(KEY_IMAGE_SERVER_URL, "");
	}

	/** 保存图像服务器URL **/
	public static synchronized boolean setImageServerUrl(String imageServerUrl) {
		return saveString(KEY_IMAGE_SERVER_URL, imageServerUrl);
	}

	/** 获取交易记录Url **/
	public static String getTradeDetailUrl() {
		return getString(KEY_TRADE_DETAIL_URL, "");
	}

	/** 保存交易记录Url **/
	public static synchronized boolean setTradeDetailUrl(String tradeDetailUrl) {
		return saveString(KEY_TRADE_DETAIL_URL, tradeDetailUrl);
	}

	/** 获取提现记录Url **/
	public static String getWithdrawUrl() {
		return getString(KEY_WITHDRAW_URL, "");
	}

	/** 保存提现记录Url **/
	public static synchronized boolean setWithdrawUrl(String withdrawUrl) {
		return saveString(KEY_WITHDRAW_URL, withdrawUrl);
	}

	/** 获取帮助Url **/
	public static String getHelpUrl() {
		return getString(KEY_HELP_URL, "");
	}

	/** 保存帮助Url **/
	public static synchronized boolean setHelpUrl(String url) {
		return saveString(KEY_HELP_URL, url);
	}

	/** 获取邀请注册Url **/
	public static String getInviteRegisterUrl() {
		return getString(KEY_INVITE_REGISTER_URL, "");
	}

	/** 保存邀请注册Url **/
	public static synchronized boolean setInviteRegisterUrl(String url) {
		return saveString(KEY_INVITE_REGISTER_URL, url);
	}

	/** 获取邀请注册文案 **/
	public static String getInviteRegisterText() {
		return getString(KEY_INVITE_REGISTER_TEXT, "");
	}

	/** 保存邀请注册文案 **/
	public static synchronized boolean setInviteRegisterText(String text) {
		return saveString(KEY_INVITE_REGISTER_TEXT, text);
	}

	/** 获取用户中心，注册领取优惠文案 **/
	public static String getRegisterNoticeText() {
		return getString(KEY_REGISTER_NOTICE_TEXT, "");
	}

	/** 保存用户中心，注册领取优惠文案 **/
	public static synchronized boolean setRegisterNoticeText(String text) {
		return saveString(KEY_REGISTER_NOTICE_TEXT, text);
	}

	/** 获取呼叫客服验证码地址 **/
	public static String getKefuVerifyUrl() {
		return getString(KEY_KEFU_VERIFY_URL, "");
	}

	/** 保存呼叫客服验证码地址 **/
	public static synchronized boolean setKefuVerifyUrl(String url) {
		return saveString(KEY_KEFU_VERIFY_URL, url);
	}

	/** 获取首页文案链接地址 **/
	public static String getHomepageTextlinkUrl() {
		return getString(KEY_HOMEPAGE_TEXTLINK_URL, "");
	}

	/** 保存首页文案链接地址 **/
	public static synchronized boolean setHomepageTextlinkUrl(String url) {
		return saveString(KEY_HOMEPAGE_TEXTLINK_URL, url);
	}

	/** 获取首页文案 **/
	public static String getHomepageTextlinkText() {
		return getString(KEY_HOMEPAGE_TEXTLINK_TEXT, "");
	}

	/** 保存首页文案 **/
	public static synchronized boolean setHomepageTextlinkText(String text) {
		return saveString(KEY_HOMEPAGE_TEXTLINK_TEXT, text);
	}

	/** 获取日志收集地址 **/
	public static String getLogUploadUrl() {
		return getString(KEY_LOG_UPLOAD_URL, "");
	}

	/** 保存日志收集地址 **/
	public static synchronized boolean setLogUploadUrl(String url) {
		return saveString(KEY_LOG_UPLOAD_URL, url);
	}

	/** 获取每小时推送上限 **/
	public static int getPushOnehourMax() {
		// Defaults to 1 when no hourly limit has been saved.
		return getInt(KEY_PUSH_ONEHOUR_MAX, 1);
	}

	/** 保存每小时推送上限 **/
	public static synchronized boolean setPushOnehourMax(int value) {
		return saveInt(KEY_PUSH_ONEHOUR_MAX, value);
	}

	/** 获取未注册情况下的临时用户名 **/
	public static String getTmpUsername() {
		return getString(KEY_TMP_USERNAME, "");
	}

	/** 保存未注册情况下的临时用户名 **/
	public static synchronized boolean setTmpUsername(String username) {
		return saveString(KEY_TMP_USERNAME, username);
	}

	/** 保存资源版本号 **/
	public static synchronized boolean setResourceVersion(int version) {
		return saveInt(KEY_RESOURCE_VERSION, version);
	}

	/** 保存游戏白名单版本号 **/
	public static synchronized boolean setGameWhiteListVersion(int version) {
		return saveInt(KEY_GAME_WHITE_LIST_VERSION, version);
	}
	
	/** 获取游戏白名单版本号 **/
	public static int getGameWhiteListVersion() {
		// The large fallback applies only until a version has been stored through
		// setGameWhiteListVersion.
		return getInt(KEY_GAME_WHITE_LIST_VERSION, 1740738703);
	}

	/** 获取包使用时间上次收集时间 **/
	public static long getPackageLastUpload() {
		// Returns 0 when no upload time has been recorded yet.
		return getLong(KEY_PACKAGE_LAST_UPLOAD, 0);
	}

	/** 保存包使用时间收集时间 **/
	public static synchronized boolean setPackageLastUpload(long lastUploadTime) {
		return saveLong(KEY_PACKAGE_LAST_UPLOAD, lastUploadTime);
	}
	
	/** 获取资源版本号 **/
	public static int getResourceVersion() {
		// Defaults to 0 until setResourceVersion stores a value.
		return getInt(KEY_RESOURCE_VERSION, 0);
	}
	
	/** 米Ui权限是否都设置完成 **/
	public static synchronized boolean setMiuiSettingChecked(boolean bln) {
		return saveBoolean(KEY_MIUI_SETTING_CHECKED, bln);
	}
	
	/** 米Ui权限是否都设置完成 **/
	public static boolean isMiuiSettingChecked() {
		// Defaults to false, so the check counts as not done until true has been saved.
		return getBoolean(KEY_MIUI_SETTING_CHECKED, false);
	}

	/** 获取游戏模糊匹配名单 hash值 **/
	public static int getGameFuzzyMatchingHash() {
		// The fixed fallback applies only until setGameFuzzyMatchingHash stores a value.
		return getInt(KEY_GAME_FUZZY_MATCHING_HASH, 2043769701);
	}

	/** 保存游戏模糊匹配名单 hash值 **/
	public static synchronized boolean setGameFuzzyMatchingHash(int id) {
		return saveInt(KEY_GAME_FUZZY_MATCHING_HASH, id);
	}



	/** 获取JPush的RegId **/
	public static String getJpushRegid() {
		// Returns the empty string until a registration id has been saved.
		return getString(KEY_JPUSH_REGID, "");
	}

	/** 保存JPush的RegId **/
	public static synchronized boolean setJpushRegid(String regid) {
		return saveString(KEY_JPUSH_REGID, regid);
	}
	
	/** 是否已向服务器发送过RegId **/
	public static boolean isJpushRegidSent() {
		return getBoolean(KEY_JPUSH_REGID_SENT, false);
	}
	
	/** 设置是否已向服务器发送过RegId **/
	public static boolean setJpushRegidSent(boolean issent) {
		// Not synchronized itself, but saveBoolean is, so this write is still serialized with the
		// other locked writers.
		return saveBoolean(KEY_JPUSH_REGID_SENT, issent);
	}

	/** 设置仅在wifi下的下载开关 **/
	public static void setWifiDownloadSwitch(boolean value){
		// The commit result from saveBoolean is discarded here, unlike in the other boolean
		// setters.
		saveBoolean(KEY_WIFI_DOWNLOAD_SWITCHER, value);
	}
	
	/** 判断是否仅在wifi下下载开关 **/
	public static boolean isWifiDownloadSwitch() {    
        // Defaults to true when the switch has never been saved.
        return getBoolean(KEY_WIFI_DOWNLOAD_SWITCHER, true);
    }
	
	/** 获取赠送提醒开关 **/
	public static boolean isGiftMsgRemind(){
		// This reminder switch and the customer, system and trade switches below all default to
		// true until false has been saved.
		return getBoolean(KEY_GIFT_MSG_REMIND, true);
	}
	
	/** 设置赠送提醒开关 **/
	public static boolean setGiftMsgRemind(boolean value){
		return saveBoolean(KEY_GIFT_MSG_REMIND, value);
	}
	
	/** 获取客服回复提醒开关 **/
	public static boolean isCustomerMsgRemind(){
		return getBoolean(KEY_CUSTOMER_MSG_REMIND, true);
	}
	
	/** 设置客服回复提醒开关 **/
	public static boolean setCustomerMsgRemind(boolean value){
		return saveBoolean(KEY_CUSTOMER_MSG_REMIND, value);
	}
	
	/** 获取系统信息提醒开关 **/
	public static boolean isSystemMsgRemind(){
		return getBoolean(KEY_SYSTEM_MSG_REMIND, true);
	}
	
	/** 设置系统信息提醒开关 **/
	public static boolean setSystemMsgRemind(boolean value){
		return saveBoolean(KEY_SYSTEM_MSG_REMIND, value);
	}
	
	/** 获取交易提醒开关 **/
	public static boolean isTradeNotifyEnabled(){
		return getBoolean(KEY_TRADE_MSG_REMIND, true);
	}
	
	/** 获取免打扰开关 **/
	public static boolean isNoDisturb(){
		// Do-not-disturb defaults to false, unlike the reminder switches.
		return getBoolean(KEY_NO_DISTURB_STATUS, false);
	}
	
	/** 设置免打扰开关 **/
	public static boolean setNoDisturb(boolean value){
		return saveBoolean(KEY_NO_DISTURB_STATUS, value);
	}
	
	/** 获取买游戏搜索历史 **/
	public static String getGameSearchHistory(){
		// Each history is one string whose format is decided by its callers; this class does no
		// splitting or trimming, and an unsaved history reads as empty.
		return getString(KEY_GAME_SEARCH_HISTORY, "");
	}
	
	public static String getGameSellSearchHistory(){
		return getString(KEY_GAME_SELL_SEARCH_HISTORY, "");
	}
	
	public static String getServerSearchHistory(){
		return getString(KEY_SERVER_SEARCH_HISTORY, "");
	}
	
	/** 保存买游戏搜索历史 **/
	public static boolean setGameSearchHistory(String history){
		// A null history is rejected by saveString, so this call cannot clear a history; clearing
		// requires saving an empty string.
		return saveString(KEY_GAME_SEARCH_HISTORY, history);
	}

	/** 保存卖游戏搜索历史 **/
	public static boolean setGameSellSearchHistory(String history){
		return saveString(KEY_GAME_SELL_SEARCH_HISTORY, history);
	}

	/** 保存买区服搜索历史 **/
	public static boolean setServerSearchHistory(String history){
		return saveString(KEY_SERVER_SEARCH_HISTORY, history);
	}
	
	/** 获取我发布游戏历史 **/
	public static String getGamePublishedHistory(){
		return getString(KEY_GAME_PUBLISHED_HISTORY, "");
	}
	
	/** 保存发布游戏历史 **/
	public static boolean setGamePublishedHistory(String history){
		return saveString(KEY_GAME_PUBLISHED_HISTORY, history);
	}
	
	/** 获取我购买游戏历史 **/
	public static String getGameBoughtHistory(){
		return getString(KEY_GAME_BOUGHT_HISTORY, "");
	}
	
	/** 保存购买游戏历史 **/
	public static boolean setGameBoughtHistory(String history){
		return saveString(KEY_GAME_BOUGHT_HISTORY, history);
	}
	
	/** 保存免打扰开始时间 **/
	public static boolean setNoDisturbTimeStart(int hour){
		// The hour is stored as given; no range check is made here.
		return saveInt(KEY_NO_DISTURB_TIME_START, hour);
	}
	
	/** 获取免打扰开始时间 **/
	public static int getNoDisturbTimeStart(){
		return getInt(KEY_NO_DISTURB_TIME_START, 0);
	}
	
	/** 保存免打扰结束时间 **/
	public static boolean setNoDisturbTimeEnd(int hour){
		return saveInt(KEY_NO_DISTURB_TIME_END, hour);
	}
	
	/** 获取免打扰结束时间 **/
	public static int getNoDisturbTimeEnd(){
		// With nothing saved, the window reads as start 0 and end 7.
		return getInt(KEY_NO_DISTURB_TIME_END, 7);
	}
	
	/** 设置隐藏悬浮窗tips **/
	public static boolean setShowHideFloatviewTips(boolean value){
		return saveBoolean(KEY_SHOW_HIDE_FLOATVIEW_TIPS, value);
	}
	
	/** 获取隐藏悬浮窗tips **/
	public static boolean isShowHideFloatviewTips(){
		// Defaults to true, so the tip counts as on until false has been saved.
		return getBoolean(KEY_SHOW_HIDE_FLOATVIEW_TIPS, true);
	}
	
	/** 设置FvLastMessageId **/
	public static boolean setFvLastMessageId(int value){
		return saveInt(KEY_FV_LAST_MESSAGE_ID, value);
	}
	
	/** 获取FvLastMessageId **/
	public static int getFvLastMessageId(){
		// Returns 0 when no message id has been stored.
		return getInt(KEY_FV_LAST_MESSAGE_ID, 0);
	}
	
	/** 设置发布微信不再提醒 **/
	public static boolean setPublishWeixinNoNotice(boolean value){
		return saveBoolean(KEY_PUBLISH_WEIXIN_NO_NOTICE, value);
	}
	
	/** 获取发布微信不再提醒 **/
	public static boolean isPublishWeixinNoNotice(){
		// Defaults to false until the user's choice has been saved.
		return getBoolean(KEY_PUBLISH_WEIXIN_NO_NOTICE, false);
	}
	
	/** 设置热更补丁号 **/
	public static boolean setPatchId(int id){
		return saveInt(KEY_PATCH_ID, id);
	}
	
	/** 获取热更补丁号 **/
	public static int getPatchId(){
		// Returns 0 until setPatchId stores a patch number.
		return getInt(KEY_PATCH_ID, 0);
	}
}
