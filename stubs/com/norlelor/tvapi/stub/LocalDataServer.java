// Stand-in for the maker's servers (TV API, image hosts, ad server), which can't be had here: a
// small HTTP server on 127.0.0.1 that answers each path with the data it is given, 404 for any
// other, and records the requests it gets. Base urls of the api layer, the image loader and the
// AdsClient are pointed at it.
package com.norlelor.tvapi.stub;

import com.norlelor.tvapi.utils.StreamUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalDataServer {
    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<String, Answer>();
    private final List<RecordedRequest> requests = new ArrayList<RecordedRequest>();

    private LocalDataServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static LocalDataServer start() throws IOException {
        LocalDataServer localDataServer = new LocalDataServer();
        localDataServer.server.start();
        return localDataServer;
    }

    /**
     * "127.0.0.1:port", the form the api layer registers base urls in.
     */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://" + getHost();
    }

    /**
     * Requests for path (the query aside) are answered with code and body.
     */
    public void answer(String path, int code, byte[] body) {
        answers.put(path, new Answer(code, body));
    }

    public void answer(String path, int code, String body) {
        try {
            answer(path, code, body.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<RecordedRequest> getRequests() {
        synchronized (requests) {
            return new ArrayList<RecordedRequest>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<String, String>();
        for (String name : exchange.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        String body = StreamUtils.readFully(exchange.getRequestBody()).toString("UTF-8");
        synchronized (requests) {
            requests.add(new RecordedRequest(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    headers, body));
        }
        Answer answer = answers.get(exchange.getRequestURI().getPath());
        if (answer == null) {
            answer = new Answer(404, "not found".getBytes("UTF-8"));
        }
        exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer.body);
        out.close();
    }

    private static class Answer {
        final int code;
        final byte[] body;

        Answer(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }

    public static class RecordedRequest {
        public final String method;
        /**
         * Path and query.
         */
        public final String uri;
        /**
         * By lower-case header name.
         */
        public final Map<String, String> headers;
        public final String body;

        RecordedRequest(String method, String uri, Map<String, String> headers, String body) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
        }
    }
}
