/*
 * Maps an advertisement response to a single AdInfo, a timestamp string and a status code, all
 * public fields with no accessors.
 */
package cn.fendedex.assistant.http.vo.model.other;

/**
 * 闲果手机接口返回实体
 */
public class XianguoAdvModel {

    public AdInfo ad_list; // 广告信息
    public String stime;   // 时间戳
    public int code;   // 状态码

    /**
     * 广告信息类
     */
    public class AdInfo{
        /**
         * AdInfo is a non-static inner class, so each instance holds a reference to its
         * XianguoAdvModel.
         */
        public String ad_type;
        public String click_url;
        public String description;
        public int expiraction_time;
        public String icon_url;
        public int image_height;
        public String image_url;
        public int image_width;
        public String interaction_type;
        public String package_name;
        public int size;
        public String title;
    }

}
