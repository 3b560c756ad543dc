/*
 * Holds the in-memory list of download tasks loaded from the download table, saves each state
 * change back to it, and hands start, pause and stop requests to DownloadTaskManager.
 * DownloadTaskManager reports progress, completion and errors back through the package-level
 * notify methods, which record the latest progress and pass it to every registered
 * DownloadCallback. The single instance comes from getInstance; its constructor turns tasks left
 * LOADING or REDY by the previous run into PAUSE, so none appears to be running without a transfer
 * behind it.
 */
package cn.fendedex.assistant.activity.download.manager;

import cn.fendedex.assistant.activity.download.DownloadCallback;
import cn.fendedex.assistant.database.DownLoadDao;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.entity.download.DownLoadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载列表: 任务记录存于下载表, 下载由 DownloadTaskManager 执行; 只在主线程使用
 */
public class DownloadManager {
    private static DownloadManager instance;

    /**
     * getDownloads hands out this list itself, so add and remove here show up in every caller's
     * view.
     */
    private final List<DownLoadBean> downloads;
    private final List<DownloadCallback> callbacks = new ArrayList<DownloadCallback>();
    // 任务id -> {已下载长度, 总长度}
    private final Map<Integer, long[]> progress = new HashMap<Integer, long[]>();

    private DownloadManager() {
        downloads = DownLoadDao.findAll();
        // 上次退出时未完成的任务改为暂停
        for (DownLoadBean task : downloads) {
            if (task.getState() == DownLoadStatus.LOADING || task.getState() == DownLoadStatus.REDY) {
                setState(task, DownLoadStatus.PAUSE);
            }
        }
    }

    /**
     * synchronized only covers creating the instance; everything else assumes the main thread.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public List<DownLoadBean> getDownloads() {
        return downloads;
    }

    public void addCallback(DownloadCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    /** 同名任务, 没有时为null */
    public DownLoadBean find(String title) {
        // Linear scan, first exact match wins; a task with a null title would throw here.
        for (DownLoadBean task : downloads) {
            if (task.getTitle().equals(title)) {
                return task;
            }
        }
        return null;
    }

    /** 新建任务并存入下载表, 排在列表最前 */
    public DownLoadBean add(String title, String fileUrl) {
        DownLoadBean task = new DownLoadBean();
        task.setTitle(title);
        task.setFileUrl(fileUrl);
        task.setState(DownLoadStatus.IDLE);
        task.save();
        downloads.add(0, task);
        return task;
    }

    /** 从头下载 */
    public void start(DownLoadBean task) {
        download(task, false);
    }

    /** 继续下载 */
    public void resume(DownLoadBean task) {
        download(task, true);
    }

    /**
     * resume=false makes DownloadTaskManager delete the existing file and clear progress first;
     * true continues the file on disk.
     */
    public void download(DownLoadBean task, boolean resume) {
        DownloadTaskManager.getInstance().execute(task, resume);
    }

    public void pause(DownLoadBean task) {
        // Stopping a running transfer frees a slot, which may start the next queued task before
        // PAUSE is saved.
        cancel(task.getId());
        setState(task, DownLoadStatus.PAUSE);
    }

    /** 停止下载, 连上WiFi后继续 */
    public void waitForWifi(DownLoadBean task) {
        cancel(task.getId());
        setState(task, DownLoadStatus.WIFI_WAIT);
    }

    /** 停止任务的下载, 不改状态 */
    public void cancel(int taskId) {
        DownloadTaskManager.getInstance().stop(taskId);
    }

    /** 停止并删除任务记录 */
    public void remove(DownLoadBean task) {
        // Stops the transfer first, then drops the table row, the list entry and any recorded
        // progress.
        cancel(task.getId());
        DownLoadDao.deleteById(task.getId());
        downloads.remove(task);
        progress.remove(task.getId());
    }

    /** 移动网络提示中选择等WiFi再下载 */
    public void continueOnWifiOnly() {
        DownloadTaskManager.getInstance().keepWaitingForWifi();
    }

    /** 移动网络提示中选择继续下载 */
    public void continueOnMobileData() {
        DownloadTaskManager.getInstance().resumeHeldTasks();
    }

    /** {已下载长度, 总长度}, 本次运行未下载过的任务为null */
    public long[] getProgress(int taskId) {
        return progress.get(taskId);
    }

    /**
     * Every state change goes through here so the list object and the table stay in step.
     */
    void setState(DownLoadBean task, int state) {
        task.setState(state);
        DownLoadDao.saveOrUpdate(task);
    }

    /**
     * Used when a task restarts from zero, so the next report is measured from 0, not the old
     * length.
     */
    void resetProgress(int taskId) {
        progress.remove(taskId);
    }

    /**
     * Percent change uses integer division against the previous length. Example: max 1000, last
     * 12, current 19 gives 1 and 1, so changed is false and itemSize is 7; at current 20 the
     * percent is 2 and changed is true. Unknown or zero max always counts as changed and, being
     * tested first, avoids dividing by zero.
     */
    void notifyProgress(int taskId, long current, long max) {
        long[] old = progress.get(taskId);
        long last = old == null ? 0 : old[0];
        boolean changed = old == null || max <= 0 || current * 100 / max != last * 100 / max;
        progress.put(taskId, new long[] {current, max});
        // A copy is iterated so a callback may add or remove callbacks without breaking the loop.
        for (DownloadCallback callback : new ArrayList<DownloadCallback>(callbacks)) {
            callback.onProgress(taskId, current, max, current - last, changed);
        }
    }

    void notifyComplete(int taskId) {
        for (DownloadCallback callback : new ArrayList<DownloadCallback>(callbacks)) {
            callback.onComplete(taskId);
        }
    }

    void notifyError(int taskId, String errorMsg, int statusCode) {
        for (DownloadCallback callback : new ArrayList<DownloadCallback>(callbacks)) {
            callback.onError(taskId, errorMsg, statusCode);
        }
    }
}
