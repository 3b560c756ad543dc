package cn.fendedex.assistant.util.download.http;

/**
 * HttpDownloader 的下载回调, 都在主线程调用
 */
public abstract class DownloadCallback<T> {

    /** 开始下载 */
    public void onStart() {
    }

    /**
     * 下载进度
     * @param count 文件总长度, 未知时为-1
     * @param current 已下载的长度
     */
    public void onLoading(long count, long current) {
    }

    /** 下载完成 */
    public void onSuccess(T t) {
    }

    /**
     * 下载失败
     * @param errorNo 服务器的HTTP状态码; 网络出错为408, 其他错误为0
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
