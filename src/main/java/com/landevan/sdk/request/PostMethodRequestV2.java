/*
 * POST variant that sends the query arguments as the request body and puts the method name at the
 * end of the URL, after any URL arguments.
 */
package com.landevan.sdk.request;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequest.HttpRequestResult;
import com.landevan.sdk.util.StringUtils;

import java.util.HashMap;

/**
 * 构建一个HTTP方法请求，<br>
 * 一个HTTP方法请求的URL形式为:  :baseurl/p1/p2/p3.../:method . <br>
 * 如：  "xxx.com/Account/Login", <br>
 * 前半部分为Request的URL; 后半部是由method参数指定
 *
 */
public class PostMethodRequestV2<R extends BaseResult> extends PostMethodRequest<R> {

    private static final String LOG_TAG = "PostMethodRequestV2";

    public PostMethodRequestV2(Class<R> resultClass, String url) {
        super(resultClass, url);
    }

    public PostMethodRequestV2(Class<R> resultClass, String url, String method) {
        super(resultClass, url, method);
    }

    @Override
    protected HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers, HashMap<String, Object> arguments, HashMap<String, Object>
            bodyArguments) {
        HttpRequestResult httpRequestResult = null;
        try {
            // Only headers and the argument map are passed on; the parent's JSON wrapping and
            // multipart data are not built here.
            httpRequestResult = HttpRequest.doPostRequest(url, headers, arguments);
        } catch (Exception e) {
        }

        return httpRequestResult;
    }

    @Override
    protected String buildUrl() {
        String method = getMethod();

        String url = super.buildUrl();
        // An empty or missing method leaves the URL as built; e.g. base, URL argument 5 and method
        // Login give base/5/Login.
        if (!StringUtils.isEmpty(method)) {
            return StringUtils.join("/", url, method);
        } else {
            return url;
        }
    }
}
