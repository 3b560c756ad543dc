/*
 * Uploads one image file as the raw body of a POST request and reports progress, success or
 * failure through ImageUploader's static handler. The body is the file bytes, then a CRLF, then
 * the closing line "--######--" and a CRLF. The exact body length is declared before writing, and
 * the file is streamed in 1 KB chunks with throttled progress messages. The server reply is read
 * as JSON. A true "status" gives a progress message at 100 followed by success, with "image_url"
 * stored on the entity. Otherwise, or on any exception, the task sends a failure message with the
 * server's "msg" or the exception message stored on the entity.
 */
package cn.fendedex.assistant.util;

import android.os.Message;
import android.util.Log;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 将图片资源直接以二进制的形式添加到请求的正文中
 * 
 */
final class UploadTask implements Runnable {
	/**
	 * This shared entity is changed on this worker thread (progress, upload path, message) and
	 * then sent as message.obj.
	 */
	final ImageUploadEntity entity;
	final String uploadUrl;

	UploadTask(ImageUploadEntity entity, String uploadUrl) {
		this.entity = entity;
		this.uploadUrl = uploadUrl;
	}

	@Override
	public void run() {
		FileInputStream instream = null;
		try {
            String path = this.entity.getSourcePath();
            instream = new FileInputStream(path);
            // The file size read from the channel sets both the declared length and the base for
            // progress.
            int fileLength = (int) instream.getChannel().size();

            // 结束的符号
            String endData = "\r\n";
            int fileDataLength = fileLength + endData.length();

            String endBoundary = "--";
            String boundary = "######";
            String lineEnd = "\r\n";
            // The closing line is "--######--\r\n", which is 12 characters long.
            String boundaryAndLine = endBoundary + boundary + endBoundary + lineEnd;
            int boundaryLength = boundaryAndLine.length();
            // For a 1000-byte file this gives 1000 + 2 + 12 = 1014 bytes.
            int requestContentLength = fileDataLength + boundaryLength;

            // 一些请求头的设置
            URL url = new URL(uploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);// allow inputs
            conn.setDoOutput(true);// allow outputs
            conn.setUseCaches(false);// do not use a cached copy

            // end data length
            conn.setFixedLengthStreamingMode(requestContentLength);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Cache-Control", "no-cache");

            // 需要设置要传输内容的type
            final String contentType = "application/octet-stream";
            // The header names the boundary, but the body holds no part headers; the boundary
            // appears only in the closing line.
            conn.setRequestProperty("Content-Type", contentType + ";boundary=" + boundary);

            DataOutputStream imageDos = new DataOutputStream(conn.getOutputStream());

            // 逐步写文件
            Log.i("-----uploading-----", "filePath:" + path);
            byte[] buffer = new byte[1024];// 1K Byte
            int length;
            long start = System.currentTimeMillis();
            int total = 0;

            // 剩下的文件图片数据，需要分步写入到流中 read content from point
            int percent = 0;
            final int STEP = 1;
            // A progress message goes out only when the whole percent reaches the next threshold,
            // which then moves one point past it. For a 1000-byte file with a 1024-byte buffer,
            // one read gives total 1000, then percents 100, which triggers a single message with
            // progress 99. An empty file skips the loop, so there is no division by zero.
            while ((length = instream.read(buffer)) != -1) {
                // write img data to destination
                imageDos.write(buffer, 0, length);
                total += length;
                // calculate writing bytes
                int percents = (int) (total * 100L / fileLength);
                if (percents >= percent) {
                    percent = percents + STEP;

                    // Each progress message adds a 50 ms pause to the upload.
                    Thread.sleep(50L);

                    Message message = Message.obtain();
                    message.what = 2; // 进度

                    //组装实体的进度条
                    int p = (int) (99L * total / fileLength);
                    entity.setProgress(p);
                    message.obj = entity;

                    ImageUploader.handler.sendMessage(message);

                    imageDos.flush();
                }
            }

            //补上结束字符串
            imageDos.writeBytes(endData);
            imageDos.writeBytes(endBoundary + boundary + endBoundary + lineEnd);
            imageDos.flush();

            long end = System.currentTimeMillis();
            Log.i("-----writing-----", "writing time:" + (end - start));

            start = System.currentTimeMillis();
            // 获得服务器端的响应
            InputStream is = conn.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = "";
            // A read error is only printed, and whatever text has been read is still parsed.
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            end = System.currentTimeMillis();
            Log.i("-----reading-----", "reading time:" + (end - start));

            String result = sb.toString();
            Log.i("-----upload done-----", "result:" + result);

            // A reply that is not JSON throws here, which leads to the failure message.
            JSONObject jObject = new JSONObject(result);

            // A missing "status" counts as false and takes the failure branch.
            boolean isOk = jObject.optBoolean("status", false);
            if (isOk) {
                //上传成功
                final String key = "image_url";
                // A missing "image_url" leaves an empty upload path, and success is still sent.
                String msg = jObject.optString(key, "");
                // 进度置为100
                Message message = Message.obtain();
                // The 100 progress message is queued before the success message, so the listener
                // sees them in that order.
                message.what = 2; // 进度
                entity.setProgress(100);
                message.obj = entity;
                ImageUploader.handler.sendMessage(message);

                //send url
                message = Message.obtain();
                message.what = 0; // 成功
                //赋值URL到实体上
                entity.setUploadPath(msg);
                message.obj = entity;

                ImageUploader.handler.sendMessage(message);

            } else {
                String key = "msg";
                String msg = jObject.optString(key, "");

                Message message = Message.obtain();
                message.what = 1; // 失败
                // The server's "msg", or an empty string if it is absent, becomes the entity's
                // upload message.
                entity.setUploadMsg(msg);
                message.obj = entity;

                ImageUploader.handler.sendMessage(message);
            }

        } catch (Exception e) {
            Message message = Message.obtain();
            message.what = 1; // 失败
            // Any exception in the task, from opening the file to parsing JSON, ends here. The
            // exception message, which may be null, is set on the entity.
            entity.setUploadMsg(e.getMessage());
            message.obj = entity;
            ImageUploader.handler.sendMessage(message);

            e.printStackTrace();
        } finally {
            // The file stream is closed whether the upload succeeded or failed.
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
}
