/*
 * Read-only holder for a customer-service entry's image and target link; the fields have getters
 * only.
 */
package cn.fendedex.assistant.entity.homepage;

/**
 * 客服入口
 */
public class KefuEnter {
    private String img_url; // 入口图片
    private String skip_url; // 跳转链接

    public String getImg_url() {
        return img_url;
    }

    public String getSkip_url() {
        return skip_url;
    }
}
