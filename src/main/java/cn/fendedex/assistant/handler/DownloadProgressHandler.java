/*
 * Receives the download thread's messages on the thread that created AppHandler: code 10 copies
 * progressPercent into the progress bar, and code 20 installs the downloaded APK.
 */
package cn.fendedex.assistant.handler;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

    final AppHandler owner;

    DownloadProgressHandler (AppHandler owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                owner.progressBar.setProgress(owner.progressPercent);
                break;
            case 20:
                owner.installDownloadedApk();
                break;
        }
    }
}
