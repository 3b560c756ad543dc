/*
 * Holds uid, lastId and pageLimit as public fields; each defaults to 0 until assigned.
 */
package cn.fendedex.assistant.http.vo.param.gift;

import cn.fendedex.assistant.http.base.BaseParam;

public class UserGiftListParam extends BaseParam {
    public int uid;
    public int lastId;
    public int pageLimit;

}
