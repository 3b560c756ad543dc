/*
 * Holds a game id and paging values as public fields for one game's gift list request.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 描    述：游戏送礼包列表
 */

public class GameGiftListParam extends BaseParam {
    public String game_id;
    public int page_start;
    public int page_limit;
}
