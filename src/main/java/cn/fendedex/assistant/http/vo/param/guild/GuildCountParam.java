/*
 * Carries only the user id for the guild statistics request.
 */
package cn.fendedex.assistant.http.vo.param.guild;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 描    述：我的行会统计数据参数
 */

public class GuildCountParam extends BaseParam {
    public int uid;
}
