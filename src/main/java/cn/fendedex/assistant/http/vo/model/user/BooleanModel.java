/*
 * Generic reply carrying a single ok flag, read through getOk rather than the isOk used elsewhere.
 */
package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 只返回是否成功的结果
 */
public class BooleanModel extends BaseModel {
    private boolean ok;

    public boolean getOk() {
        return ok;
    }
}
