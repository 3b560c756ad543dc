/*
 * Handles download-complete broadcasts. It queries DownloadManager for the finished download and
 * passes the file to InputLimiter.installApk when its local path ends in .apk. A receiver built
 * with an id handles only that id and adds it to the shared static claimedIds set. The no-arg
 * receiver, with downloadId -1, removes and skips any claimed id, so a claimed download is left to
 * its own receiver.
 */
package cn.fendedex.assistant.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import cn.fendedex.assistant.util.InputLimiter;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 系统下载完成 (android.intent.action.DOWNLOAD_COMPLETE): 下载的是apk时打开安装.
 * 带下载id注册的只处理自己的下载; 清单中注册的处理其余的下载
 */
public class DownLoadReciver extends BroadcastReceiver {
    // 由带id的接收者处理的下载
    private static final Set<Long> claimedIds = new HashSet<Long>();

    private final long downloadId;
    private DownloadManager downloadManager;

    public DownLoadReciver() {
        this.downloadId = -1;
    }

    public DownLoadReciver(Context context, long downloadId, DownloadManager downloadManager) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        claimedIds.add(downloadId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // For example, if id 42 is claimed, the id-42 receiver goes on to install, while the
        // no-arg receiver removes 42 and returns.
        if (downloadId >= 0) {
            if (id != downloadId) {
                return;
            }
        } else if (claimedIds.remove(id)) {
            return;
        }
        DownloadManager manager = downloadManager != null ? downloadManager
                : (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The successful-status filter returns no row for a failed or unknown id, so nothing is
        // installed in that case.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id)
                .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL));
        try {
            if (cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (uri != null && uri.endsWith(".apk")) {
                    InputLimiter.installApk(new File(Uri.parse(uri).getPath()), context);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
