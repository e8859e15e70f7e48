package com.landevan.sdk.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landevan.sdk.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

    private final List<String> seen = new CopyOnWriteArrayList<String>();
    private volatile String answer;

    @Test
    public void signInReportsNoUserWhereTheServiceIsNotReachedElseTheUser() throws Exception {
        // The sign-in service's host is outside: the shared client goes through a loopback proxy
        // that answers 502 (upstream not reached) unless an answer is set, so nothing leaves the machine.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            String text = answer;
            byte[] out = (text == null ? "unreachable" : text).getBytes("UTF-8");
            ex.sendResponseHeaders(text == null ? 502 : 200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        proxy.start();
        Method client = HttpRequest.class.getDeclaredMethod("getHttpClient");
        client.setAccessible(true);
        HttpParams params = ((HttpClient) client.invoke(null)).getParams();
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", proxy.getAddress().getPort()));
        try {
            assertNull(signIn("tok1").getSerializableExtra(Authorize.AUTHORIZE_RESULT_KEY));
            assertEquals(1, seen.size());
            assertTrue(seen.get(0), seen.get(0).matches("GET http://[^/]+/user/show\\?access_token=tok1"));

            answer = "{\"statusCode\":0,\"member_id\":7,\"member_name\":\"Ann\"}";
            UserInfoResult user = (UserInfoResult) signIn("tok2").getSerializableExtra(Authorize.AUTHORIZE_RESULT_KEY);
            assertEquals(Long.valueOf(7), user.getId());
            assertEquals("Ann", user.getName());
        } finally {
            params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            proxy.stop(0);
        }
    }

    private Intent signIn(String token) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizeActivity.class)
                .putExtra(AuthorizeActivity.AUTHORIZE_TYPE_KEY, Authorize.TYPE_QQ);
        AuthorizeActivity activity = Robolectric.buildActivity(AuthorizeActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("oauth2.0/authorize"));
        // The sign-in page hands its token to the bridge.
        ((Authorize) shadowOf(page).getJavascriptInterface("UserSystem")).login(token);
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
