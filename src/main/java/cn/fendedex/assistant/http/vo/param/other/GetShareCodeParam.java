/*
 * Requests a share code for what is being shared: a numeric type plus a product id, title,
 * description, icon and url. Nothing here enforces which fields each type needs, and unset strings
 * stay null.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取分享口令
 */
public class GetShareCodeParam extends BaseParam {
    private int type; // 分享类型
    private String product_id;
    private String title;
    private String desc;
    private String icon;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
