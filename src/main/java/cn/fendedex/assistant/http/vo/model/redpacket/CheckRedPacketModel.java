/*
 * Answers whether the chosen red packet can be applied, through one ok flag.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 所选红包能否用于该订单, 不能时 msg 为原因
 */
public class CheckRedPacketModel extends BaseModel {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
