/*
 * Request base that also holds a method name, which subclasses place in the URL or in the posted
 * JSON.
 */
package com.landevan.sdk.request;

public abstract class MethodRequest<R extends BaseResult> extends Request<R> {

    private String mMethod;

    public MethodRequest(Class<R> resultClass, String url, String method) {
        super(resultClass, url);
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }
}
