/*
 * Holds a search keyword and paging values as public fields for a game list request.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 描    述：送礼包游戏列表
 */

public class FilterGameListParam extends BaseParam {
    public String keyword;
    public int page_start;
    public int page_limit;
}
