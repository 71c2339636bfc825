// Part of the stand-in for the hospital backend: the HTTP server the app reaches as its HTTP proxy.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app keeps its absolute URLs (http://api.example:18088/v2/...); with http.proxyHost/Port set
 * to this server they arrive as proxy requests and are routed by URI path only, the host ignored.
 * API routes (on): form field `json` = SecureCrypto-encrypted JSON params; reply = the encrypted JSON
 * {errcode, errmsg, ...endpoint's fields}. A non-empty token the server does not know gives
 * HttpClient.TOKEN_INVALID. Pages (page): plain GET/POST routes; a path ending in "/" matches as a
 * prefix; the result goes out as is (byte[] raw, String as text/html, anything else as JSON).
 */
public final class BackendServer {
    /** Handles one request; the result is merged into the reply (API) or is the body (page). */
    public interface Endpoint {
        Object handle(Req req) throws ApiError;
    }

    private final HttpServer http;
    private final Data data = Data.load();
    private final Map<String, Endpoint> apis = new HashMap<>();
    private final Map<String, Endpoint> pages = new HashMap<>();

    private BackendServer(InetSocketAddress address) throws IOException {
        http = HttpServer.create(address, 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        HomeApi.register(this);
        QuestionApi.register(this);
        PersonalApi.register(this);
        MiscApi.register(this);
        http.start();
    }

    /** On a free port of 127.0.0.1, with a fresh copy of the data file. */
    public static BackendServer start() {
        try {
            return new BackendServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Beside the app: `java ... backend.BackendServer [port]` (default 18088), all interfaces. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 18088));
        System.out.println("Stand-in backend on port " + server.port() + "; set the app's HTTP proxy to this host and port");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Data data() {
        return data;
    }

    public void stop() {
        http.stop(0);
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Makes this JVM's HttpURLConnections (xUtils, Glide, UIL) go through this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
    }

    /** An API route, e.g. on("/v2/news/list.jsp", req -> Map.of("news", ...)). */
    public void on(String path, Endpoint endpoint) {
        apis.put(path, endpoint);
    }

    /** A plain route (HTML page, file, upload); a path ending in "/" matches every path below it. */
    public void page(String path, Endpoint endpoint) {
        pages.put(path, endpoint);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            Endpoint api = apis.get(path);
            if (api != null) {
                Map<String, Object> form = form(ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"), null);
                Map<String, Object> params = new HashMap<>();
                if (form.get("json") != null) {
                    params = Data.GSON.fromJson(SecureCrypto.getInstance().decrypt((String) form.get("json")), Map.class);
                }
                send(ex, 200, "application/json", SecureCrypto.getInstance().encrypt(api(path, api, params)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint page = pages.get(path);
            for (String prefix : pages.keySet()) {
                if (page == null && prefix.endsWith("/") && path.startsWith(prefix)) {
                    page = pages.get(prefix);
                }
            }
            if (page == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            List<Req.Part> files = new ArrayList<>();
            Map<String, Object> params = form(ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"), files);
            Object result;
            try {
                result = page.handle(new Req(path, params, files, data, null));
            } catch (ApiError e) {
                result = error(e);
            }
            if (result == null) {
                send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) result);
            } else if (result instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", Data.GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(String path, Endpoint api, Map<String, Object> params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", 0);
        reply.addProperty("errmsg", "");
        try {
            String token = Data.str(params.get("token"));
            String uid = data.uid(token);
            if (token != null && !token.isEmpty() && uid == null) {
                throw new ApiError(HttpClient.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            Object result = api.handle(new Req(path, params, List.of(), data, uid));
            if (result != null) {
                for (Map.Entry<String, JsonElement> e : Data.GSON.toJsonTree(result).getAsJsonObject().entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
            }
        } catch (ApiError e) {
            return Data.GSON.toJson(error(e));
        }
        return Data.GSON.toJson(reply);
    }

    private static Map<String, Object> error(ApiError e) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("errcode", e.code);
        reply.put("errmsg", e.getMessage());
        return reply;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** Query + url-encoded or multipart form fields; multipart file parts go to files (if given). */
    private static Map<String, Object> form(String query, byte[] body, String contentType, List<Req.Part> files) {
        Map<String, Object> fields = new HashMap<>();
        urlEncoded(query, fields);
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
            // ISO-8859-1 maps bytes 1:1 to chars, so part bodies can be cut out by index
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary.group(1);
            for (String part : text.split(Pattern.quote(delimiter))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                Matcher name = DISPOSITION.matcher(part.substring(0, split));
                if (!name.find()) {
                    continue;
                }
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (name.group(2) != null && files != null) {
                    files.add(new Req.Part(name.group(1), name.group(2), value));
                } else {
                    fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
        return fields;
    }

    private static void urlEncoded(String text, Map<String, Object> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
