/*
 * Posts a byte array over HttpURLConnection and returns the whole response body, or null when the
 * network is unavailable or a step of the request fails, since exceptions inside the request are
 * caught and turned into null. The last status code is kept on the instance, and socket timeouts
 * show a toast at most once every five seconds across all instances.
 */
package cn.fendedex.assistant.http.base.request;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.exception.HttpConnectionException;
import cn.fendedex.assistant.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class BytesPoster {

	private static final String TAG = "HttpConnection";

	/**
	 * Static, so every BytesPoster shares the toast throttle; zero means no timeout toast has been
	 * shown yet.
	 */
	private static long lastTimeoutTime = 0;

	/**
	 * Set once the body is sent; it keeps its previous value, initially 0, if a post fails before
	 * the status is read.
	 */
	private int responseCode = 0;

	/**
	 * @Title: post
	 * @Description: 根据指定的URL发送Post请求并获取响应结果
	 * @param reqUrl 服务器URL地址
	 * @param postData  POST数据
	 * @return 服务器返回结果, 失败时返回null
	 */
	public byte[] post(String reqUrl, byte[] postData) throws HttpConnectionException, IOException {	
		// Both HttpURLConnection timeouts are in milliseconds, so 10*1000 allows ten seconds for
		// connecting and ten for each read.
		return post(reqUrl, postData, 10*1000); //10秒超时			
	}

	/**
	 * @Title: post
	 * @Description: 根据指定的URL发送Post请求并获取响应结果
	 * @param reqUrl 服务器URL地址
	 * @param postData  POST数据
	 * @param timeoutSeconds 超时时间(毫秒)
	 * @return 服务器返回结果, 失败时返回null
	 */
	public byte [] post(String reqUrl, byte[] postData, int timeoutSeconds) throws HttpConnectionException, IOException {

		// 如果网络不可用, 则直接返回null
		if (!NetworkUtil.isNetworkAvailable(AppState.appContext)) {
			return null;
		}

		HttpURLConnection urlConnection = null;		
		try {

			URL url = new URL(reqUrl);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setConnectTimeout(timeoutSeconds);			//设置连接超时时间
			urlConnection.setReadTimeout(timeoutSeconds);				//设置读取流数据超时时间
			urlConnection.setDoOutput(true);				//设置允许输出请求数据
			urlConnection.setRequestMethod("POST");	    //设置使用POST的方式发送
			urlConnection.setUseCaches(false);				//设置不使用缓存
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.connect();


			DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());


			try {
				dos.write(postData);

				dos.flush();
			} finally {
				dos.close();
			}

			responseCode = urlConnection.getResponseCode();
			Logger.info(TAG, "getBodyStrByPost", "ResponseCode:"+responseCode);

			// getInputStream throws for error statuses such as 404, which lands in the catch and
			// yields null.
			InputStream in = urlConnection.getInputStream();
			byte[] bodyString;
			try {
				bodyString = readStream(in);
			} finally {
				in.close();
			}
			urlConnection.disconnect();
			return bodyString;

		}catch(Exception ex){

			if (urlConnection != null) {
				urlConnection.disconnect();
			}

			if(ex instanceof SocketTimeoutException){
				// 每5秒内只显示1次
				if(lastTimeoutTime == 0 || System.currentTimeMillis() -lastTimeoutTime > 5 * 1000){
					// 该处显示网络超时提示
					AppHelper.showToast("网络连接超时,请检查网络!");
					// Timeouts at 0 s, 3 s and 6 s show toasts at 0 s and 6 s, because the stamp
					// moves only when a toast is shown.
					lastTimeoutTime = System.currentTimeMillis();
				}
			}


		}
		return null;
	}

	/**
	 * @Title: readStream
	 * @Description: 读取请求内容
	 * @param in
	 * @return 读取到的全部字节
	 * @throws IOException  : 读取流失败
	 */
	private static byte [] readStream(InputStream in) throws IOException{

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Copies in chunks of up to 1024 bytes until end of stream, holding the whole body in
		// memory.
		byte[] buf = new byte[1024];

		while (true) {
			int bytesRead = in.read(buf, 0, buf.length);
			if (bytesRead == -1) {
				break;
			}
			bos.write(buf, 0, bytesRead);
		}


		return bos.toByteArray();

	}


	public int getResponseCode() {
		return responseCode;
	}

}
