/*
 * Download callback that AppHandler uses for its HttpDownloader download. Only onSuccess adds
 * behaviour: it copies the file at the owner's apkPath into the GameDownloader download directory
 * before calling the base class.
 */
package cn.fendedex.assistant.handler;

import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.crypto.HashUtil;
import cn.fendedex.assistant.util.download.GameDownloader;
import cn.fendedex.assistant.util.download.http.DownloadCallback;

import java.io.File;

class ApkDownloadCallback extends DownloadCallback<File> {


    final AppHandler owner;

    ApkDownloadCallback (AppHandler owner){
        this.owner = owner;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoading(long i, long j) {
        super.onLoading(i, j);
    }

    @Override
    public void onSuccess(File file) {
        String dir = GameDownloader.getDownloadDir();
        // The copy is named by hashing the trimmed download URL, so the file name depends only on
        // that URL plus ".apk".
        String path = dir + "/" + HashUtil.hash(owner.downloadUrl.trim().getBytes()) +".apk";
        FileUtils.copyFile(owner.apkPath, path);
        super.onSuccess(file);
    }

    @Override
    public void onFailure(Throwable th, int i, String s) {
        super.onFailure(th, i, s);
    }
}
