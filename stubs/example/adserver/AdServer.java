package example.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the library's server (com.lanvanex, AdScheduler.getServerUrl): a small HTTP server
 * on 127.0.0.1 that serves what it holds for each app id (vc.php, ads.php, incentive.php) and
 * each image (img/name), answers 404 for what it does not hold, and keeps the parameters of every
 * POST (the stats come with ads.php). Started by the tests and by the start.
 */
public final class AdServer {
    private final HttpServer server;
    private final Map<String, byte[]> held = new ConcurrentHashMap<>();
    private final List<Map<String, String>> posted = new ArrayList<>();

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Holds a document of an app (vc.php, ads.php, incentive.php), or an image when appId is null. */
    public void hold(String path, String appId, byte[] content) {
        held.put(key(path, appId), content);
    }

    public void clear() {
        held.clear();
        synchronized (posted) {
            posted.clear();
        }
    }

    /** The parameters of each POST so far, with "path" added. */
    public List<Map<String, String>> posted() {
        synchronized (posted) {
            return new ArrayList<>(posted);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static String key(String path, String appId) {
        return appId == null ? path : path + "?" + appId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestMethod().equals("POST")) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Map<String, String> post = new LinkedHashMap<>(params);
            post.put("path", path);
            synchronized (posted) {
                posted.add(post);
            }
        }
        byte[] body = held.get(key(path, params.get("app_id")));
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** name=value pairs joined by "&", each form-encoded, as a form is sent. */
    private static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
