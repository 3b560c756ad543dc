/*
 * Carries only a gift id, as one public field, for this request.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 描    述：淘礼包
 */

public class TaoGiftParam extends BaseParam {
    public int gift_id;
}
