/*
 * A serializable bean for one game that can be published, with five independent boolean flags for
 * the publish modes it supports. The flags cover account, coin and equip, plus guarantee variants
 * of coin and equip. Each flag defaults to false, so a mode stays off until its setter is called
 * with true. The picture URL getter turns null into "". The letter getters turn null or empty into
 * "", and the id and name getters may return null.
 */
package cn.fendedex.assistant.entity.game;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 支持发布的游戏
 */
public class SupportPublishGame implements Serializable {

    /**
     * Java serialization compares this value when reading an object back. Changing it makes
     * instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String game_id;
    private String game_name;
    private String game_pic_url;
    private boolean support_account_publish; // 是否支持账号发布
    private boolean support_coin_publish;  // 是否支持游戏币发布(暂存 直接购买)
    private boolean support_equip_publish; // 是否支持装备发布

    /**
     * This guarantee-coin flag is separate from support_coin_publish. Both can be true at once,
     * and one does not imply the other.
     */
    private boolean support_coin_db_publish; //是否支持担保游戏币
    private boolean support_equip_db_publish; // 是否支持担保装备

    private String letters;
    private String first_letters;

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

    public boolean isSupport_account_publish() {
        return support_account_publish;
    }

    public void setSupport_account_publish(boolean support_account_publish) {
        this.support_account_publish = support_account_publish;
    }

    public boolean isSupport_coin_publish() {
        return support_coin_publish;
    }

    public void setSupport_coin_publish(boolean support_coin_publish) {
        this.support_coin_publish = support_coin_publish;
    }

    public boolean isSupport_equip_publish() {
        return support_equip_publish;
    }

    public void setSupport_equip_publish(boolean support_equip_publish) {
        this.support_equip_publish = support_equip_publish;
    }

    /**
     * This reads only the guarantee-coin flag. Checking whether any coin publishing is allowed
     * means testing this flag and isSupport_coin_publish together.
     */
    public boolean isSupport_coin_db_publish() {
        return support_coin_db_publish;
    }

    public void setSupport_coin_db_publish(boolean support_coin_db_publish) {
        this.support_coin_db_publish = support_coin_db_publish;
    }

    public boolean isSupport_equip_db_publish() {
        return support_equip_db_publish;
    }

    public void setSupport_equip_db_publish(boolean support_equip_db_publish) {
        this.support_equip_db_publish = support_equip_db_publish;
    }

    public String getLetters() {
        // TextUtils.isEmpty is true for null and "", so both return "". Any other value is
        // returned as stored.
        return !TextUtils.isEmpty(letters) ? letters : "";
    }

    public String getFirst_letters() {
        return !TextUtils.isEmpty(first_letters) ? first_letters : "";
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setFirst_letters(String first_letters) {
        this.first_letters = first_letters;
    }
}
