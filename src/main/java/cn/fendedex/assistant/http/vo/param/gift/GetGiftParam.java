/*
 * Holds a user id and a gift id for claiming a gift.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 描    述：领取礼包
 */

public class GetGiftParam extends BaseParam {
    public int uid;
    public int gift_id;
}
