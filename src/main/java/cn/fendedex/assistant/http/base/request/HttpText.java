/*
 * Blocking text helpers built on the Apache HttpClient: postForm sends a URL-encoded form and get
 * fetches a URL, and each reads the body line by line into a string. Each call creates its own
 * DefaultHttpClient and shuts down its connection manager in finally, so no connection is reused
 * between calls.
 */
package cn.fendedex.assistant.http.base.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpText {

    /**
     * 模拟Web表单的方式发送post请求
     *
     * @return 状态码为200时返回响应内容, 否则返回null
     */
    public static String postForm(String url, Map<String, String> params,
                                  String encoding) throws ClientProtocolException, IOException {
        //实例化客户端
        HttpClient client = new DefaultHttpClient();
        try {
        //实例化post方法
        HttpPost post = new HttpPost(url);
        //如果传递参数个数比较多的话可以对传递的参数进行封装
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // A null map posts an empty form instead of failing.
        if (params != null) {
            for (String key : params.keySet()) {
                pairs.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        //实例化表单实体
        HttpEntity entity = new UrlEncodedFormEntity(pairs, encoding);//表单传递数据乱码的问题
        post.setEntity(entity);

        //客户端执行post方法
        HttpResponse response = client.execute(post);
        //获取响应状态码
        int statusCode = response.getStatusLine().getStatusCode();
        System.out.println("statusCode:" + statusCode);

        StringBuffer str = new StringBuffer();
        // Only status 200 returns the body; any other status returns null without reading the
        // entity.
        if (statusCode == 200) {
            HttpEntity rentity = response.getEntity();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    rentity.getContent(), encoding));
            String s = null;
            while ((s = in.readLine()) != null) {
                // readLine drops each line terminator and a CRLF is appended instead, so a body
                // with lines a and b becomes a, CRLF, b, CRLF, including a trailing CRLF.
                str.append(s + "\r\n");
            }
            return str.toString();
        }
        return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Unlike postForm, this reads the body for any status code, always decodes it as UTF-8 and
     * joins lines with the same CRLF rule.
     */
    public static String get(String url) throws IOException, ClientProtocolException {
        HttpClient client = new DefaultHttpClient();
        try {
        HttpGet get = new HttpGet(url);

        HttpResponse response = client.execute(get);
        HttpEntity entity = response.getEntity();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                entity.getContent(), "UTF-8"));
        StringBuffer str = new StringBuffer();
        String s = null;
        while ((s = in.readLine()) != null) {
            str.append(s + "\r\n");
        }
        // Aborts the request once the body has been read, before the finally block shuts the
        // client down.
        get.abort();
        return str.toString();
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Manual check that posts a one-field form to a local test endpoint and prints the body, or
     * null.
     */
    public static void main(String[] args) throws ClientProtocolException, IOException {
        //post方法测试
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "1");

        String result = postForm("http://127.0.0.1/test/api", params, "utf-8");
        System.out.println(result);
    }


}
