/*
 * Holds paging values and a package code as public fields for a gift list request.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 描    述：可淘礼包列表
 */

public class GetGiftListParam extends BaseParam {
    public int page_start;
    public int page_limit;
    public String package_code;
}
