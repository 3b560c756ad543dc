package cn.fendedex.assistant.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.game.GameWhite;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.floatview.base.FvBaseMain;
import cn.fendedex.assistant.floatview.base.FvLoadingDialog;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局运行状态. FendedexApplication sets appContext and mainHandler in onCreate; the other
 * fields are written by the screens, the float view parts and the member sync as they come and go.
 */
public class AppState {

	/** 应用上下文 */
	public static Context appContext;

	/** 主线程Handler */
	public static Handler mainHandler;

	/** 当前打开的主界面, 关闭后为null */
	public static Activity mainActivity;

	/** 从订单完成页回到主页时置为true, 主页恢复时切回游戏页 */
	public static boolean isPaused;

	/** 悬浮窗管理 */
	public static WindowManager windowManager;

	/** 悬浮窗的各个部分, 移除后为null */
	public static View floatViewImg;
	public static FvBaseMain floatViewPanel;
	public static View floatViewOptionArea;
	public static View floatViewMessage;
	public static View floatViewLaunchRocket;
	public static View floatViewHideAlert;

	/** 主面板(建立时设置), 支付后刷新它 */
	public static FvBaseMain floatViewManager;

	/** 面板外单独显示的订单弹层(如支付结果), 打开主面板时关闭 */
	public static FvBaseAlert orderFloatView;

	/** 主面板上的加载提示(主面板建立时设置) */
	public static FvLoadingDialog loadingDialog;

	/** 用户选择隐藏悬浮窗时所在游戏的包名 */
	public static String currentState = "";

	/** 当前待处理的订单 */
	public static OrderModel orderModel;

	/** 应用配置, 会员同步后更新 */
	public static AppConfigData appConfig;

	/** 游戏白名单, 以包名为key */
	public static Map<String, GameWhite> gameWhiteMap;

	/** 订单未读消息标记, 以订单号为key */
	public static Map<String, Integer> countMap = new HashMap<String, Integer>();
}
