/*
 * Holds one banner returned for a placement tag: image, target link, weight, display window and
 * sharing text. It is Serializable, so an instance can be put in an Intent or Bundle. The share
 * fields have getters only, unlike the rest.
 */
package cn.fendedex.assistant.http.vo.model.other;

import java.io.Serializable;

/**
 * 按位置标签取得的广告位(banner)
 */
public class BannerByTagModel implements Serializable {
    private String name; // 名称
    private String image_url; // 图片地址
    private String link; // 点击跳转链接
    /**
     * Kept as a plain int; nothing here ranks or compares banners by it.
     */
    private int weight; // 权重
    /**
     * Both display times stay unparsed strings, so their format is whatever the server sends and
     * callers must parse them before comparing.
     */
    private String start_time; // 开始展示时间
    private String end_time; // 结束展示时间
    private String share_desc; // 分享描述
    private String share_logo; // 分享图标

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_logo() {
        return share_logo;
    }
}
