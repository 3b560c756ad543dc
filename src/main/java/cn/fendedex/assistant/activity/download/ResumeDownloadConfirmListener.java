/*
 * Dialog action for resuming a paused task on mobile data: it is not resumed now but stopped and
 * saved as waiting for WiFi, then the list redraws.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;

import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;

/**
 * 移动网络下继续暂停的任务: 等WiFi再下载
 */
class ResumeDownloadConfirmListener implements AlterDialog.ClickListener {
    final DownLoadActivity activity;
    final DownLoadBean task;

    ResumeDownloadConfirmListener(DownLoadActivity activity, DownLoadBean task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Redraw after the state change so the row shows WIFI_WAIT.
        activity.downloadManager.waitForWifi(task);
        activity.adapter.notifyDataSetChanged();
    }
}
