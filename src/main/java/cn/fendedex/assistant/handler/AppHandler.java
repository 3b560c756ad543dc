/*
 * Runs the app update flow on a Handler: beginUpdate, downloadUpdate and promptUpdate store their
 * arguments in fields and post a message, so dialogs and downloads start from handleMessage on
 * this handler's looper thread. After beginUpdate, the dialog's OK button either streams the APK
 * in a DownloadThread behind a progress dialog (forced update) or queues it with the system
 * DownloadManager, whose completion broadcast triggers installation. downloadUpdate downloads
 * through HttpDownloader and ApkDownloadCallback; promptUpdate offers to install the APK at
 * apkPath. The listener classes and DownloadProgressHandler read and write the package-level
 * fields directly.
 */
package cn.fendedex.assistant.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.download.http.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppHandler extends Handler {
    private static final int MESSAGE_UPDATE = 0x3e8;
    private static final int MESSAGE_SHOW_PROGRESS = 0x26ab;
    private static final int MESSAGE_TOAST = 0x45582a;
    /**
     * 0x14 is 20 and 0xa is 10, the two codes DownloadProgressHandler switches on; they are sent
     * to progressHandler, not to this handler.
     */
    private static final int MESSAGE_INSTALL_APK = 0x14;
    private static final int MESSAGE_PROGRESS_CHANGED = 0xa;
    private static final String TAG = AppHandler.class.getSimpleName();
    Context context;
    DownloadManager downloadManager;
    DownloadCompleteReceiver completeReceiver;

    /**
     * Id returned by DownloadManager.enqueue; the completion receiver ignores broadcasts that
     * carry any other id.
     */
    long downloadId;
    String downloadUrl;
    String apkPath;
    /**
     * Written by the download thread and read by DownloadProgressHandler on message 10 to update
     * the bar.
     */
    int progressPercent = 0;
    ProgressBar progressBar;
    Dialog progressDialog;
    /**
     * Set by ProgressCancelListener; the download loop tests it after writing each chunk.
     */
    boolean cancelled = false;
    private String updateMessage, versionName;
    boolean forceUpdate;
    /**
     * Name used by the download thread and by installDownloadedApk; startDownload replaces it with
     * the URL's last segment.
     */
    private String apkFileName = "update_assistant.apk";
    private String downloadDir;
    /**
     * Created with the default Handler constructor, so progress messages posted from the download
     * thread are handled on the thread that built this AppHandler.
     */
    private Handler progressHandler = new DownloadProgressHandler(this);


    public AppHandler(Context context) {
        this.context = context;

    }

    @Override
    public void handleMessage(Message msg) {
        // MESSAGE_SHOW_PROGRESS shows no dialog; it starts an HttpDownloader that saves
        // downloadUrl to apkPath and reports to ApkDownloadCallback.
        switch (msg.what) {
            case MESSAGE_UPDATE:
                showUpdateDialog();
                break;
            case MESSAGE_SHOW_PROGRESS:
                HttpDownloader executor = new HttpDownloader();
                executor.download(downloadUrl, apkPath, true, new ApkDownloadCallback(this));
                break;
            case MESSAGE_TOAST:
                showUpdatePrompt();
                break;
        }
    }

    /**
     * Non-cancelable prompt to install the APK already at apkPath; OK hands it to
     * InstallClickListener, and cancel only dismisses the dialog.
     */
    private void showUpdatePrompt() {
        Dialog dlg = new Dialog(context, R.style.MyAlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);
        dlg.setCancelable(false);
        dlg.setContentView(view);
        dlg.show();
        Window window = dlg.getWindow();

        TextView tvTitle = window.findViewById(R.id.title);
        tvTitle.setText("版本升级"+versionName);

        TextView tvMessage = window.findViewById(R.id.message);
        tvMessage.setText("客官大人，已为您下载好最新版的APP，点击马上安装即可享用！");

        window.findViewById(R.id.okButton).setOnClickListener(new InstallClickListener(this, dlg));
        window.findViewById(R.id.cancelButton).setOnClickListener(new DismissClickListener(this, dlg));


    }

    /**
     * The fields are set before posting, so the prompt that handleMessage builds later reads the
     * new values.
     */
    public void promptUpdate(String versionName, String apkPath) {
        this.apkPath = apkPath;
        this.versionName = versionName;
        sendEmptyMessage(MESSAGE_TOAST);
    }

    public void downloadUpdate(String url, String apkFilePath) {
        this.downloadUrl = url;
        this.apkPath = apkFilePath;
        sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    public void beginUpdate(boolean forceUpdate, String versionName, String updateMessage, String url) {
        this.forceUpdate = forceUpdate;
        this.updateMessage = updateMessage;
        this.downloadUrl = url;
        this.versionName = versionName;
        completeReceiver = new DownloadCompleteReceiver();
        // A new receiver is registered on each call, before the dialog appears, so that a
        // DownloadManager download started from the dialog is caught when it completes.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        sendEmptyMessage(MESSAGE_UPDATE);
    }

    private void showUpdateDialog() {
        Dialog dlg = new Dialog(context, R.style.MyAlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.app_update_dialog, null);
        dlg.setCancelable(false);
        dlg.setContentView(view);
        dlg.show();
        Window window = dlg.getWindow();

        TextView tvTitle = window.findViewById(R.id.title);
        tvTitle.setText("版本升级"+versionName);
        TextView tvMessage = window.findViewById(R.id.message);
        tvMessage.setText(updateMessage);

        // Only the button texts depend on forceUpdate here; the listeners check it again on click
        // to choose the download path and to decide whether cancel exits.
        if (forceUpdate) {
            ((TextView) window.findViewById(R.id.okButton)).setText("强制更新");
            ((TextView) window.findViewById(R.id.cancelButton)).setText("退出");
        } else {
            ((TextView) window.findViewById(R.id.okButton)).setText("确定");
            ((TextView) window.findViewById(R.id.cancelButton)).setText("取消");
        }
        window.findViewById(R.id.okButton).setOnClickListener(new UpdateOkListener(this, dlg));
        window.findViewById(R.id.cancelButton).setOnClickListener(new ExitClickListener(this, dlg));

    }

    /**
     * 开始下载
     */
    final void startDownload() {

        downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl.trim()));
        // The name keeps its leading slash: for a URL ending in "/a/app.apk" it is "/app.apk".
        apkFileName = downloadUrl.trim().substring(downloadUrl.trim().lastIndexOf("/"));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);  //保存到对应的下载目录
        // 将下载请求加入下载队列
        downloadId = downloadManager.enqueue(request);

        AppHelper.showToast("开始下载升级包");

    }

    protected void installApk(File file) {
        // Does nothing for a missing file or a name not ending in ".apk"; NEW_TASK is needed
        // because the context need not be an Activity.
        if (!file.exists()) return;
        if (file.toString().endsWith(".apk")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 显示下载进度
     */
    final void showProgressDialog() {
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The layout is set after show() because an AlertDialog installs its own content on show,
        // which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.app_update_progress);
        progressBar = progressDialog.getWindow().findViewById(R.id.update_progress);

        View btnCancel = progressDialog.getWindow().findViewById(R.id.cancelButton);
        btnCancel.setOnClickListener(new ProgressCancelListener(this));

        // The thread starts only after the dialog exists, because it dismisses progressDialog when
        // it ends.
        startDownloadThread();
    }

    private void startDownloadThread() {
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }

    final void installDownloadedApk() {
        // Reads downloadDir and apkFileName as the download thread left them; returns if the file
        // is absent, and otherwise opens the installer.
        File file = new File(downloadDir, apkFileName);
        if (!file.exists())
            return;

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    private class DownloadThread extends Thread {
        @Override
        public void run () {
            try {
                // Without mounted external storage, only a toast is shown, and the dialog is still
                // dismissed below.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String rootDir = Environment.getExternalStorageDirectory() + "/";
                    downloadDir = rootDir + "download";
                    HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    connection.connect();
                    // The response's content length serves as the denominator of the percentage
                    // below.
                    int filesize = connection.getContentLength();
                    InputStream inputStream = connection.getInputStream();
                    try {
                        File dir = new File(downloadDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File file = new File(downloadDir, apkFileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            byte[] bytes = new byte[1024];
                            int offset = 0;
                            int readLength = 0;

                            // Copies in 1024-byte chunks and posts message 10 after every read
                            // with the percent so far, e.g. 51200 of 102400 bytes gives 50. A read
                            // of zero or less means end of stream: message 20 is posted to install
                            // and the loop ends. Otherwise the chunk is written and reading
                            // repeats until cancelled is set.
                            do {
                                readLength = inputStream.read(bytes);
                                offset += readLength;
                                progressPercent = (int) ((float) offset / filesize * 100);
                                progressHandler.sendEmptyMessage(MESSAGE_PROGRESS_CHANGED);
                                if (readLength <= 0) {
                                    progressHandler.sendEmptyMessage(MESSAGE_INSTALL_APK);
                                    break;
                                }
                                fos.write(bytes, 0, readLength);
                            } while (!cancelled);
                        } finally {
                            // Closed in finally, so the file handle is released even when a read
                            // or write throws.
                            fos.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                } else {
                    AppHelper.showToast("无法读取SD卡");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after completion, cancellation, missing storage or a caught URL or IO error,
            // so the dialog closes in each of those cases.
            progressDialog.dismiss();
        }
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String filePath = "";
                if (downloadId == AppHandler.this.downloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                    Cursor cur = downloadManager.query(query);
                    if (cur.moveToFirst()) {
                        filePath = cur.getString(cur.getColumnIndex("local_uri"));
                    }
                    cur.close();
                    File file = new File(filePath.replace("file://", ""));
                    installApk(file);
                }
            }
        }
    }
}
