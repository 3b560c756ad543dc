/*
 * Runs downloads with HttpDownloader, at most MAX_RUNNING at once; further requests wait in queue
 * as REDY and start in order whenever a stop, success or failure frees a slot. DownloadManager
 * calls execute and stop, and each transfer reports through a TaskCallback that saves the new
 * state via DownloadManager and starts the next queued task. When WiFi drops with the WiFi-only
 * setting on, LOADING and REDY tasks become WIFI_WAIT and are kept in heldForWifi until the user
 * chooses to keep waiting or continue on mobile data. A WiFi connection resumes every WIFI_WAIT
 * task.
 */
package cn.fendedex.assistant.activity.download.manager;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.entity.download.DownLoadStatus;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.download.GameDownloader;
import cn.fendedex.assistant.util.download.http.DownloadCallback;
import cn.fendedex.assistant.util.download.http.HttpDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行下载任务: 最多同时下载 MAX_RUNNING 个, 其余排队; 随WiFi断开和连上暂停、继续; 只在主线程使用
 */
public class DownloadTaskManager {
    /**
     * With two running, a third execute goes to the queue.
     */
    private static final int MAX_RUNNING = 2;
    private static DownloadTaskManager instance;

    // 任务id -> 正在进行的下载
    private final Map<Integer, HttpDownloader> running = new HashMap<Integer, HttpDownloader>();
    // 等待下载的任务
    private final List<DownLoadBean> queue = new ArrayList<DownLoadBean>();
    // 因WiFi断开而停下、尚待用户选择的任务
    private final List<DownLoadBean> heldForWifi = new ArrayList<DownLoadBean>();

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /** 正在下载的任务数 */
    public int getRunningCount() {
        return running.size();
    }

    /** 正在下载和等待下载的任务数 */
    public int getDownloadingCount() {
        return running.size() + queue.size();
    }

    /** 是否有因WiFi断开而停下的下载 */
    public boolean hasActiveDownloads() {
        // True only while WiFi-held tasks still await the user's choice; running transfers do not
        // count.
        return !heldForWifi.isEmpty();
    }

    /** 连上WiFi: 继续所有等待WiFi的任务 */
    public void onWifiConnected() {
        // Clearing drops any pending mobile-data choice; each WIFI_WAIT task continues from its
        // file, queuing once two run.
        heldForWifi.clear();
        for (DownLoadBean task : new ArrayList<DownLoadBean>(manager().getDownloads())) {
            if (task.getState() == DownLoadStatus.WIFI_WAIT) {
                execute(task, true);
            }
        }
    }

    /** WiFi断开: 设置了仅WiFi下载时, 停下正在下载和排队的任务, 等WiFi或用户选择 */
    public void onWifiDisconnected() {
        // With the WiFi-only setting off nothing is stopped.
        if (!AppPrefs.isWifiDownloadSwitch()) {
            return;
        }
        for (DownLoadBean task : manager().getDownloads()) {
            if (task.getState() == DownLoadStatus.LOADING || task.getState() == DownLoadStatus.REDY) {
                heldForWifi.add(task);
            }
        }
        // The queue is emptied before waitForWifi runs, so stopping each running task cannot pull
        // a queued task into the freed slot.
        queue.clear();
        for (DownLoadBean task : heldForWifi) {
            manager().waitForWifi(task);
        }
    }

    void keepWaitingForWifi() {
        heldForWifi.clear();
    }

    void resumeHeldTasks() {
        // Copied and cleared first; the check skips tasks removed or changed since the WiFi drop.
        List<DownLoadBean> tasks = new ArrayList<DownLoadBean>(heldForWifi);
        heldForWifi.clear();
        for (DownLoadBean task : tasks) {
            if (task.getState() == DownLoadStatus.WIFI_WAIT && manager().getDownloads().contains(task)) {
                execute(task, true);
            }
        }
    }

    /** 开始下载任务, 同时下载数已满时排队 */
    void execute(DownLoadBean task, boolean resume) {
        // Stopping first keeps a task from being both running and queued; it may also start a
        // queued task in the freed slot.
        stop(task.getId());
        if (!resume) {
            // Starting over: the old file and recorded progress are discarded.
            GameDownloader.deleteFile(task.getTitle());
            manager().resetProgress(task.getId());
        }
        if (running.size() >= MAX_RUNNING) {
            queue.add(task);
            manager().setState(task, DownLoadStatus.REDY);
        } else {
            run(task);
        }
    }

    /** 停止任务的下载或排队 */
    void stop(int taskId) {
        // Iterates a copy because tasks are removed from queue inside the loop.
        for (DownLoadBean task : new ArrayList<DownLoadBean>(queue)) {
            if (task.getId() == taskId) {
                queue.remove(task);
            }
        }
        // Only a running transfer frees a slot, so only then is a queued task started.
        HttpDownloader downloader = running.remove(taskId);
        if (downloader != null) {
            downloader.stop();
            runNext();
        }
    }

    private void run(DownLoadBean task) {
        HttpDownloader downloader = new HttpDownloader();
        // Stored under the task id; finish() later compares against this exact instance.
        running.put(task.getId(), downloader);
        manager().setState(task, DownLoadStatus.LOADING);
        // 未从头下载的任务都从已有文件末尾续传
        downloader.download(task.getFileUrl(), GameDownloader.getDownloadDir() + "/" + task.getTitle(), true,
                new TaskCallback(task, downloader));
    }

    private void runNext() {
        // Fills every free slot in queue order.
        while (running.size() < MAX_RUNNING && !queue.isEmpty()) {
            run(queue.remove(0));
        }
    }

    private static DownloadManager manager() {
        return DownloadManager.getInstance();
    }

    private class TaskCallback extends DownloadCallback<File> {
        final DownLoadBean task;
        final HttpDownloader downloader;

        TaskCallback(DownLoadBean task, HttpDownloader downloader) {
            this.task = task;
            this.downloader = downloader;
        }

        private boolean finish() {
            // A stopped or restarted task has been removed or replaced in running, so results from
            // its old downloader are dropped and cannot change state or start another task.
            if (running.get(task.getId()) != downloader) {
                return false;
            }
            running.remove(task.getId());
            return true;
        }

        @Override
        public void onLoading(long count, long current) {
            // HttpDownloader gives total then current; notifyProgress takes current then max.
            manager().notifyProgress(task.getId(), current, count);
        }

        @Override
        public void onSuccess(File file) {
            if (finish()) {
                manager().setState(task, DownLoadStatus.SUCCESS);
                manager().notifyComplete(task.getId());
                runNext();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            if (finish()) {
                manager().setState(task, DownLoadStatus.FAILURE);
                manager().notifyError(task.getId(), strMsg, errorNo);
                runNext();
            }
        }
    }
}
