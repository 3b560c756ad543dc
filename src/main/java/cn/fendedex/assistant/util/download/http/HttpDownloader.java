/*
 * Downloads one URL to a file on a background thread and reports back through a main-thread
 * Handler. download starts the thread that runs execute. execute can request a byte range starting
 * at the existing file's length, streams the body into the file, and posts start, throttled
 * progress, success or failure. stop sets a volatile flag that ends the read loop and suppresses
 * every callback not yet delivered, because post checks the flag again on the main thread. The
 * flag is never cleared, so a stopped instance stays stopped.
 */
package cn.fendedex.assistant.util.download.http;

import android.os.Handler;
import android.os.Looper;

import cn.fendedex.assistant.util.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程用GET下载一个文件, 可断点续传 (Range), 回调在主线程
 */
public class HttpDownloader {
    /** 网络出错时回调的状态码 */
    public static final int NETWORK_ERROR = 408;
    private static final String TAG = "HttpDownloader";
    private static final int TIMEOUT = 10 * 1000;
    // 进度回调的最小间隔
    private static final long PROGRESS_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile lets the download thread see a stop set on another thread without locking.
     */
    private volatile boolean stopped = false;

    /**
     * 下载url到target
     * @param resume 为true时从已有文件的末尾续传
     */
    public void download(final String url, final String target, final boolean resume, final DownloadCallback<File> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(url, target, resume, callback);
            }
        }, TAG).start();
    }

    /** 停止下载: 下载线程读到下一段数据时结束, 之后不再回调 */
    public void stop() {
        stopped = true;
    }

    private void execute(String url, String target, boolean resume, final DownloadCallback<File> callback) {
        final File file = new File(target);
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
            // getParentFile is null for a bare file name; the resulting exception reaches the last
            // catch and is reported with code 0.
            file.getParentFile().mkdirs();
            // The resume offset comes from the file on disk: with resume set and 5000 bytes
            // already present, the request asks for bytes=5000-.
            long done = resume && file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url.trim()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // Only 200 and 206 continue; any other status, such as 404 or 416, is reported with
            // that code and the server's message.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(callback, null, code, conn.getResponseMessage());
                return;
            }
            // A 200 reply carries the whole body, so the offset drops to 0 and the stream below
            // overwrites the file instead of appending.
            if (code == HttpURLConnection.HTTP_OK) {
                // 服务器不支持续传, 从头下载
                done = 0;
            }
            String length = conn.getHeaderField("Content-Length");
            // With a 206 reply, Content-Length counts only the remaining bytes, so the offset is
            // added: 5000 done plus 3000 remaining gives 8000. Without the header the total is -1.
            final long count = length == null ? -1 : done + Long.parseLong(length);
            out = new FileOutputStream(file, done > 0);
            in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            long lastTime = 0;
            int n;
            // 停止后读到的数据不再写入文件
            while ((n = in.read(buffer)) != -1 && !stopped) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                // lastTime starts at 0, so the first chunk always reports. Later reports come at
                // most every 200 ms, plus once when done reaches the total, so the final progress
                // always gets through.
                if (now - lastTime >= PROGRESS_INTERVAL || done == count) {
                    lastTime = now;
                    final long current = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoading(count, current);
                        }
                    });
                }
            }
            // The stream is closed and out is set to null before reporting, so finally does not
            // close it again and onSuccess receives a complete file.
            out.close();
            out = null;
            if (stopped) {
                return;
            }
            // A stream that ends short of a known total counts as a dropped connection (408); when
            // the total is unknown, any end counts as success.
            if (count >= 0 && done < count) {
                fail(callback, null, NETWORK_ERROR, "连接中断");
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException, its superclass: a file that
            // cannot be opened is reported with 0, and other I/O errors with 408.
            fail(callback, e, 0, e.getMessage());
        } catch (IOException e) {
            fail(callback, e, NETWORK_ERROR, e.getMessage());
        } catch (Exception e) {
            // Runtime errors, such as a non-numeric Content-Length, are reported with code 0.
            fail(callback, e, 0, e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(final DownloadCallback<File> callback, final Throwable t, final int errorNo, final String msg) {
        // The error is logged even after stop, although post then drops the callback.
        Logger.error(TAG, "download", "下载出错: " + errorNo + " " + msg);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(t, errorNo, msg);
            }
        });
    }

    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked on the main thread at delivery time, so callbacks that were
                // queued before stop are dropped too.
                if (!stopped) {
                    runnable.run();
                }
            }
        });
    }
}
