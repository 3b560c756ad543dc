/*
 * Integer codes for the home-page quick-entry types. Each value is distinct and lies in the range
 * 100 to 108, with 100 used as the catch-all "other" entry.
 */
package cn.fendedex.assistant.entity.constant;

/**
 * 首页快捷入口类型
 */
public class HomeSpeedEnterType {
    //账号中心
    public static final int ENTER_TYPE_ZH = 104;
    //装备中心
    public static final int ENTER_TYPE_ZB = 105;
    //游戏币中心
    public static final int ENTER_TYPE_YXB = 106;
    //点卡中心
    public static final int ENTER_TYPE_DC = 102;
    //卡密中心
    public static final int ENTER_TYPE_SC = 101;
    //水电中心
    public static final int ENTER_TYPE_SDC = 103;

    /**
     * Code 107 has no explanatory comment. It is the only code between 106 and 108.
     */
    public static final int ENTER_TYPE_REDPACKAGE = 107;

    public static final int ENTER_TYPE_OTHER = 100;//其他

    public static final int ENTER_TYPE_FUWUTIYANKA = 108;//服务体验卡
}
