/*
 * Uploads one image file to a URL as a raw POST body and reports the outcome through Message
 * objects posted to ImageUploader.handler. run() streams the file in 1024-byte chunks, then a
 * closing boundary line, and posts progress (what = 2) as it goes. A 200 response is read in full
 * and parsed as JSON: a true "status" posts progress 100 and then success (what = 0) with
 * "image_url" stored on the entity. A false status, a non-200 code or any exception posts failure
 * (what = 1) with a message on the entity. Every message carries the same entity object, so the
 * receiver reads its fields as they stand when the message is handled.
 */
package cn.fendedex.assistant.util;

import android.os.Message;
import android.util.Log;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Holds the entity to upload, the target URL and the boundary string; the entity is both read for
 * its source path and written with progress, result path or error text.
 */
final class BinaryUploadTask implements Runnable {
	final ImageUploadEntity entity;
	final String uploadUrl;
	final String boundary;

	BinaryUploadTask(ImageUploadEntity entity, String uploadUrl, String boundary) {
		this.entity = entity;
		this.uploadUrl = uploadUrl;
		this.boundary = boundary;
	}
	
	
	@Override
	public void run() {
		String imagePath = entity.getSourcePath();
		// With no path there is nothing to open, so a failure message is posted at once and no
		// connection is made.
		if (imagePath == null) {
			Message msg = Message.obtain();
			msg.what = 1;
			entity.setUploadMsg("上传图片路径为空");
			msg.obj = entity;
			ImageUploader.handler.sendMessage(msg);
			return;
		}

		File file = new File(imagePath);
		HttpURLConnection con = null;
		DataOutputStream outStream = null;
		InputStreamReader in = null;

		try {
			Log.i("-----upload url-----", "url:" + uploadUrl);
			URL url = new URL(uploadUrl);
			con = (HttpURLConnection) url.openConnection();

			// Fixed-length streaming requires the exact body size up front: the file's bytes plus
			// the trailer. With boundary "abc" the trailer "--abc--\r\n" is 9 bytes, so a
			// 1000-byte file gives 1009. The file length is cast to int.
			byte[] endData = ("--" + boundary + "--\r\n").getBytes();
			int toLengthNew = endData.length + (int) file.length();
			con.setFixedLengthStreamingMode(toLengthNew);
			// 在开始用HttpURLConnection对象的setDoOutput(true)、setDoInput(true)、setRequestMethod("POST")；
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("connection", "keep-alive");
			// The body written below is the file bytes followed directly by the trailer, with no
			// part header before the data.
			con.setRequestProperty("Content-Type",
					"binary/octet-stream;boundary=" + boundary);
			outStream = new DataOutputStream(con.getOutputStream());
			
			int p = 0;
			// next progress percentage at which an update is sent
			int p0 = 0;
			Log.i("-----uploading-----", "filePath:" + imagePath);
			long startTime = System.currentTimeMillis();
			FileInputStream in2 = new FileInputStream(file);
			try {
			byte[] buff = new byte[1024];
			int rc = 0;
			while ((rc = in2.read(buff)) != -1) {
				p += rc;
				outStream.write(buff, 0, rc);
				// Progress goes out each time the whole percent sent reaches p0, and p0 then moves
				// one past it. For a 1000-byte file read in one chunk, 100 >= 0 sends progress 99
				// and sets p0 to 101. The 50 ms sleep spaces the updates.
				if ((long) p * 100 / file.length() >= p0) {
					p0 = (int) ((long) p * 100 / file.length()) + 1;
					Thread.sleep(50);
					Message msg = Message.obtain();
					msg.what = 2;
					entity.setProgress((int) ((long) p * 99 / file.length()));
					msg.obj = entity;
					ImageUploader.handler.sendMessage(msg);
				}
			}
			} finally {
				in2.close();
			}
			outStream.write(endData);
			outStream.flush();
			Log.i("-----writing-----", "writing time:"
					+ (System.currentTimeMillis() - startTime));
			// Asking for the response code completes the request; only 200 leads to reading and
			// parsing a body.
			int res = con.getResponseCode();
			Log.i("-----getResponseCode-----", ":" + res);
			if (res == 200) {
				InputStream response = con.getInputStream();
				in = new InputStreamReader(response);
				BufferedReader reader = new BufferedReader(in);
				StringBuilder strBuilder = new StringBuilder();
				try {
					String readLine = null;
					while ((readLine = reader.readLine()) != null) {
						strBuilder.append(readLine + "\r\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						response.close();
					} catch (IOException e) {
					}
				}
				String result = strBuilder.toString();
				Log.i("-----upload done-----", "result:" + result);
				// A body that is not a JSON object throws here and ends in the failure message
				// from the catch block.
				JSONObject json = new JSONObject(result);
				if (json.optBoolean("status", false)) {
					Message msg = Message.obtain();
					msg.what = 2;
					entity.setProgress(100);
					msg.obj = entity;
					ImageUploader.handler.sendMessage(msg);
					String image_url = json.optString("image_url", "");
					msg = Message.obtain();
					msg.what = 0;
					entity.setUploadPath(image_url);
					msg.obj = entity;
					ImageUploader.handler.sendMessage(msg);
				} else {
					String msgStr = json.optString("msg", "");
					Message msg = Message.obtain();
					msg.what = 1;
					entity.setUploadMsg(msgStr);
					msg.obj = entity;
					ImageUploader.handler.sendMessage(msg);
				}
			} else {
				Message msg = Message.obtain();
				msg.what = 1;
				entity.setUploadMsg("HTTP错误" + res);
				msg.obj = entity;
				ImageUploader.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 1;
			entity.setUploadMsg(e.getMessage());
			msg.obj = entity;
			ImageUploader.handler.sendMessage(msg);
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					return;
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					return;
				}
			}

			if (con != null) {
				con.disconnect();
			}
		}
	}

}
