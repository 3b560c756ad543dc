package cn.fendedex.assistant.entity.download;

/**
 * 下载状态
 */
public class DownLoadStatus {
    // 闲置
    public static final int IDLE = 1;
    // 暂停
    public static final int PAUSE = 2;
    // 下载中
    public static final int LOADING = 3;
    // 下载成功
    public static final int SUCCESS = 4;
    // 下载失败
    public static final int FAILURE = 5;
    // 等待下载
    public static final int REDY = 6;
    // 等待WiFi
    public static final int WIFI_WAIT = 7;

}
