/*
 * Read-only activity text, type name and link for one game, filled by Gson, plus the msg inherited
 * from BaseModel.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 游戏的活动信息
 */
public class GetActivitiyByGameIdModel extends BaseModel {
    private String activity_content; // 活动文案
    private String type_name; // 活动类型名称
    private String url; // 活动链接

    public String getActivity_content() {
        return activity_content;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUrl() {
        return url;
    }
}
