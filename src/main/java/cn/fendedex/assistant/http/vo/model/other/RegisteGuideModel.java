/*
 * Holds three strings, a background image URL, a guide message and a modify time kept as unparsed
 * text, each behind a plain getter and setter. Unlike HomepageModel, it extends nothing and does
 * not implement Serializable.
 */
package cn.fendedex.assistant.http.vo.model.other;

public class RegisteGuideModel {

    private String bg_img_url;
    private String guide_msg;
    private String modify_time;

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getGuide_msg() {
        return guide_msg;
    }

    public void setGuide_msg(String guide_msg) {
        this.guide_msg = guide_msg;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }
}
