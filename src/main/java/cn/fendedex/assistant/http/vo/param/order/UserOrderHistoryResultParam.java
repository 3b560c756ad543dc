/*
 * Sends a uid and a list of package codes as public fields; the list is null until assigned.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 描    述：用户下过单的游戏id列表
 */

public class UserOrderHistoryResultParam extends BaseParam {

    public int uid;
    public List<String> package_code_list;
}
