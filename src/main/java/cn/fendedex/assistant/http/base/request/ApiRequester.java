/*
 * Sends an encoded request body to the configured server address through BytesPoster, then decodes
 * and validates the response and returns it as text. Each exchange is logged with its duration,
 * and password values are masked in the logged copies only.
 */
package cn.fendedex.assistant.http.base.request;

import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.ResponseDecoder;
import cn.fendedex.assistant.util.codec.DataCodec;
import cn.fendedex.assistant.util.log.Logger;
import cn.fendedex.assistant.http.api.MemberSyncRequest;

import java.util.Date;

public class ApiRequester {
    private static final String TAG = ApiRequester.class.getSimpleName();

    private static Date lastRequestTime;

    /**
     * 执行http请求, 获取响应
     * @return 响应内容, 校验失败时为空字符串
     */
    public static String postEncrypted(String url) throws Exception {

        String result = "";
        String apiUrl = AppPrefs.getServerUrl();
        // Throws only when the stored address is empty and MemberSyncRequest.isReady() is also
        // false.
        if("".equals(apiUrl) && !MemberSyncRequest.isReady()){
            throw new Exception("没有获取到数据请求地址配置信息!");
        }

        String logRequest=url;
        if(url.contains("\"password\":\"")){
            // Masks every password value for the log, e.g. "password":"abc" becomes
            // "password":"*"; the lazy match stops at the next quote.
            logRequest = url.replaceAll("\"password\":\".*?\"", "\"password\":\"*\"");
        }
        BytesPoster poster = new BytesPoster();

        //对请求数据进行编码
        byte [] requestBytes = DataCodec.encode(url.getBytes());
        long start = System.currentTimeMillis();
        byte[] responseBytes = poster.post(apiUrl, requestBytes);
        long end = System.currentTimeMillis();
        //收到响应数据后进行解码
        responseBytes = ResponseDecoder.decode(responseBytes);
        StringBuffer resultBuf = new StringBuffer();
        if(DataCodec.isValid(responseBytes)){			//如果数据流校验通过
            DataCodec.decode(responseBytes, resultBuf);	//将数据流解码到resultBuf
            // An invalid response leaves result as the empty string instead of throwing.
            result = resultBuf.toString();
        }

        String logResponse=result;
        if(result.contains("\"password\":\"")){
            logResponse = result.replaceAll("\"password\":\".*?\"", "\"password\":\"*\"");
        }
        String logMsg = "time:"+(end-start) + "\nrequest:"+logRequest+"\nresponse:"+logResponse;
        // A 1500 ms exchange is logged at error level; one of 1000 ms or less is logged at info
        // level.
        if(end-start>1000){ //请求耗时超过1秒
            Logger.error(TAG, "doPost", logMsg);
        }else{
            Logger.info(TAG, "doPost", logMsg);
        }
        return result;

    }
}
