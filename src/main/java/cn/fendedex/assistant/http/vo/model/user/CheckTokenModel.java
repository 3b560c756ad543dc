package cn.fendedex.assistant.http.vo.model.user;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * token 校验结果, ok 为 false 表示 token 已失效
 */
public class CheckTokenModel extends BaseModel {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
