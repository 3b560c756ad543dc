/*
 * Request parameter that names one banner tag. The TAG_ constants list the tag strings defined
 * here, and a caller passes one of them to setTag.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

public class BannerByTagParam extends BaseParam {

    public static final String TAG_NAVIGATION = "app_navigation";  // 	登陆页背景
    public static final String TAG_SPLASH = "app_splash";  // 	启动页
    public static final String TAG_SPLASH_SHOW = "app_splash_show"; // ：	启动结束后显示的图片
    public static final String TAG_APP_INDEX = "app_index";  // 	配置模板首页轮播
    public static final String TAG_HOMEPAGE_MIDDLE = "app_homepage_middle";  // 	配置模板首页中部
    public static final String TAG_USERCENTER_MIDDLE = "app_usercenter_middle";  // 	配置模板个人中心
    public static final String TAG_ACCOUNT = "app_account";  // 	配置交易模板账号列表
    public static final String TAG_GAMELIST = "app_gamelist";  // 	充值模板游戏列表
    public static final String TAG_GAMELIST_SC = "app_gamelist_sc";  // 	私充模板游戏列表
    public static final String TAG_GAMELIST_ALL = "app_gamelist_all";  // 	全游戏模板游戏列表
    public static final String TAG_GAMELIST_SDC = "app_gamelist_sdc";  // 	手游代充模板游戏列表
    /**
     * The constant name and value differ: TAG_APP_EQUIP holds app_gamelist_equip.
     */
    public static final String TAG_APP_EQUIP = "app_gamelist_equip";  // 	配置交易模板游戏列表
    public static final String TAG_GAMELIST_DC = "app_gamelist_dc";  // 	代充模板游戏列表

    /**
     * A plain String, so setTag accepts any value, not only a TAG_ constant, and the field stays
     * null until it is set.
     */
    private String tag;  // （str）：标签名

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
