/*
 * Holds process-wide plugin settings as public static fields that other classes read directly.
 * init saves the given context and looks up each setting by name through PluginTools.getConstant.
 * It then derives payVouchCode and fills ScreenInfo with a 5 dp pixel size and the screen
 * dimensions. Until init runs, every String setting stays null. loadScreenSize refreshes only the
 * screen dimensions, and a static initializer fills logoSizes when the class loads, whether or not
 * init has run.
 */
package com.bramelio.plugin.conf;

import android.content.Context;

import com.bramelio.plugin.utils.PluginTools;

import java.util.HashMap;

public class PluginConfig {
	/**
	 * Returns the context saved by init, or null if init has not run yet.
	 */
	public static Context getApplicationContext() {
		return appContext;
	}

	/**
	 * Refreshes ScreenInfo width and height from index 0 and 1 of the array that
	 * PluginTools.getScreenSize returns, and leaves every other setting as it is; NotifyActivity
	 * calls it before building its layout.
	 */
	public static void loadScreenSize(Context context) {
		int screenSize[] = PluginTools.getScreenSize(context);
		ScreenInfo.screenWidth = screenSize[0];
		ScreenInfo.screenHeight = screenSize[1];
	}

	/**
	 * Must run before any String setting below is read, since each one starts as null and is
	 * filled only here; calling it again reloads every value.
	 */
	public static void init(Context context) {
		// Stored first so that the screen-size lookup at the end of this method can use it.
		appContext = context;
		upmpAgentType = PluginTools.getConstant("UPMP_AGENT_TYPE");
		upmpAgentMode = PluginTools.getConstant("UPMP_AGENT_MODE");
		alipayAgentType = PluginTools.getConstant("ALIPAY_AGENT_TYPE");
		prepayAgentType = PluginTools.getConstant("PREPAY_AGENT_TYPE");
		rechargeAgentType = PluginTools.getConstant("RECHARGE_AGENT_TYPE");
		wechatAgentType = PluginTools.getConstant("WECHAT_AGENT_TYPE");
		devPlatTradeServerUrl = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL");
		devPlatTradeServerUrlTest = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL_TEST");
		devPlatTradeServerUrlTest = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL_TEST");
		initPluginFunCode = PluginTools.getConstant("INIT_PLUGIN_FUN_CODE");
		getPayVouchFunCode = PluginTools.getConstant("GET_PAY_VOUCH_FUN_CODE");
		payCardInfo = PluginTools.getConstant("PAY_CARD_INFO");
		pluginTradeSuccessResult = PluginTools.getConstant("PLUGIN_TRADE_SUCCESS_RESULT");
		pluginTradeFailResult = PluginTools.getConstant("PLUGIN_TRADE_FAIL_RESULT");
		pluginTradeDelayResult = PluginTools.getConstant("PLUGIN_TRADE_DELAY_RESULT");
		serverHandleSuccess = PluginTools.getConstant("SERVER_HANDLE_SUCCESS");
		phoneDeviceType = PluginTools.getConstant("PHONE_DEVICE_TYPE");
		CALL_MERCHANT_TRADE_SUCCESS = PluginTools.getConstant("CALL_MERCHANT_TRADE_SUCCESS");
		CALL_MERCHANT_TRADE_CANCEL = PluginTools.getConstant("CALL_MERCHANT_TRADE_CANCEL");
		CALL_MERCHANT_TRADE_FAIL = PluginTools.getConstant("CALL_MERCHANT_TRADE_FAIL");
		CALL_MERCHANT_TRADE_UNKNOWN = PluginTools.getConstant("CALL_MERCHANT_TRADE_UNKNOWN");
		titleLogo = PluginTools.getConstant("TITLE_LOGO");
		cardSelectHelpViewColor = PluginTools.getConstant("CARDSELECT_HELP_VIEW_COLOR");
		pluginSecretKey = PluginTools.getConstant("PLUGIN_SECRET_KEY");
		
		prepayInitPluginFunCode = PluginTools.getConstant("PREPAY_INIT_PLUGIN_FUN_CODE");
		prepayPluginIniCardsMsgDivision = PluginTools.getConstant("PREPAY_PLUGIN_INI_CARDS_MSG_DIVISION");
		prepayInitPluginCardCode = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_CODE");
		prepayInitPluginCardName = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NAME");
		prepayInitPluginCardNoRule = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_RULE");
		prepayInitPluginCardPwdRule = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_PWD_RULE");
		prepayInitPluginCardFaceAmt = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_FACE_AMT");
		prepayInitPluginCardNoLenKey = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY");
		prepayInitPluginCardNoLetterKey = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY");
		prepayInitPluginCardNoDigitKey = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY");
		
		
		// Copied only after getPayVouchFunCode has been loaded above; moving this line earlier
		// would leave payVouchCode null.
		PluginConfig.payVouchCode = PluginConfig.getPayVouchFunCode;
		// dp5 and the screen size are computed once here, and they change later only through
		// loadScreenSize or another call to init.
		ScreenInfo.dp5 = PluginTools.dpToPx(5);
		int screenSize[] = PluginTools.getScreenSize(appContext);
		ScreenInfo.screenWidth = screenSize[0];
		ScreenInfo.screenHeight = screenSize[1];
	}
	
	/**
	 * Package-private; code outside the package reads it through getApplicationContext.
	 */
	static Context appContext = null;
	/**
	 * Defaults that init does not overwrite, so they keep these values unless other code assigns
	 * them.
	 */
	public static boolean enabled = true;
	public static String upmpAgentType = null;
	public static String upmpAgentMode = null;
	public static String alipayAgentType = null;
	public static String prepayAgentType = null;
	public static String rechargeAgentType = null;
	public static String wechatAgentType = null;
	public static String devPlatTradeServerUrl = null;
	public static String devPlatTradeServerUrlTest = null;
	public static String initPluginFunCode = null;
	public static String getPayVouchFunCode = null;
	public static String payVouchCode = null;
	public static String payCardInfo = null;
	public static String pluginTradeSuccessResult = null;
	public static String pluginTradeFailResult = null;
	public static String pluginTradeDelayResult = null;
	public static String serverHandleSuccess = null;
	public static String phoneDeviceType = null;
	public static String CALL_MERCHANT_TRADE_SUCCESS = null;
	public static String CALL_MERCHANT_TRADE_CANCEL = null;
	public static String CALL_MERCHANT_TRADE_FAIL = null;
	public static String CALL_MERCHANT_TRADE_UNKNOWN = null;
	public static String titleLogo = null;
	public static String cardSelectHelpViewColor = null;
	public static String pluginSecretKey = null;
	
	public static String prepayInitPluginFunCode = null;
	public static String prepayPluginIniCardsMsgDivision = null;
	public static String prepayInitPluginCardCode = null;
	public static String prepayInitPluginCardName = null;
	public static String prepayInitPluginCardNoRule = null;
	public static String prepayInitPluginCardPwdRule = null;
	public static String prepayInitPluginCardFaceAmt = null;
	public static String prepayInitPluginCardNoLenKey = null;
	public static String prepayInitPluginCardNoLetterKey = null;
	public static String prepayInitPluginCardNoDigitKey = null;
	
	/**
	 * Raw HashMap keyed by image file name with Integer values; the static block below fills it
	 * when the class is first loaded, so it can be used even before init.
	 */
	public static HashMap logoSizes = null;
	
	public static int defaultMode = 0;
	public static int maxRetries = 6;
	
	static {
		// Each int is autoboxed to Integer, and the entries run in ascending value order, starting
		// from 0 for the first one.
		logoSizes = new HashMap();
		logoSizes.put("wechat_logo.png", 0);
		logoSizes.put("upmp_logo.png",3096);
		logoSizes.put("recharg_logo.png",11576);
		logoSizes.put("ok.png",14034);
		logoSizes.put("logo.png", 16314);
		logoSizes.put("error.png", 25734);
		logoSizes.put("dotpay_logo.png", 28297);
		logoSizes.put("back.png", 29990);
		logoSizes.put("alipay_logo.png", 30332);
	}
}
