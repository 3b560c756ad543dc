/*
 * A game bean that carries a list of subtypes. Each subtype is a public id and name pair in the
 * nested GameSubtype class. The picture URL and pinyin getters turn missing values into "".
 * getSubtypes returns the stored list as it is, which may be null.
 */
package cn.fendedex.assistant.entity.game;

import android.text.TextUtils;

import java.util.List;

public class GameWithSubtype {
    private String game_id;
    private String game_name;

    private String game_pic_url;

    private String pinYinName;  // 汉字对应的拼音字符串，无拼音分隔符
    private String pinYinFirstName; // 拼音首字母大写字符串，无分隔符 例如 极品飞车ol -> JPFCOL

    private List<GameSubtype> subtypes;

    public List<GameSubtype> getSubtypes() {
        // This returns the same list reference that setSubtypes stored, so changes made through it
        // show up in this object.
        return subtypes;
    }

    public void setSubtypes(List<GameSubtype> subtypes) {
        this.subtypes = subtypes;
    }

    /**
     * GameSubtype is a static nested class, so it can be created without a GameWithSubtype
     * instance. Its two fields are public and null until assigned.
     */
    public static class GameSubtype {
        public String id;
        public String name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_pic_url() {
        // A null URL becomes "". An empty string passes through unchanged.
        return game_pic_url == null ? "" : game_pic_url;
    }

    public void setGame_pic_url(String game_pic_url) {
        this.game_pic_url = game_pic_url;
    }

    public String getPinYinName() {
        // TextUtils.isEmpty covers both null and "", so either case returns "".
        return !TextUtils.isEmpty(pinYinName) ? pinYinName : "";
    }

    public String getPinYinFirstName() {
        return !TextUtils.isEmpty(pinYinFirstName) ? pinYinFirstName : "";
    }

    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public void setPinYinFirstName(String pinYinFirstName) {
        this.pinYinFirstName = pinYinFirstName;
    }
}
