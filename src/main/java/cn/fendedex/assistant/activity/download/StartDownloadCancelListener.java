/*
 * Dialog action for starting a task on mobile data anyway: the download begins from scratch, and
 * the list redraws to show its new state.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

/**
 * 移动网络下开始任务: 继续下载
 */
class StartDownloadCancelListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean task;

    StartDownloadCancelListener(DownLoadActivity activity, DownLoadBean task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // start deletes any existing file and recorded progress before downloading.
        activity.downloadManager.start(task);
        activity.adapter.notifyDataSetChanged();
    }
}
