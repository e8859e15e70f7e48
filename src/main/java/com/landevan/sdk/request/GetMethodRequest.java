/*
 * HTTP GET request whose path is the base URL, then the method name, then any URL arguments;
 * headers and query arguments are sent, body arguments are not.
 */
package com.landevan.sdk.request;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequest.HttpRequestResult;
import com.landevan.sdk.util.StringUtils;

import java.util.HashMap;

/**
 * 构建一个HTTP方法请求，<br>
 * 一个HTTP方法请求的URL形式为:  :baseurl/:method/p1/p2/p3... . <br>
 * 如：  "xxx.com/Account/Login", <br>
 * 前半部分为Request的URL; 后半部是由method参数指定
 *
 */
public class GetMethodRequest<R extends BaseResult> extends MethodRequest<R> {

    public GetMethodRequest(Class<R> resultClass, String url) {
        super(resultClass, url, null);
    }

    public GetMethodRequest(Class<R> resultClass, String url, String method) {
        super(resultClass, url, method);
    }

    @Override
    protected HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers, HashMap<String, Object> arguments, HashMap<String, Object>
            bodyArguments) {
        HttpRequestResult httpRequestResult = null;
        try {
            // Any exception is printed and null is returned, which Request reports as a connection
            // failure.
            httpRequestResult = HttpRequest.doGetRequest(url, headers, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpRequestResult;
    }

    @Override
    protected String getUrl() {
        // Request.buildUrl calls this before appending URL arguments, so base xxx.com/Account,
        // method Login and URL argument 7 give xxx.com/Account/Login/7.
        return StringUtils.join("/", super.getUrl(), getMethod());
    }
}
