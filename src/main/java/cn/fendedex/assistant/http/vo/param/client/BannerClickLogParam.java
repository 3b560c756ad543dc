/*
 * Records one banner click as public fields set directly, with no accessors: the banner's tag,
 * title and click URL, plus the clicking user's uid.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

public class BannerClickLogParam extends BaseParam {
    public String tag;
    public String title;
    public String click_url;
    public int uid;
}
