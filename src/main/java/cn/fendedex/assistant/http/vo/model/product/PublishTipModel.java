package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 发布前的提示: ok 为 true 时须先向用户展示 msg
 */
public class PublishTipModel extends BaseModel {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
