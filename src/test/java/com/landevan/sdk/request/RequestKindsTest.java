/*
 * Runs each request kind in the sdk against a local JDK HttpServer and checks both what the server
 * received and the result parsed from its answer. The handler records the last request's URI,
 * Content-Type, Content-Encoding and decoded body in volatile fields, which the test thread reads
 * after each blocking execute returns. The base URL's host comes from NetUtils reading the
 * shadowed wifi info. The async test polls the main looper until its callback reports.
 */
package com.landevan.sdk.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.landevan.sdk.http.HttpRequest;
import com.landevan.sdk.http.HttpRequest.RequestMode;
import com.landevan.sdk.http.HttpRequestAsyncTask;
import com.landevan.sdk.util.NetUtils;
import com.landevan.sdk.util.UrlUtils;
import com.landevan.sdk.util.XmlUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class RequestKindsTest {

    private HttpServer server;
    private String base;
    /**
     * Written by the handler thread and read by the test thread, hence volatile. Each request
     * overwrites them, so every assertion must follow the request it checks.
     */
    private volatile String uri, contentType, encoding;
    private volatile byte[] body;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
        // takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the request; answers "METHOD path" as msg, strings for *.xml, 404 for /missing,
        // 204 without a body for /empty.
        server.createContext("/", ex -> {
            uri = ex.getRequestURI().toString();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
            InputStream in = ex.getRequestBody();
            // A gzip request body is unzipped here, so body always holds the plain bytes the
            // client meant to send.
            body = ("gzip".equals(encoding) ? new GZIPInputStream(in) : in).readAllBytes();
            String path = ex.getRequestURI().getPath();
            // 204 with length -1 sends the headers and no body at all.
            if (path.equals("/empty")) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
                return;
            }
            // An xml path gets a resources document with two string elements and one item element,
            // the last string echoing the query. Any other path gets JSON whose msg is the method
            // and path, e.g. GET /Goods/3_4.
            byte[] answer = (path.endsWith(".xml")
                    ? "<resources><string name=\"title\">Shop</string><item name=\"no\">x</item>"
                    + "<string name=\"query\">" + ex.getRequestURI().getQuery() + "</string></resources>"
                    : "{\"code\":0,\"msg\":\"" + ex.getRequestMethod() + " " + path + "\"}").getBytes("UTF-8");
            // The length is that of the UTF-8 bytes, not the characters.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The server is reached at the address the device's wifi reports.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The host part comes from NetUtils, so every request here depends on that lookup
        // returning 127.0.0.1.
        base = "http://" + NetUtils.getLocalWiFiIPAddress(context) + ":" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops with no delay, freeing the port before the next test binds a new server.
        server.stop(0);
    }

    @Test
    public void getAndPostMethodRequests() throws Exception {
        // The asserts below show addUrlArgument joining the array into one path segment, {3, 4}
        // becoming 3_4, while addArgument goes into the query string.
        BaseResult got = new GetMethodRequest<BaseResult>(BaseResult.class, base, "Goods")
                .addUrlArgument(new int[] {3, 4}).addArgument("page", 2).execute();
        assertEquals("GET /Goods/3_4", got.getMessage());
        assertEquals("3_4", UrlUtils.getFileName(uri));
        assertEquals("2", UrlUtils.getParams(uri).get("page"));
        // removeParam drops the named parameter and keeps the path and the other parameters.
        assertEquals("/Goods/3_4?x=1", UrlUtils.removeParam(uri + "&x=1", "page"));
        // An already percent-encoded value stays as sent, while the raw == in sig comes back
        // encoded as %3D%3D.
        assertEquals("/Goods/3_4?q=a+b%26c&sig=YQ%3D%3D", UrlUtils.removeParam(uri + "&q=a+b%26c&sig=YQ==", "page"));
        // A 204 with no body still yields a result carrying the status code.
        assertEquals(204, HttpRequest.doGetRequest(base + "/empty", null, null).getResultCode());

        PostMethodRequest<BaseResult> post = new PostMethodRequest<BaseResult>(BaseResult.class, base + "/api", "Login");
        post.addArgument("id", 7);
        assertEquals("POST /api", post.execute().getMessage());
        // The POST body is a JSON object with the method name and an args object; the int argument
        // 7 arrives as the string "7".
        JSONObject sent = new JSONObject(new String(body, "UTF-8"));
        assertEquals("Login", sent.getString("method"));
        assertEquals("7", sent.getJSONObject("args").getString("id"));

        File file = File.createTempFile("photo", ".txt");
        Files.write(file.toPath(), "pixels".getBytes("UTF-8"));
        // Adding a content field and a file turns the same request into a multipart one; the
        // earlier JSON goes along as the json_data part.
        assertEquals(0, post.addPostContent("note", "hi").addPostFile("photo", file).execute().getCode());
        String parts = new String(body, "UTF-8");
        assertTrue(contentType.startsWith("multipart/form-data"));
        // (?s) lets . match newlines, so each pattern can span part headers and content.
        assertTrue(parts.matches("(?s).*name=\"json_data\".*\\{\"method\":\"Login\",\"args\":\\{\"id\":\"7\"}}.*"));
        assertTrue(parts.matches("(?s).*name=\"note\".*hi.*"));
        assertTrue(parts.matches("(?s).*name=\"photo\"; filename=\"" + file.getName() + "\".*pixels.*"));
        file.delete();
    }

    @Test
    public void contentAndStreamRequests() throws Exception {
        StringBuilder text = new StringBuilder();
        // Appends until the text is past 500 characters, which are single bytes in ASCII, so it
        // crosses the gzip threshold.
        while (text.length() <= 500) {
            text.append("content ");
        }
        // Over 500 bytes the text goes gzipped.
        assertEquals("POST /text", new PostContentRequest(base + "/text", text.toString()).execute().getMessage());
        // encoding shows the client compressed the body, and body matching the text shows the
        // handler's unzip restored it.
        assertEquals("gzip", encoding);
        assertEquals(text.toString(), new String(body, "UTF-8"));
        assertEquals("POST /short", new PostContentRequest(base + "/short", "short").execute().getMessage());
        // Short content goes uncompressed, with no Content-Encoding header.
        assertEquals(null, encoding);
        assertEquals("short", new String(body, "UTF-8"));
        // One request's headers serve a long post, then a short one; a post without headers is gzipped too.
        PostContentRequest reused = new PostContentRequest(base + "/text", text.toString());
        // Sending the long text first means the later short post's missing gzip header shows the
        // header was not carried over from the earlier call.
        reused.execute();
        assertEquals("POST /text", reused.setPostContent("short").execute().getMessage());
        assertEquals(null, encoding);
        assertEquals(200, HttpRequest.doPostRequest(base + "/text", null, text.toString()).getResultCode());
        assertEquals(text.toString(), new String(body, "UTF-8"));

        // Includes 0 and -1 to show the stream is sent as raw bytes, untouched by any text
        // encoding.
        byte[] bytes = {1, 2, 3, 0, -1};
        BaseResult result = new PostInputStreamRequest(base + "/upload")
                .setInputStream(new ByteArrayInputStream(bytes)).execute();
        assertEquals("POST /upload", result.getMessage());
        assertArrayEquals(bytes, body);
    }

    @Test
    public void asyncTaskAnswersStringsAndReportsFailure() throws Exception {
        // Keyed by each task's tag, so each check waits for its own answer; a failure is stored as
        // the word failed.
        final Map<Object, String> got = new ConcurrentHashMap<Object, String>();
        HttpRequestAsyncTask.Callback callback = new HttpRequestAsyncTask.Callback() {
            public void onFailure(Object tag) {
                got.put(tag, "failed");
            }

            public void onSuccess(Object tag, String result) {
                got.put(tag, result);
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("lang", "en");
        // A GET task turns the params into a query string, which the xml answer echoes back.
        new HttpRequestAsyncTask("xml", base + "/strings.xml", null, params, callback, RequestMode.REQUEST_MODE_GET).execute();
        waitFor(got, "xml");
        // Only the string elements count, two here; the item element is left out.
        Map<String, String> strings = XmlUtils.parse(new ByteArrayInputStream(got.get("xml").getBytes("UTF-8")));
        assertEquals(2, strings.size());
        assertEquals("Shop", strings.get("title"));
        assertEquals("lang=en", strings.get("query"));

        // The same params sent by POST arrive as the form body lang=en, and the 404 from /missing
        // reaches onFailure.
        new HttpRequestAsyncTask("post", base + "/missing", null, params, callback, RequestMode.REQUEST_MODE_POST).execute();
        waitFor(got, "post");
        assertEquals("failed", got.get("post"));
        assertEquals("lang=en", new String(body, "UTF-8"));
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so callbacks posted to it can run. It then asserts that the tag arrived.
     */
    private static void waitFor(Map<Object, String> got, String tag) throws InterruptedException {
        for (int i = 0; i < 500 && !got.containsKey(tag); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(got.containsKey(tag));
    }
}
