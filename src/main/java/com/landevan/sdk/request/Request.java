/*
 * Base for one HTTP call: it builds a URL, headers and argument maps, lets a subclass perform the
 * transfer, and parses the JSON response into a BaseResult subclass. Every adder clears the cached
 * result. execute() returns the cached result until its expiry passes and otherwise sends again. A
 * missing or unparseable response becomes a fresh result with a negative code. The asynchronous
 * execute passes this object to an AsyncRequestTask owned by the request.
 */
package com.landevan.sdk.request;

import com.landevan.sdk.http.HttpRequest.HttpRequestResult;
import com.landevan.sdk.util.JSONUtils;
import com.landevan.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public abstract class Request<R extends BaseResult> {

    protected static final String URL_DELIMITER = "/";

    private static final String HEADER_AGE = "age";
    private static final String KEY_DATE = "Date";
    /**
     * Static, so it holds the response last parsed by any Request instance;
     * getLastRequestServerTime reads it.
     */
    private static HttpRequestResult mHttpRequestResult;

    private HashMap<String, Object> mArguments = new HashMap<String, Object>();
    private HashMap<String, Object> mBodyArguments = new HashMap<String, Object>();
    private HashMap<String, Object> mHeaders = new HashMap<String, Object>();
    private ArrayList<Object> mUrlArguments = new ArrayList<Object>();
    private Class<R> mResultClass;
    /*结果返回的过期时间，以毫秒计*/
    private long mExpiredTimeMillis;
    private String mUrl;
    /**
     * Each request owns its task runner, so a second asynchronous execute cancels a first one
     * still running.
     */
    private AsyncRequestTask mRequestTask;
    /*对请求结果进行有效性检查的类*/
    private Class<?> mCheckClass;

    private R mResult;

    protected Request() {
    }

    public Request(Class<R> resultClass, String url) {
        if (!BaseResult.class.isAssignableFrom(resultClass)) {
            throw new IllegalArgumentException("resultClass must be subClass of BaseResult!");
        }

        mResultClass = resultClass;
        mRequestTask = new AsyncRequestTask();
        mUrl = url;

        reset();
    }

    /**
     * 上一次HTTP请求的服务器时间,以秒计
     * 如果Server端采用Date HTTP Header记录时间，那么本方法可以取得服务器当前时间
     * 如果Server未返回有效的Date HTTP Header，那么本方法返回0
     *
     * @return 以秒计
     */
    public static long getLastRequestServerTime() {
        long dateInSeconds = 0;
        if (null != mHttpRequestResult) {
            // Only the first Date header, matched case-sensitively, is used; if it fails to parse,
            // the loop still stops and 0 is returned.
            for (Header header : mHttpRequestResult.getHeaders()) {
                if (null != header && KEY_DATE.equals(header.getName())) {
                    try {
                        Date date = DateUtils.parseDate(header.getValue());
                        dateInSeconds = TimeUnit.MILLISECONDS.toSeconds(date.getTime());
                    } catch (DateParseException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
        return dateInSeconds;
    }

    private boolean isObjectToStringNull(Object o) {
        return o == null || StringUtils.isEmpty(o.toString());
    }

    private long parseAge(HttpRequestResult httpRequestResult) {
        long age = 0;

        Header[] headers = httpRequestResult.getHeaders();
        if (headers != null) {
            for (Header header : headers) {
                // Matched case-sensitively against lowercase age; if several appear, the last
                // parseable value is kept, and unparseable values are skipped.
                if (HEADER_AGE.equals(header.getName())) {
                    try {
                        age = Long.parseLong(header.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return age;
    }

    private R parseHttpResponse(HttpRequestResult httpRequestResult) {
        mHttpRequestResult = httpRequestResult;
        R result = parseResult(httpRequestResult);
        if (result != null) {
            // Example: TTL 60000, age header 5 and current time T give an expiry of T + 59995,
            // which isResultDataValid compares against.
            mExpiredTimeMillis = result.getTTL() - parseAge(httpRequestResult) + System.currentTimeMillis();
        } else {
            result = newResultInstance();
            // A null response means the transfer failed and gets code -1; a response that could
            // not be parsed gets code -2 with the HTTP status in the message.
            if (httpRequestResult == null) {
                result.setCode(-1);
                result.setMessage("无法连接到服务器");
            } else {
                result.setCode(-2);
                result.setMessage(String.format("无法解析数据，HTTP返回代码%d", httpRequestResult.getResultCode()));
            }
        }

        // A failure result is stored but leaves the expiry untouched. That expiry has already
        // passed or was reset to 0, so the result never counts as valid.
        mResult = result;

        return result;
    }

    public Request<R> addArgument(String key, Object argument) {
        // Null values and values with empty text are ignored and do not clear the cache; others
        // are stored as their toString text.
        if (!isObjectToStringNull(argument)) {
            mArguments.put(key, argument.toString());
            reset();
        }

        return this;
    }

    public Request<R> addArguments(Map<String, Object> arguments) {
        for (Map.Entry<String, Object> entry : arguments.entrySet()) {
            addArgument(entry.getKey(), entry.getValue());
        }

        return this;
    }

    public Request<R> addBodyArgument(String key, Object bodyArgument) {
        // Stored as given. The cache is cleared, so the next execute sends the body argument.
        mBodyArguments.put(key, bodyArgument);
        reset();
        return this;
    }

    public Request<R> addHeader(String key, Object value) {
        if (!isObjectToStringNull(value)) {
            mHeaders.put(key, String.valueOf(value));
            reset();
        }

        return this;
    }

    public Request<R> addUrlArgument(Object value) {
        if (!isObjectToStringNull(value)) {
            // Arrays and collections are collapsed into a single path segment joined with
            // underscores.
            if (value.getClass().isArray() || value instanceof Collection) {
                value = StringUtils.join("_", value);
            }
            mUrlArguments.add(value);
            reset();
        }

        return this;
    }

    protected String buildUrl() {
        String url = getUrl();
        String args = StringUtils.join(URL_DELIMITER, mUrlArguments);
        // Without URL arguments the URL is returned as is; otherwise they follow it, separated by
        // slashes.
        return !StringUtils.isEmpty(args) ? StringUtils.join(URL_DELIMITER, url, args) : url;
    }

    protected abstract HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers, HashMap<String, Object>
            arguments, HashMap<String, Object> bodyArguments);

    /**
     * 同步执行这个请求
     *
     * @return 请求执行结果
     */
    public R execute() {
        // Synchronous path, also run by AsyncRequestTask on its background thread; a valid cached
        // result skips the network.
        if (isResultDataValid()) {
            return mResult;
        } else {
            return parseHttpResponse(doHttpRequest(buildUrl(), mHeaders, mArguments, mBodyArguments));
        }
    }

    /**
     * 异步执行请求
     *
     * @param requestCallback 回调
     */
    public void execute(RequestCallback<R> requestCallback) {
        mRequestTask.request(this, requestCallback);
    }

    protected Class<?> getCheckClass() {
        return mCheckClass;
    }

    public R getExecuteResult() {
        return mResult;
    }

    protected String getUrl() {
        return mUrl;
    }

    protected boolean isResultDataValid() {
        return mResult != null && System.currentTimeMillis() < mExpiredTimeMillis;
    }

    protected R newResultInstance() {
        R result;
        try {
            // Needs an accessible no-argument constructor; on failure this returns null, and
            // AsyncRequestTask then skips its failure callback.
            result = mResultClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            result = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    protected R parseResult(HttpRequestResult requestResult) {
        R result = null;
        try {
            if (requestResult != null) {
                // Any read or JSON error is printed and yields null; whenever a response exists,
                // its content stream is closed.
                result = JSONUtils.fromJsonString(StringUtils.stringFromInputStream(requestResult.getContentInputStream()), mResultClass);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                if (requestResult != null) {
                    requestResult.getContentInputStream().close();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    public void reset() {
        // Clearing both fields makes isResultDataValid false, so the next execute sends again.
        mResult = null;
        mExpiredTimeMillis = 0;
    }

    /**
     * 设置在获取到服务器返回结果后进行检查的类。<br>
     * 成功返回结果时，调用该类中只有一个{@link BaseResult}参数的static方法。
     * <p/>
     * 当类型为null时，不进行检查。
     *
     * @param checkClass 进行检查的类
     * @return 当前请求
     */
    public Request<R> setCheckClass(Class<?> checkClass) {
        mCheckClass = checkClass;
        return this;
    }
}
