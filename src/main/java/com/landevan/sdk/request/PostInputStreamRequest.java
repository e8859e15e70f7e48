/*
 * POST request that sends a byte stream as the body; headers and argument maps are not passed on.
 */
package com.landevan.sdk.request;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequest.HttpRequestResult;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 创建一个post请求，该请求POST字节流
 */
public class PostInputStreamRequest extends Request<BaseResult> {

    private InputStream mInputStreamToPost;
    public PostInputStreamRequest(String url) {
        super(BaseResult.class, url);
    }

    @Override
    protected HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers, HashMap<String, Object> arguments, HashMap<String, Object>
            bodyArguments) {
        HttpRequestResult httpRequestResult = HttpRequest.doPostStreamRequest(url, mInputStreamToPost);
        // The reference is dropped after each send, so a stream is posted at most once and must be
        // set again for another request.
        mInputStreamToPost = null;
        return httpRequestResult;
    }

    public PostInputStreamRequest setInputStream(InputStream inputStreamToPost) {
        // Compared by identity: setting the same stream object again keeps the cached result.
        if (mInputStreamToPost != inputStreamToPost) {
            mInputStreamToPost = inputStreamToPost;
            reset();
        }

        return this;
    }
}
