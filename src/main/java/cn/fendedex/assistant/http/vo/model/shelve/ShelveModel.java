/*
 * Carries the two primitive flags ok and need_verify on top of BaseModel, both false until set. It
 * has the same flag pair as ProductPublishModel but no product id.
 */
package cn.fendedex.assistant.http.vo.model.shelve;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 上下架
 */
public class ShelveModel extends BaseModel {
    private boolean need_verify;
    private boolean ok;

    public boolean isNeed_verify() {
        return need_verify;
    }

    public void setNeed_verify(boolean need_verify) {
        this.need_verify = need_verify;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
