/*
 * Sends a share code to the server to be decoded.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 解析口令
 */
public class ParseCodeParam extends BaseParam {
    private String code; // 口令

    public void setCode(String code) {
        this.code = code;
    }
}
