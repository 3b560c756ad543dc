/*
 * Downloads a URL with GET into a file in chunks of up to 1024 bytes and reports each stage to a
 * Handler as the Message what code. It returns true only after the copy completes; a non-200
 * status or any exception sends STATUS_ERROR and returns false. On every path the streams and the
 * connection are released in finally.
 */
package cn.fendedex.assistant.http.base.request;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader extends BytesPoster{

    /**
     * Used as Message.what: arg1 carries the content length for START, the running byte total for
     * PROGRESS and -1 for ERROR.
     */
    public final static int STATUS_START=0;
    public final static int STATUS_ERROR=1;
    public final static int STATUS_PROGRESS=2;
    public final static int STATUS_FINISH=3;

    private final static String TAG2 = "HttpDownload";

    /**
     * 根据URL下载文件，保存到filepath中, 通过handler通知下载状态
     */
    public boolean download(String url, String filepath, Handler handler) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection urlConn = null;
        try {
            URL httpUrl = new URL(url);
            urlConn = (HttpURLConnection) httpUrl.openConnection();
            urlConn.setConnectTimeout(10*1000);
            //使用GET方式请求
            urlConn.setRequestMethod("GET");
            int responseCode = urlConn.getResponseCode();
            if (responseCode != 200) {
                handler.sendMessage(Message.obtain(handler,STATUS_ERROR,-1,0));
                return false;
            }

            inputStream = urlConn.getInputStream();
            File file = new File(filepath);
            //创建文件
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];// 限定读取流大小为1024
            // 通知主界面开始
            handler.sendMessage(Message.obtain(handler, STATUS_START, urlConn.getContentLength(), 0));
            int temp;
            int total=0;
            // 读取输入流数据，并写到本地文件
            while ((temp = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, temp);
                // total is cumulative: reads of 1024, 1024 and 452 bytes send PROGRESS with 1024,
                // 2048 and 2500.
                total+=temp;
                // 通知进度
                handler.sendMessage(Message.obtain(handler, STATUS_PROGRESS, total, 0));
            }
            outputStream.flush();
            // 通知完成
            handler.sendMessage(Message.obtain(handler, STATUS_FINISH, 0, 0));
            return true;
        } catch (Exception e) {
            Logger.error(TAG2, "downloadByGet", "下载文件："+url+"出错！",e);
            handler.sendMessage(Message.obtain(handler, STATUS_ERROR, -1, 0));
            return false;
        }finally {
            // 1,关闭输入流
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                // 2,输出流的关闭
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A close failure is also reported as STATUS_ERROR, possibly after STATUS_FINISH
                // was sent; by then the return value is already fixed.
                handler.sendMessage(Message.obtain(handler, STATUS_ERROR, -1, 0));
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }
}
