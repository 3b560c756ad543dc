package cn.fendedex.assistant.activity.download;

/**
 * 下载任务的状态回调, 在主线程调用
 */
public interface DownloadCallback {

    void onComplete(int taskId);

    /**
     * @param statusCode 服务器的HTTP状态码; 网络出错为408, 其他错误为0
     */
    void onError(int taskId, String errorMsg, int statusCode);

    /**
     * @param progress 已下载长度
     * @param max 文件总长度, 未知时为-1
     * @param itemSize 本次新下载的长度
     * @param isDataChange 进度百分比是否有变化
     */
    void onProgress(int taskId, long progress, long max, long itemSize, boolean isDataChange);
}
