// Stand-in for the shop server, which can't be had here: HTTP side (forms, uploads, images, pages).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

public class ShopServer {
    static final int MAX_UPLOAD = 2 << 20;
    private final HttpServer http;
    private final String base;
    private final Map<String, Map<String, String>> forms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private volatile Shop shop;
    /** A test's own answer to uploads, or null for the usual one; reset() clears it. */
    public volatile String uploadReply;

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Shop server stand-in at " + s.base);
    }

    /** Starts on the loopback port; one left running on that port by another class loader is stopped. */
    public static ShopServer start(int port) {
        Object old = System.getProperties().get("shopserver." + port);
        if (old instanceof Runnable) ((Runnable) old).run();
        try {
            ShopServer s = new ShopServer(port);
            System.getProperties().put("shopserver." + port, (Runnable) s::stop);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads stubs/data/shop.json and forgets carts, orders, uploads, SMS codes and forms. */
    public void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop.json")) {
            shop = new Shop(new String(in.readAllBytes(), StandardCharsets.UTF_8), base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        forms.clear();
        uploads.clear();
        uploadReply = null;
    }

    public String url() {
        return base;
    }

    public String lastSmsCode(String phone) {
        return shop.sms.get(phone);
    }

    /** The last form posted to a path such as "order/cartAdd", or null. */
    public Map<String, String> lastForm(String path) {
        return forms.get(path);
    }

    /** The live state (users, cart, orders, addresses, favorites, ...). */
    public JsonObject data() {
        return shop.db;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
                send(ex, 200, "image/png", png(Integer.parseInt(path.substring(4, 10), 16)));
            } else if (uploads.containsKey(path)) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path));
            } else if (path.equals("user/UploadFiels") && uploadReply != null) {
                send(ex, 200, "application/json; charset=utf-8", uploadReply.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("user/UploadFiels")) {
                json(ex, Shop.obj("code", 0, "msg", "ok", "data", upload(type, body)));
            } else {
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                if (type.contains("urlencoded")) form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                forms.put(path, form);
                Shop s = shop;
                String page = s.page(path, form);
                if (page != null) {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonElement data;
                synchronized (s) {
                    data = s.call(path, form);
                }
                if (data == null) json(ex, Shop.obj("code", 404, "msg", "no such path: " + path));
                else json(ex, Shop.obj("code", 0, "msg", "ok", "data", data));
            }
        } catch (Shop.Fail f) {
            json(ex, Shop.obj("code", f.code, "msg", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject upload(String type, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return Shop.obj("status", -1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file_name\"")) continue;
            Matcher n = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, h));
            byte[] file = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (file.length > MAX_UPLOAD) return Shop.obj("status", -10);
            String key = "upload/" + (uploads.size() + 1) + (n.find() && n.group(1) != null ? n.group(1) : ".jpg");
            uploads.put(key, file);
            forms.put("user/UploadFiels", Map.of("file_name", key));
            return Shop.obj("status", 0, "file_url", base + "/" + key);
        }
        return Shop.obj("status", -1);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
