/*
 * POST request that sends a fixed text body with the headers; the query and body argument maps are
 * not passed on.
 */
package com.landevan.sdk.request;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequest.HttpRequestResult;
import com.landevan.sdk.util.StringUtils;

import java.util.HashMap;

/**
 * 创建一个post请求，该请求POST文本内容
 */
public class PostContentRequest extends Request<BaseResult> {

    private String mContentToPost;

    public PostContentRequest(String url, String contentToPost) {
        super(BaseResult.class, url);
        mContentToPost = contentToPost;
    }

    @Override
    protected HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers, HashMap<String, Object> arguments, HashMap<String, Object>
            bodyArguments) {
        return HttpRequest.doPostRequest(url, headers, mContentToPost);
    }

    public PostContentRequest setPostContent(String contentToPost) {
        // The cached result is cleared only when the text actually changes, so setting the same
        // content keeps a still-valid result.
        if (!StringUtils.equal(mContentToPost, contentToPost)) {
            mContentToPost = contentToPost;
            reset();
        }

        return this;
    }
}
