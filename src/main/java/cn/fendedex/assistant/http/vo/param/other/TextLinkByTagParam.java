/*
 * Requests the text links set up under one placement tag.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 按位置标签取文字链
 */
public class TextLinkByTagParam extends BaseParam {
    private String tag; // 标签名

    public void setTag(String tag) {
        this.tag = tag;
    }
}
