/*
 * Request parameters for logging a push message, carrying the message id and title.
 */
package cn.fendedex.assistant.http.vo.param.push;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * push消息日志
 */
public class PushMsgLogParam extends BaseParam
{
    public int msgId;//push消息id
    public String msgTitle;//消息标题
}
