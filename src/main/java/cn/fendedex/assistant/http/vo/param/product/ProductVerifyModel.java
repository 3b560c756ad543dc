/*
 * Response model holding a single need_verify flag; it reads false until setNeed_verify is called.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseModel;

public class ProductVerifyModel extends BaseModel {

    private boolean need_verify;

    public boolean isNeed_verify() {
        return need_verify;
    }

    public void setNeed_verify(boolean need_verify) {
        this.need_verify = need_verify;
    }

}
