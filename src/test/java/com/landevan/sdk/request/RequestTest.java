/*
 * Checks PostMethodRequestV2 against a local server that gzips every answer and counts hits. A
 * result carrying a ttl is reused while the request's arguments stay the same, and any added
 * argument forces a new call. Without a ttl every execute reaches the server. An unreachable
 * server yields code -1 instead of an exception.
 */
package com.landevan.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private HttpServer server;
    /**
     * Incremented on the server's thread and read by the test; each hit means an execute was not
     * answered from the cache.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers gzip-compressed; path "ttl" gives the result a one-minute TTL.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String ttl = exchange.getRequestURI().getPath().endsWith("/ttl") ? ",\"ttl\":60000" : "";
            byte[] body = ("{\"code\":0,\"msg\":\"ok\"" + ttl + ",\"data\":[3,5]}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // Length 0 selects chunked transfer, since the gzipped size is not known before
            // writing.
            exchange.sendResponseHeaders(200, 0);
            // Closing the gzip stream writes its trailer and then closes the response body, which
            // ends the exchange.
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void resultIsCachedForItsTtlUntilArgumentsChange() {
        Request<IdListResult> request = new PostMethodRequestV2<IdListResult>(IdListResult.class, url, "ttl");
        IdListResult first = request.execute();
        assertEquals(0, first.getCode());
        assertEquals("ok", first.getMessage());
        // The data array [3,5] parses to a list of Long, so index 1 is 5.
        assertEquals(Long.valueOf(5), first.getDataList().get(1));
        // The same object comes back with still one hit, so the second execute was served from the
        // cache.
        assertSame(first, request.execute());
        assertEquals(1, hits.get());
        // Adding a query argument makes the next execute reach the server again, and adding a body
        // argument does the same.
        request.addArgument("page", 2);
        request.execute();
        assertEquals(2, hits.get());
        request.addBodyArgument("note", "x").execute();
        assertEquals(3, hits.get());

        Request<IdListResult> noTtl = new PostMethodRequestV2<IdListResult>(IdListResult.class, url, "plain");
        noTtl.execute();
        noTtl.execute();
        // Two executes on a path with no ttl both hit the server, taking the count from 3 to 5.
        assertEquals(5, hits.get());
    }

    @Test
    public void unreachableServerGivesCodeMinusOne() {
        // Stopping first leaves the port closed, so the request cannot connect.
        server.stop(0);
        IdListResult result = new PostMethodRequestV2<IdListResult>(IdListResult.class, url, "x").execute();
        assertEquals(-1, result.getCode());
    }
}
