/*
 * Uploads an image as a multipart/form-data POST with one "image_file" part and reports through
 * Message objects posted to ImageUploader.handler. run() first reloads the source as a Bitmap and
 * saves it again through FileUtils, then uploads that saved file rather than the original. It
 * writes the part header, streams the file in 1024-byte chunks with progress messages (what = 2),
 * then writes the closing boundary. A 200 response parsed as JSON with a true "status" posts
 * progress 100 and success (what = 0) with "image_url" on the entity. Every other outcome,
 * including a non-200 code, surfaces as failure (what = 1) with the exception message on the
 * entity.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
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

final class MultipartUploadTask implements Runnable {
	final ImageUploadEntity entity;
	final String uploadUrl;
	final String boundary;

	MultipartUploadTask(ImageUploadEntity entity, String uploadUrl,
			String boundary) {
		this.entity = entity;
		this.uploadUrl = uploadUrl;
		this.boundary = boundary;
	}

	@Override
	public void run() {
		String imagePath = null;
		// If the bitmap cannot be loaded, imagePath stays null and new File(null) below throws
		// NullPointerException, which the catch block turns into a failure message.
		Bitmap bt = SelectedImages.loadBitmap(entity.getSourcePath());
		if (bt != null) {
			imagePath = FileUtils.saveBitmap(bt,
					new File(entity.getSourcePath()).getName());
		}
		HttpURLConnection con = null;
		FileInputStream in2 = null;
		DataOutputStream outStream = null;
		InputStreamReader in = null;

		try {
			File file = new File(imagePath);
			URL url = new URL(uploadUrl);
			con = (HttpURLConnection) url.openConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("--").append(boundary).append("\r\n");
			// The part header names the form field "image_file" and uses the saved file's name;
			// the empty line after it separates the header from the file bytes.
			strBuf.append("Content-Disposition:form-data; name=\"image_file\"; filename=\""
					+ file.getName() + "\"\r\n");
			strBuf.append("\r\n");

			byte[] headData = strBuf.toString().getBytes();
			byte[] endData = ("\r\n--" + boundary + "--\r\n").getBytes();
			// Fixed-length streaming needs the exact total: header, file bytes and trailer. With
			// boundary "abc", the trailer "\r\n--abc--\r\n" is 11 bytes, so a 1000-byte file with
			// a 60-byte header gives 1071.
			int toLengthNew = headData.length + (int) file.length() + endData.length;
			con.setFixedLengthStreamingMode(toLengthNew);
			// Connect and read each time out after 10 seconds, which throws into the catch block
			// and posts failure.
			con.setReadTimeout(1000 * 10);
			con.setConnectTimeout(1000 * 10);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("connection", "keep-alive");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			outStream = new DataOutputStream(con.getOutputStream());
			// the multipart part header precedes the file data
			outStream.write(headData);

			int p = 0;
			// next progress percentage at which an update is sent
			int p0 = 0;
			Log.i("-----uploading-----", "filePath:" + imagePath);
			long writeStartTime = System.currentTimeMillis();
			in2 = new FileInputStream(file);
			byte[] buff = new byte[1024];
			int rc = 0;
			while ((rc = in2.read(buff)) != -1) {
				p += rc;
				outStream.write(buff, 0, rc);
				// An update goes out once the whole percentage sent reaches p0, then p0 moves
				// past it, so there is at most one per percent. Reported progress scales
				// by 99, so it stays below 100 until the server confirms. E.g. 2048 of 204800
				// bytes is 1 percent here and progress 0.
				if (p * 100L / file.length() >= p0) {
					p0 = (int) (p * 100L / file.length()) + 1;
					Thread.sleep(50);
					Message msg = Message.obtain();
					msg.what = 2;
					entity.setProgress((int) (p * 99L / file.length()));
					msg.obj = entity;
					ImageUploader.handler.sendMessage(msg);
				}
			}
			in2.close();
			outStream.write(endData);
			outStream.flush();
			Log.i("-----writing-----", "writing time:"
					+ (System.currentTimeMillis() - writeStartTime));
			long readStartTime = System.currentTimeMillis();
			// A non-200 code is thrown as an IOException so that it reaches the same catch block
			// as every other error, giving the message "HTTP " plus the code.
			if (con.getResponseCode() == 200) {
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
				Log.i("-----reading-----","reading time:" + (System.currentTimeMillis() - readStartTime));
				String result = strBuilder.toString();
				Log.i("-----upload done-----", "result:" + result);
				JSONObject json = new JSONObject(result);
				// Progress 100 is posted before the success message, since streaming alone never
				// reports more than 99.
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
				throw new IOException("HTTP " + con.getResponseCode());
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 1;
			entity.setUploadMsg(e.getMessage());
			msg.obj = entity;
			ImageUploader.handler.sendMessage(msg);
			e.printStackTrace();
		} finally {
			try {
				if (in2 != null)
					in2.close();
				if (outStream != null)
					outStream.close();
				if (in != null)
					in.close();
				if (con != null)
					con.disconnect();
			} catch (IOException e) {
			}
		}
	}
}
