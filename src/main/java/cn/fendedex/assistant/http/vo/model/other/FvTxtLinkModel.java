/*
 * Wraps the single text link returned for a game package, pairing the message text with the id
 * that FvTxtLinkByPackageNameParam later carries in its own id field.
 */
package cn.fendedex.assistant.http.vo.model.other;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 悬浮窗消息: 按游戏包名取得的文字链
 */
public class FvTxtLinkModel extends BaseModel {
    private Link link;

    public Link getLink() {
        return link;
    }

    public static class Link {
        private int id; // 消息id, 下次请求时带上
        private String title; // 消息文字

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
