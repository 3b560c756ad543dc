/*
 * Holds a claimed gift pack kept on the device, with its game id, package name and redeem code.
 * The code's start, expiry and claim times are Dates rather than strings. Every member of the
 * class is a setter.
 */
package cn.fendedex.assistant.entity.gift;

import java.util.Date;

/**
 * 本地保存的已领取礼包
 */
public class GiftPack {
    private int id;
    private String gameId;
    /**
     * The package name is kept next to the game id, so a pack can be matched to its installed
     * game.
     */
    private String packageName;
    private String name; // 礼包名称
    private String img; // 礼包图片
    private String cdkey; // 兑换码
    private Date cdkWorkTime; // 兑换码生效时间
    private Date cdkExpireTime; // 兑换码过期时间
    /**
     * This records when the pack was claimed, separate from when its code becomes valid.
     */
    private Date createTime; // 领取时间

    public void setId(int id) {
        this.id = id;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public void setCdkWorkTime(Date cdkWorkTime) {
        this.cdkWorkTime = cdkWorkTime;
    }

    public void setCdkExpireTime(Date cdkExpireTime) {
        this.cdkExpireTime = cdkExpireTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
