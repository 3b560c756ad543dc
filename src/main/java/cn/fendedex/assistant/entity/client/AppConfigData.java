/*
 * Holds client configuration values as public, mutable fields with no logic of its own. Strings,
 * lists and nested objects such as NavigateLogo, KefuEnter and the text-and-URL pairs stay null
 * until assigned. The int switches and limits stay 0 until assigned. Readers must therefore handle
 * null for every reference field.
 */
package cn.fendedex.assistant.entity.client;

import cn.fendedex.assistant.entity.game.EquipStore;
import cn.fendedex.assistant.entity.game.FvHelpTextUrl;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.homepage.EnterType;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.entity.homepage.NavigateLogo;
import cn.fendedex.assistant.entity.order.OrderShareTextAndUrl;

import java.util.List;

public class AppConfigData {

	public String app_web_url;
	public String game_download_url;
	public String image_server_api;
	/**
	 * These lists are stored as given, so they may be null, empty or hold duplicates. Nothing here
	 * checks their contents.
	 */
	public List<String> coin_to_fv_gameid_list;
	public List<String> product_list_icon_attr_imgs;
	public int sms_vali_way;
	public String jdcard_access_url;
	public int feedback_duoku;
	public int adv_switch_splash;
	public int adv_switch_banner;
	public int adv_switch_usercenter;
	public String homepage_text_link_url;  // 首页跳转任务列表地址
	public int push_onehour_max;
	public String usercenter_register_notice;
	public String homepage_text_link_text; // 首页任务大厅底部横幅
	public String sdk_channel_id; // 渠道id
	public String sdk_channel_name; // 渠道名称
	public String log_upload_url; // 崩溃日志上传接口
	/**
	 * This is an int, not a boolean, so any value can be stored. If it is never set, it reads as
	 * 0.
	 */
	public int download_switch;  // 是否允许手机安装apk
	public String invite_register_url;  // 注册邀请人url
	public String invite_register_text; // 注册邀请文案
	public String kefu_verify_url; // 客服连接验证接口
	public String kefu_chat_in;  // 客服入口
	public String voice_vcode_phone; // 语音验证电话
	public String draw_redenvelopes_text;  // 首页抽红包文案
	/**
	 * This nested object stays null unless it is assigned. Callers must check it before reading
	 * its text or url.
	 */
	public OrderShareTextAndUrl order_share_text_url; // 订单分享文案与链接
	public String user_withdraw_url;  // 用户提币页面url
	public String user_trade_detail_url;  // 用户交易订单列表url
	public NavigateLogo navigate_logo;  // 导航栏logo与跳转链接
	public KefuEnter kefu_enter; // 客服入口
	public GameSearchTextAndUrl game_search_text_url;  // 游戏搜索热门游戏文描与链接
	public List<EquipStore> equip_store_new;
	public FvHelpTextUrl fv_help_text_url; // 积分兑换页帮助文案与链接
	public String help_url;  // 帮助页地址
	public List<EnterType> homepage_enters; // 首页Activity图标入口
}
