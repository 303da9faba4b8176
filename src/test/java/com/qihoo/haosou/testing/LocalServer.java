package com.qihoo.haosou.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A web server on this machine for a host that the code names. src/test/hosts sends each such host to its own
 * loopback address, and this server listens there on port 80, so the code's own URLs reach it unchanged.
 */
public final class LocalServer implements AutoCloseable {

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String uri;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String uri, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    /** What a path answers. */
    public interface Responder {
        void respond(Request request, HttpExchange exchange) throws IOException;
    }

    private final String host;
    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<Request>();
    private final Map<String, Responder> routes = new ConcurrentHashMap<String, Responder>();
    /** Requests are answered side by side, so one that a test holds back doesn't hold back the others. */
    private final ExecutorService workers = Executors.newCachedThreadPool();

    private LocalServer(String host, HttpServer server) {
        this.host = host;
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(workers);
        server.start();
    }

    /** Starts a server for host (a name in src/test/hosts) on port 80; waits while another test run holds the port. */
    public static LocalServer start(String host) throws IOException, InterruptedException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(host), 80);
        for (int attempt = 0; ; attempt++) {
            try {
                return new LocalServer(host, HttpServer.create(address, 0));
            } catch (BindException e) {
                if (attempt >= 100) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Answers requests whose path starts with pathPrefix with the given status, content type and body. */
    public LocalServer respond(String pathPrefix, int status, String contentType, byte[] body) {
        return respond(pathPrefix, (request, exchange) -> send(exchange, status, contentType, body));
    }

    public LocalServer respond(String pathPrefix, int status, String contentType, String body) {
        return respond(pathPrefix, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public LocalServer respond(String pathPrefix, Responder responder) {
        routes.put(pathPrefix, responder);
        return this;
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public List<Request> requests() {
        return requests;
    }

    /** Waits up to timeoutMs for at least n requests. */
    public boolean awaitRequests(int n, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (requests.size() < n && System.currentTimeMillis() < end) Thread.sleep(20);
        return requests.size() >= n;
    }

    public String url(String pathAndQuery) {
        return "http://" + host + pathAndQuery;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                exchange.getRequestHeaders(), body.toString(StandardCharsets.UTF_8));
        requests.add(request);
        String path = exchange.getRequestURI().getPath();
        Responder best = null;
        int bestLength = -1;
        for (Map.Entry<String, Responder> e : routes.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        if (best == null) send(exchange, 404, "text/plain", new byte[0]);
        else best.respond(request, exchange);
    }

    @Override
    public void close() {
        server.stop(0);
        workers.shutdownNow();
    }
}
