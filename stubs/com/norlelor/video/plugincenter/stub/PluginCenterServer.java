// Stand-in for the maker's plugin-center server: an HTTP server on 127.0.0.1 that answers the
// plugin center's requests (server time, device register, plugin list, plugin upgrade and plugin
// file download) from the plugin descriptions and files it is given. Device registration stands in
// for the sign-in service: any device gets a fresh authorization.
package com.norlelor.video.plugincenter.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The server binds a free loopback port, so getBaseUrl is known only after construction, and
 * addPlugin builds file urls from it. Requests are handled on a cached thread pool, so several may
 * run at once, which the concurrent lists and map allow. Each request is recorded for getRequests
 * with its Authorization header and its query and form-body parameters merged, body values
 * overriding query ones. Unknown paths and missing files get a 404 with no body.
 */
public class PluginCenterServer {

    /**
     * One request as the server got it.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String authorization;

        Request(String path, Map<String, String> params, String authorization) {
            this.path = path;
            this.params = params;
            this.authorization = authorization;
        }
    }

    private final HttpServer server;
    private final List<String> descriptions = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    public PluginCenterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> getRequests() {
        return requests;
    }

    /**
     * Lists a plugin version from its description, a JSON object with "pkg" and "version". With a
     * file, the server serves it and adds its "url" and "md5" to the description; without one the
     * description is listed as it is, even when it is not JSON.
     */
    public void addPlugin(String description, byte[] file) {
        String listed = description;
        if (file != null) {
            try {
                JSONObject json = new JSONObject(description);
                String name = json.getString("pkg") + "_" + json.getString("version") + ".apk";
                files.put(name, file);
                json.put("url", getBaseUrl() + "/files/" + name);
                json.put("md5", md5(file));
                listed = json.toString();
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        descriptions.add(listed);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        params.putAll(parse(scanner.hasNext() ? scanner.next() : null));
        requests.add(new Request(path, params, exchange.getRequestHeaders().getFirst("Authorization")));
        byte[] body = null;
        if ("/api/time".equals(path)) {
            body = ("{\"time\":" + System.currentTimeMillis() / 1000 + "}").getBytes("UTF-8");
        } else if ("/api/register".equals(path)) {
            body = ("{\"authorization\":\"" + UUID.randomUUID() + "\",\"expiresIn\":3600}").getBytes("UTF-8");
        } else if ("/api/plugincenter".equals(path)) {
            body = ("{\"data\":{\"contents\":[" + join(descriptions) + "]}}").getBytes("UTF-8");
        } else if ("/api/pluginupgrade".equals(path)) {
            // Only descriptions whose pkg is among the comma-separated pluginKeys are returned, so
            // "a,b" picks those for a and b. Descriptions that are not JSON are skipped here.
            body = ("{\"bundles\":[" + join(upgrades(params.get("pluginKeys"))) + "]}").getBytes("UTF-8");
        } else if (path.startsWith("/files/")) {
            body = files.get(path.substring("/files/".length()));
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        OutputStream out = exchange.getResponseBody();
        if (body != null) {
            out.write(body);
        }
        out.close();
    }

    /**
     * The descriptions of the packages that the comma-separated keys name.
     */
    private List<String> upgrades(String pluginKeys) {
        List<String> keys = Arrays.asList(pluginKeys == null ? new String[0] : pluginKeys.split(","));
        List<String> upgrades = new ArrayList<>();
        for (String description : descriptions) {
            try {
                if (keys.contains(new JSONObject(description).getString("pkg"))) {
                    upgrades.add(description);
                }
            } catch (JSONException ignored) {
            }
        }
        return upgrades;
    }

    private static String join(List<String> parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(joined.length() > 0 ? "," : "").append(part);
        }
        return joined.toString();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
