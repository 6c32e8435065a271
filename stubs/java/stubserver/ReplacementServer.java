/*
 * Replacement for the app's own servers: a small stand-in written for this project, not the
 * product's server. It answers requests that reach it through the JVM's proxy settings, by the
 * request's host and path, from the data files in stubs/data (system property stubs.data), and
 * keeps what users register and save in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Starts the server on a free loopback port and dispatches each request to the site that owns
 * its host. A site for another host (the older API, the shop) is added with {@link #addSite}.
 */
public final class ReplacementServer {

    /** One host's handler; returns null for a path it does not serve. */
    interface Site {
        Reply handle(Request request) throws IOException;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, Site> SITES = Collections.synchronizedMap(new HashMap<String, Site>());
    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");
    /** A user's QR code address, for example /qrcode/10001_300x300.png. */
    private static final Pattern QRCODE = Pattern.compile("/qrcode/(\\w+)_(\\d{1,4})x(\\d{1,4})\\.png");
    private static final Color[] COLOURS = {
        new Color(0x83b6de), new Color(0xe3a869), new Color(0x8cc084), new Color(0xc98fb9),
        new Color(0xd9cf7e), new Color(0x7fc6c4), new Color(0xb0a48e), new Color(0x9aa3c9)
    };

    private static HttpServer server;
    private static int port;
    private static Store store;

    private ReplacementServer() {
    }

    /** Starts the server once and returns its port; later calls return the same port. */
    public static synchronized int start() {
        if (server != null) {
            return port;
        }
        try {
            store = new Store(new File(System.getProperty("stubs.data", "stubs/data")));
            ContentSite content = new ContentSite(store);
            UserSite user = new UserSite(store);
            ScanSite scan = new ScanSite(store);
            addSite("content-api.example", content);
            addSite("user-api.example", user);
            addSite("user-web.example", user);
            addSite("api.scanapp.example", scan);
            addSite("download.scanapp.example", scan);
            OldSite old = new OldSite(store, content, user);
            addSite("content.api.example", old);
            addSite("user.api.example", old);
            ShopSite shop = new ShopSite(store, user);
            addSite("apicng.shop.example", shop);
            addSite("apiuser.shop.example", shop);
            addSite("user.shop.example", shop);

            final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", new Dispatcher());
            s.setExecutor(Executors.newCachedThreadPool(new DaemonThreads()));
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon starter keeps the server from holding the JVM open after the tests.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    s.start();
                }
            }, "replacement-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            port = s.getAddress().getPort();
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("replacement server: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("replacement server: interrupted", e);
        }
    }

    /** Starts the server and points the JVM's HTTP proxy settings at it. */
    public static void useAsProxy() {
        int p = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(p));
        // HTTPS is not served: sent here too, such a request fails at once instead of leaving the machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(p));
        // An empty value, unlike an absent one, leaves no default exceptions (localhost and so on).
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Registers the handler of one host, for example a site of the older API. */
    static void addSite(String host, Site site) {
        SITES.put(host.toLowerCase(Locale.ROOT), site);
    }

    public static void main(String[] args) throws InterruptedException {
        int p = start();
        System.out.println(p);
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- requests and replies ----

    /** A request with its host, path and merged query and form parameters. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final Map<String, String> params;

        Request(String method, String host, String path, Map<String, String> params) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
        }

        /** The trimmed parameter, or "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** A finished reply: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        /** Extra headers, for example the session cookie of the older API. */
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return text(200, "application/json; charset=utf-8", GSON.toJson(e));
        }

        static Reply text(int status, String type, String body) {
            return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers shared by the sites ----

    /** Builds an object from name/value pairs; values are strings, numbers, booleans or trees. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v == null ? "" : v.toString());
            }
        }
        return o;
    }

    /** The newer API's envelope with result_code 1. */
    static Reply ok(JsonElement data) {
        JsonObject o = obj("result", obj("result_code", 1, "result_msg", ""));
        o.add("data", data == null ? new JsonObject() : data);
        return Reply.json(o);
    }

    /** The envelope of a refused request: result_code 0 and the reason. */
    static Reply fail(String msg) {
        return Reply.json(obj("result", obj("result_code", 0, "result_msg", msg)));
    }

    static JsonArray array() {
        return new JsonArray();
    }

    // ---- dispatch ----

    private static final class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            Reply reply;
            try {
                reply = dispatch(ex);
            } catch (Exception e) {
                reply = Reply.text(500, "text/plain; charset=utf-8", "替身服务器出错: " + e);
            }
            try {
                ex.getResponseHeaders().set("Content-Type", reply.type);
                for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                    ex.getResponseHeaders().add(h.getKey(), h.getValue());
                }
                boolean head = "HEAD".equals(ex.getRequestMethod());
                ex.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
                if (!head && reply.body.length > 0) {
                    OutputStream out = ex.getResponseBody();
                    out.write(reply.body);
                    out.close();
                }
            } finally {
                ex.close();
            }
        }
    }

    private static Reply dispatch(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        String method = ex.getRequestMethod();

        if (("GET".equals(method) || "HEAD".equals(method)) && isImage(path)) {
            Matcher qr = QRCODE.matcher(path);
            return qr.matches() ? qrcodeImage(qr.group(1), Integer.parseInt(qr.group(2)), Integer.parseInt(qr.group(3)))
                    : placeholderImage(host + path);
        }
        Site site = SITES.get(host);
        if (site == null) {
            return Reply.text(404, "text/plain; charset=utf-8", "替身服务器不认识这个主机: " + host);
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Request request = new Request(method, host, path, params);
        Reply reply;
        synchronized (store) {
            reply = site.handle(request);
        }
        if (reply == null) {
            JsonObject o = obj("result", obj("result_code", 0, "result_msg", "接口不存在: " + path));
            reply = new Reply(404, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        return reply;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- placeholder images ----

    static boolean isImage(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")
                || p.contains("/images/");
    }

    /**
     * A PNG of one solid colour. Its size comes from a "WxH" in the path (for example
     * cover_300x420.jpg), else 400 by 300; its colour from the path, so one URL always gives the
     * same picture.
     */
    static Reply placeholderImage(String key) throws IOException {
        int w = 400;
        int h = 300;
        Matcher m = SIZE.matcher(key);
        if (m.find()) {
            w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(COLOURS[(key.hashCode() & 0x7fffffff) % COLOURS.length]);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(image);
    }

    /** The QR code of the user id that the address names, black on white, at the size it names. */
    static Reply qrcodeImage(String userId, int w, int h) throws IOException {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(userId, BarcodeFormat.QR_CODE, Math.min(2000, w), Math.min(2000, h));
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return png(image);
    }

    private static Reply png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static final class DaemonThreads implements ThreadFactory {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "replacement-server-" + (++count));
            t.setDaemon(true);
            return t;
        }
    }
}
