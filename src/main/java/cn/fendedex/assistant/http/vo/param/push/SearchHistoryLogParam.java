package cn.fendedex.assistant.http.vo.param.push;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 搜索日志(搜索历史)
 */
public class SearchHistoryLogParam extends BaseParam
{
    // 搜索的关键字
    public String content;
}
