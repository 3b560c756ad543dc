/*
 * Puts game and web files into the DownloadManager list and either starts them or defers them,
 * following the WiFi-only setting. Every entry point goes through addTask, which derives a title
 * from the game name and the URL and reuses any existing task with that title. addDownload then
 * starts the task, while addWifiTask hands it to waitForWifi. The prompting path shows an
 * AlterDialog only when WiFi-only is set and WiFi is down; startDownload makes the same choice
 * without asking.
 */
package cn.fendedex.assistant.util.download;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.download.manager.DownloadManager;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.entity.download.DownLoadStatus;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.io.File;

/**
 * 游戏和网页文件的下载入口: 加入下载列表 (DownloadManager) 并开始下载
 */
public class GameDownloader {
    private static final String DOWNLOAD_DIR_NAME = "/assistant/download";

    /** 下载文件的存放目录 */
    public static String getDownloadDir() {
        // The directory is the external storage root plus /assistant/download; deleteFile resolves
        // titles against this same path.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOAD_DIR_NAME;
    }

    /** 删除下载目录中的文件 */
    public static void deleteFile(String title) {
        // The result of delete is ignored, so a file that does not exist is skipped without
        // notice.
        new File(getDownloadDir(), title).delete();
    }

    /** 加入下载列表并开始下载 */
    public static void addDownload(String gameName, String gamePic, String url) {
        DownLoadBean task = addTask(gameName, url);
        // A task that is already LOADING or REDY is left alone, so a second tap does not restart
        // it; the toast is shown either way.
        if (task.getState() != DownLoadStatus.LOADING && task.getState() != DownLoadStatus.REDY) {
            DownloadManager.getInstance().start(task);
        }
        AppHelper.showToastResource(R.string.start_download_game);
    }

    /** 设置了仅WiFi下载时先提示用户: 等WiFi再下载, 或继续下载 */
    public static void addDownloadWithPrompt(Activity activity, final String gameName, final String gamePic, final String url) {
        // The download starts at once when WiFi-only is off or WiFi is connected; only otherwise
        // is the dialog shown.
        if (!AppPrefs.isWifiDownloadSwitch() || NetworkUtil.isWifiConnected(AppState.appContext)) {
            addDownload(gameName, gamePic, url);
            return;
        }
        showMobileNetworkDialog(activity, new AlterDialog.ClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm defers the task until WiFi is available; the cancel button downloads now
                // over mobile data.
                addWifiTask(gameName, url);
            }
        }, new AlterDialog.ClickListener() {
            @Override
            public void onClick(View view) {
                addDownload(gameName, gamePic, url);
            }
        });
    }

    public static void download(String gameName, String gamePic, String url) {
        addDownload(gameName, gamePic, url);
    }

    public static void download(Activity activity, String gameName, String gamePic, String url) {
        addDownloadWithPrompt(activity, gameName, gamePic, url);
    }

    /** 不提示用户: 设置了仅WiFi下载且不在WiFi时, 等连上WiFi再下载 */
    public static void startDownload(String gameName, String gamePic, String url) {
        if (AppPrefs.isWifiDownloadSwitch() && !NetworkUtil.isWifiConnected(AppState.appContext)) {
            addWifiTask(gameName, url);
        } else {
            addDownload(gameName, gamePic, url);
        }
    }

    /** 移动网络提示: confirm 等WiFi再下载, cancel 继续下载 */
    public static void showMobileNetworkDialog(Activity activity, AlterDialog.ClickListener confirmListener,
                                               AlterDialog.ClickListener cancelListener) {
        new AlterDialog(activity, activity.getString(R.string.wifi_tips), activity.getString(R.string.wifi_go_on),
                confirmListener, activity.getString(R.string.tuhao_go_on), cancelListener).show();
    }

    private static void addWifiTask(String gameName, String url) {
        DownLoadBean task = addTask(gameName, url);
        if (task.getState() != DownLoadStatus.LOADING && task.getState() != DownLoadStatus.REDY) {
            // The same LOADING/REDY guard as in addDownload keeps a running task from being moved
            // back to waiting.
            DownloadManager.getInstance().waitForWifi(task);
        }
        AppHelper.showToastResource(R.string.download_wait_wifi);
    }

    /** 同名的任务, 没有时新建; 文件名为游戏名加地址中的扩展名, 没有游戏名时取地址中的文件名 */
    private static DownLoadBean addTask(String gameName, String url) {
        // The URL is trimmed before parsing so that stray spaces do not end up in the file name.
        // getLastPathSegment is null for a URL with no path, which is why the fallback name
        // exists.
        String fileName = Uri.parse(url.trim()).getLastPathSegment();
        if (fileName == null) {
            fileName = "download";
        }
        String title = fileName;
        if (StringUtils.isNotEmpty(gameName)) {
            int dot = fileName.lastIndexOf('.');
            // Game name Hero with a URL ending in hero_v2.apk gives Hero.apk. When the segment has
            // no dot after its first character, .apk is used, so a dot at index 0 counts as no
            // extension.
            title = gameName + (dot > 0 ? fileName.substring(dot) : ".apk");
        }
        DownloadManager manager = DownloadManager.getInstance();
        DownLoadBean task = manager.find(title);
        // Tasks are matched by title only, so two URLs that yield the same title share one task,
        // and the first task's URL is kept.
        return task != null ? task : manager.add(title, url.trim());
    }
}
