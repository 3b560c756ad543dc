/*
 * Home page request parameters: slider and text-link tags, seller and user ids, and two string
 * lists, pkg_code and game_ids, all behind getters and setters.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

/**
 * 功能： 首页接口参数
 */

public class HomepageParam extends BaseParam {

    private String head_slider_tag;// 	(str)顶部轮播banner分类标签
    private String middle_slider_tag; //   	(str)中部轮播banner分类标签
    private String text_link_tag; //  	str)	热搜标签的分类标签
    /**
     * seller_uid and uid are separate fields, each with its own setter, and both stay 0 when not
     * set.
     */
    private int seller_uid; //(int):	用户uid
    private int uid;
    /**
     * Both lists are marked required, but nothing in this class checks that. They stay null until
     * set, and the setters keep the caller's list reference.
     */
    private List<String> pkg_code;// [必填]:	游戏id列表　
    private List<String> game_ids;// [必填]：游戏id列表

    public List<String> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public String getHead_slider_tag() {
        return head_slider_tag;
    }

    public void setHead_slider_tag(String head_slider_tag) {
        this.head_slider_tag = head_slider_tag;
    }

    public String getMiddle_slider_tag() {
        return middle_slider_tag;
    }

    public void setMiddle_slider_tag(String middle_slider_tag) {
        this.middle_slider_tag = middle_slider_tag;
    }

    /**
     * Returns the stored reference itself, which is null if setPkg_code was never called.
     */
    public List<String> getPkg_code() {

        return pkg_code;
    }

    public void setPkg_code(List<String> pkg_code) {
        this.pkg_code = pkg_code;
    }

    public String getText_link_tag() {
        return text_link_tag;
    }

    public void setText_link_tag(String text_link_tag) {
        this.text_link_tag = text_link_tag;
    }

    public int getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
