/*
 * POST request whose body is a JSON object holding the method name, body arguments at top level
 * and query arguments under args. With no extra post data, the JSON text is posted directly. Once
 * addPostContent or addPostFile has stored an entry, the JSON goes as the json_data part of a
 * multipart body, with one more part per entry. Both adders reset the cached result, so the next
 * execute posts again.
 */
package com.landevan.sdk.request;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequest.HttpRequestResult;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建一个HTTP POST方法请求，<br>
 * method参数作为提交的JSON中的method字段，参数放在args字段中。<br>
 * 有附加POST数据时，JSON作为json_data字段，与附加数据一起以multipart形式提交
 *
 */
public class PostMethodRequest<R extends BaseResult> extends MethodRequest<R> {

    static final String KEY_ACCESS_TOKEN = "access_token";

    static final String KEY_METHOD = "method";
    static final String KEY_ARGS = "args";
    static final String KEY_JSON_DATA = "json_data";

    static final String DEFAULT_ENCODE_CHARSET = "UTF-8";

    private static final String LOG_TAG = "MethodRequest";

    /**
     * Extra multipart parts by key; File values become file parts and other values are sent as
     * their toString text. A repeated key replaces the earlier entry.
     */
    private HashMap<String, Object> mPostDataMap = new HashMap<String, Object>();

    public PostMethodRequest(Class<R> resultClass, String url) {
        super(resultClass, url, null);
    }

    public PostMethodRequest(Class<R> resultClass, String url, String method) {
        super(resultClass, url, method);
    }

    public PostMethodRequest<R> addPostContent(String key, Object postData) {
        mPostDataMap.put(key, postData);
        reset();
        return this;
    }

    public PostMethodRequest<R> addPostFile(String key, File file) {
        mPostDataMap.put(key, file);
        reset();
        return this;
    }

    private void putBodyArguments(JSONObject jsonObject, HashMap<String, Object> bodyArguments) throws JSONException {
        if (bodyArguments != null && bodyArguments.size() > 0) {
            for (String key : bodyArguments.keySet()) {
                jsonObject.put(key, bodyArguments.get(key));
            }
        }
    }

    protected String createArgumentsJson(HashMap<String, Object> arguments,
            HashMap<String, Object> bodyArguments) throws JSONException {
        // Put order matters because later puts win: a body argument named method replaces the
        // method name, and one named args is replaced when query arguments exist. Example: method
        // Login, body {ver: 2} and arguments {user: a} give
        // {"method":"Login","ver":2,"args":{"user":"a"}}.
        JSONObject jsonObject = new JSONObject();
        putMethodName(jsonObject);
        putBodyArguments(jsonObject, bodyArguments);
        putArguments(jsonObject, arguments);
        return jsonObject.toString();
    }

    @Override
    protected HttpRequestResult doHttpRequest(String url, HashMap<String, Object> headers,
                                              HashMap<String, Object> arguments, HashMap<String, Object> bodyArguments) {
        HttpRequestResult httpRequestResult = null;
        try {
            String argumentsJson = createArgumentsJson(arguments, bodyArguments);
            if (mPostDataMap.size() > 0) {
                // UTF-8 is used for the JSON part and for every text part.
                Charset charset = Charset.forName(DEFAULT_ENCODE_CHARSET);
                MultipartEntity multipartEntity = new MultipartEntity();
                multipartEntity.addPart(KEY_JSON_DATA, new StringBody(argumentsJson, charset));
                for (String key : mPostDataMap.keySet()) {
                    Object postData = mPostDataMap.get(key);
                    if (postData instanceof File) {
                        multipartEntity.addPart(key, new FileBody((File) postData));
                    } else {
                        multipartEntity.addPart(key, new StringBody(postData.toString(), charset));
                    }
                }
                httpRequestResult = HttpRequest.doPostRequest(url, headers, multipartEntity);
            } else {
                httpRequestResult = HttpRequest.doPostRequest(url, headers, argumentsJson);
            }
        } catch (Exception e) {
        }
        // An exception while building or sending leaves this null, which Request reports as a
        // connection failure.
        return httpRequestResult;
    }

    protected void putArguments(JSONObject jsonObject, HashMap<String, Object> arguments) throws JSONException {
        // The args key is left out entirely when there are no query arguments; its values are the
        // strings stored by addArgument.
        if (arguments.size() > 0) {
            JSONObject argumentObject = new JSONObject();
            for (String key : arguments.keySet()) {
                argumentObject.put(key, arguments.get(key));
            }
            jsonObject.put(KEY_ARGS, argumentObject);
        }
    }

    protected void putMethodName(JSONObject jsonObject) throws JSONException {
        // With no method given, getMethod is null and org.json's put removes the key, so the JSON
        // has no method field.
        jsonObject.put(KEY_METHOD, getMethod());
    }
}
