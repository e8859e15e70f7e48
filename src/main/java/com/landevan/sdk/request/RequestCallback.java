package com.landevan.sdk.request;

/**
 * Async results arrive on the main thread. Failures with code -3 arrive on the caller's thread.
 */
public interface RequestCallback<R extends BaseResult> {
    /**
     * 请求执行成功的回调
     *
     * @param result 请求返回的结果
     */
    void onRequestSuccess(R result);

    /**
     * 请求执行失败的回调
     *
     * @param result 请求返回的结果
     */
    void onRequestFailure(R result);
}
