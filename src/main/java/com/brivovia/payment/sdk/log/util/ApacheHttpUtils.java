/*
 * Sends a JSON array as a binary POST after passing it through NativeApi.signData, and reports
 * success only when the response, passed through NativeApi.vaildData, reads OK. Each request
 * builds a fresh request object and client and keeps them in fields, so that disconnectRequest can
 * later abort the request and shut the client down. A random check key is generated per request
 * and handed to both NativeApi calls.
 */
package com.brivovia.payment.sdk.log.util;

import android.content.Context;

import com.brivovia.payment.sdk.NativeApi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import javax.crypto.IllegalBlockSizeException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class ApacheHttpUtils {

    /**
     * 连接超时，ms
     */
    public static final int REQUEST_TIMEOUT = 30 * 1000;
    /**
     * 获取数据超时，ms
     */
    public static final int SO_TIMEOUT = 30 * 1000;
    /**
     * Replaced by a new client on every post, and null until the first one.
     */
    private HttpClient httpClient;
    private HttpPost postRequest;
    private HttpGet getRequest;

    public ApacheHttpUtils() {
        httpClient = null;
        postRequest = null;
        getRequest = null;
    }

    /**
     * The context is not used, so this matches the no-argument constructor.
     */
    public ApacheHttpUtils(Context context) {
        httpClient = null;
        postRequest = null;
        getRequest = null;
    }

    public void disconnectRequest() {
        try {
            if (postRequest != null && !postRequest.isAborted())
                postRequest.abort();
            if (getRequest != null && !getRequest.isAborted())
                getRequest.abort();
            // Before any post, httpClient is null, and the resulting NullPointerException is
            // caught below like any other failure here.
            httpClient.getConnectionManager().shutdown();
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns true only for status 200 with a processed body equal to "OK", ignoring case. Every
     * other outcome gives false, including encoding, protocol and I/O exceptions.
     */
    public boolean requestByHttpPost(String url, JSONArray content) throws IllegalBlockSizeException {
        try {
            postRequest = new HttpPost(url);
            // nextInt(10000001) gives a key from 0 to 10000000 inclusive. The same key goes to
            // signData and vaildData, so the response is checked against the key used for this
            // request.
            int checkKey = new Random().nextInt(10000001);

            // 加密请求数据
            byte[] signedBinBuffer = NativeApi.signData(checkKey, content.toString().getBytes(
                    "utf-8"), 0);

            // A null or empty result stops the request before any network I/O.
            if (signedBinBuffer == null || signedBinBuffer.length < 1) {
                return false;
            }

            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(signedBinBuffer);
            byteArrayEntity.setContentType("binary/octet-stream");
            postRequest.setEntity(byteArrayEntity);

            // 设置请求参数
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
            // 设置协议http 1.0
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_0);
            HttpProtocolParams.setContentCharset(httpParams, HTTP.ISO_8859_1);
            // A new client is built with these parameters on each call, and earlier clients are
            // not reused.
            httpClient = new DefaultHttpClient(httpParams);
            HttpResponse httpResponse = httpClient.execute(postRequest);

            // 检查返回码是否位OK
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                // 解密返回的数据
                String entityStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                if (entityStr == null || entityStr.length() < 1) {
                    return false;
                }
                // The mode argument is 1 here and 0 for signData. The body is passed as its UTF-8
                // bytes.
                byte[] encodeBuf = NativeApi.vaildData(checkKey, entityStr.getBytes("UTF-8"), 1);
                if (encodeBuf == null || encodeBuf.length < 1) {
                    return false;
                }
                String encodeStr = new String(encodeBuf, "UTF-8");
                if (encodeStr != null) {
                    if ("OK".equalsIgnoreCase(encodeStr)) {
                        return true;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
