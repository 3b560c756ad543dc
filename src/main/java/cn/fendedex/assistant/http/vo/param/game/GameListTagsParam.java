/*
 * Chooses where a set of game-list tags is shown through one position string, normally one of the
 * POS_* constants below.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameListTagsParam extends BaseParam{

    // 1.首页热门位
    public static final String POS_HOMEPAGE_HOT = "homepage_hot";
    // 2.火热游戏列表页
    public static final String POS_HOMEPAGE_HOT_MORE = "homepage_hot_more";
    // 3.首页用户位
    public static final String POS_HOMEPAGE_USER = "homepage_user";
    // 4.首页搜索条
    public static final String POS_GAMELIST_SEARCH = "homepage_search";
    // 5.代充
    public static final String POS_GAMELIST_DC = "gamelist_dc";
    // 6.号码代充
    public static final String POS_GAMELIST_SDC = "gamelist_sdc";
    // 7.游戏币
    public static final String POS_GAMELIST_YXB = "gamelist_yxb";
    // 8.账号
    public static final String POS_GAMELIST_ZH = "gamelist_zh";
    // 9.号码成品
    public static final String POS_GAMELIST_SC = "gamelist_sc";
    public static final String POS_GAMELIST_WYM = "gamelist_wym";

    private String position;

    public String getPosition() {
        return position;
    }

    /**
     * Accepts any string, so position is not limited to the constants above, and it stays null if
     * never set.
     */
    public void setPosition(String position) {
        this.position = position;
    }
}
