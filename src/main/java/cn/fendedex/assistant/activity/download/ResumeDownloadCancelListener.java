/*
 * Dialog action for resuming a paused task on mobile data anyway: the task continues from its
 * partial file through the download manager, then the list redraws.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

/**
 * 移动网络下继续暂停的任务: 继续下载
 */
class ResumeDownloadCancelListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean task;

    ResumeDownloadCancelListener(DownLoadActivity activity, DownLoadBean task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // resume keeps the file already on disk; with two downloads running the task is only
        // queued as REDY.
        activity.downloadManager.resume(task);
        activity.adapter.notifyDataSetChanged();
    }
}
