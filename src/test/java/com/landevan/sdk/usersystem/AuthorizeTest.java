/*
 * Covers AuthorizeActivity: the page it loads, how its WebViewClient routes links, and the result
 * it returns after the page hands a token to the Authorize bridge. The network test reaches
 * HttpRequest's shared client by reflection, points it at a loopback proxy thread and swaps its
 * https scheme. A finally block restores both, so later users get the client back as before. seen
 * collects the first line of each request head the proxy reads, and answer decides the proxy's
 * reply.
 */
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
import android.webkit.WebViewClient;

import com.landevan.sdk.http.HttpRequest;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

    /**
     * Filled by the proxy thread, two lines per connection: the CONNECT line and then the tunneled
     * request line.
     */
    private final List<String> seen = new CopyOnWriteArrayList<String>();
    /**
     * While null, the proxy answers 502; any other text goes back as a 200 body.
     */
    private volatile String answer;

    @Test
    public void signInReportsNoUserWhereTheServiceIsNotReachedElseTheUser() throws Exception {
        // The sign-in service's host is outside: the shared client goes through a loopback proxy
        // that opens the https tunnel and answers the request inside it, 502 (upstream not reached)
        // unless an answer is set, so nothing leaves the machine. No TLS stand-in is here, so this
        // test's https scheme keeps the tunnel's plain socket.
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!proxy.isClosed()) {
                // Serves one connection at a time. Once the socket is closed, accept throws and
                // isClosed ends the loop.
                try (Socket s = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    OutputStream out = s.getOutputStream();
                    // The first head is the CONNECT. Answering 200 turns the same socket into the
                    // tunnel, so the second head read is the real request sent through it.
                    seen.add(head(in));
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                    seen.add(head(in));
                    String text = answer;
                    byte[] body = (text == null ? "unreachable" : text).getBytes("UTF-8");
                    // Content-Length plus Connection: close lets the client read exactly the body
                    // and then drop the connection; try-with-resources closes the socket
                    // afterwards.
                    out.write(((text == null ? "HTTP/1.1 502 Bad Gateway" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    out.write(body);
                } catch (IOException e) {
                    // the proxy was closed
                }
            }
        }).start();
        // getHttpClient is private and static, hence setAccessible and a null target. It is
        // invoked twice, so the test relies on both calls giving the same shared client.
        Method client = HttpRequest.class.getDeclaredMethod("getHttpClient");
        client.setAccessible(true);
        HttpParams params = ((HttpClient) client.invoke(null)).getParams();
        // From here on, every request of the shared client goes through the loopback proxy.
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", proxy.getLocalPort()));
        SchemeRegistry schemes = ((HttpClient) client.invoke(null)).getConnectionManager().getSchemeRegistry();
        // Kept so the finally block can put the original https scheme back.
        Scheme tls = schemes.get("https");
        schemes.register(new Scheme("https", 443, new PlainTunnel()));
        try {
            // With answer still null the proxy gives 502. The activity still finishes with
            // RESULT_OK, but its result carries no user.
            assertNull(signIn("tok1").getSerializableExtra(Authorize.AUTHORIZE_RESULT_KEY));
            // Exactly one connection: a CONNECT to port 443 of the service host, then the user
            // lookup with the token in its query.
            assertEquals(2, seen.size());
            assertTrue(seen.get(0), seen.get(0).matches("CONNECT [^/ ]+:443 HTTP/1.1"));
            assertEquals("GET /user/show?access_token=tok1 HTTP/1.1", seen.get(1));

            // member_id and member_name in the answer come back as the user's id and name.
            answer = "{\"statusCode\":0,\"member_id\":7,\"member_name\":\"Ann\"}";
            UserInfoResult user = (UserInfoResult) signIn("tok2").getSerializableExtra(Authorize.AUTHORIZE_RESULT_KEY);
            assertEquals(Long.valueOf(7), user.getId());
            assertEquals("Ann", user.getName());
        } finally {
            // Undone in finally, so a failed assertion cannot leave the shared client pointed at a
            // closed proxy.
            params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            schemes.register(tls);
            proxy.close();
        }
    }

    @Test
    public void storeSignInOpensTheStorePage() {
        // The store sign-in type loads the store's base page into the activity's only content
        // child.
        AuthorizeActivity activity = open(Authorize.TYPE_LANDEVAN);
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://api.store.example/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linksToOtherHostsOpenInTheBrowserAwayFromTheBridge() {
        AuthorizeActivity activity = open(Authorize.TYPE_QQ);
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebViewClient links = shadowOf(page).getWebViewClient();
        // A URL on the callback host stays in the page and becomes its last loaded URL. The other
        // host is not loaded there; it is started as an ACTION_VIEW intent instead.
        links.shouldOverrideUrlLoading(page, "http://callback.example/qq?code=1");
        links.shouldOverrideUrlLoading(page, "http://elsewhere.example/page");
        assertEquals("http://callback.example/qq?code=1", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/page", browser.getDataString());
    }

    /**
     * Builds AuthorizeActivity through setup, with the sign-in type in its intent.
     */
    private AuthorizeActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizeActivity.class)
                .putExtra(AuthorizeActivity.AUTHORIZE_TYPE_KEY, type);
        return Robolectric.buildActivity(AuthorizeActivity.class, intent).setup().get();
    }

    /** Reads a request's head and gives its first line. */
    private static String head(BufferedReader in) throws IOException {
        String first = in.readLine();
        // Reads on to the blank line that ends the head, so the next read starts at the following
        // request; gives null if the stream ended first.
        for (String line = first; line != null && !line.isEmpty(); line = in.readLine()) {
        }
        return first;
    }

    /** The https scheme of this test: the tunnel's socket serves as it is. */
    private static class PlainTunnel implements SchemeLayeredSocketFactory {
        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        public Socket connectSocket(Socket s, InetSocketAddress to, InetSocketAddress from, HttpParams params) throws IOException {
            s.connect(to);
            return s;
        }

        /**
         * Reports every socket as secure, so the client accepts the route as https.
         */
        public boolean isSecure(Socket s) {
            return true;
        }

        /**
         * Hands back the tunnel's socket unwrapped, so the request inside the tunnel is plain text
         * that the proxy thread can read.
         */
        public Socket createLayeredSocket(Socket s, String host, int port, HttpParams params) {
            return s;
        }
    }

    /**
     * Opens the QQ type, checks that it shows the authorize page, then calls login on the bridge
     * registered as UserSystem and waits for the activity to finish.
     */
    private Intent signIn(String token) throws InterruptedException {
        AuthorizeActivity activity = open(Authorize.TYPE_QQ);
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("oauth2.0/authorize"));
        // The sign-in page hands its token to the bridge.
        ((Authorize) shadowOf(page).getJavascriptInterface("UserSystem")).login(token);
        // Up to 500 rounds of 10 ms, idling the main looper each round so that any step posted
        // there can run.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the user, or nothing, under AUTHORIZE_RESULT_KEY.
        return shadowOf(activity).getResultIntent();
    }
}
