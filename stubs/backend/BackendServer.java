// Stand-in for the app's backend (its address and code are not in the tree): a com.sun.net.httpserver
// server on 127.0.0.1 that answers the POSTs of SubscribeRepository (/users, /subscribe) with
// {"res":1,"msg":"ok"} and records each one. For tests, or run `java backend.BackendServer [port]`
// (default 8089, printing each request) and start the app with -Dbackend.url=http://127.0.0.1:<port>/.
package backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class BackendServer {
    /** Requests received, each as "path body", e.g. "/subscribe {"device_id":"x","subscribe":1}". */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HttpHandler handler = exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(exchange.getRequestURI().getPath() + " "
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] reply = "{\"res\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        };
        server.createContext("/users", handler);
        server.createContext("/subscribe", handler);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend on http://127.0.0.1:" + backend.getPort() + "/");
        while (true) {
            System.out.println(backend.requests.take());
        }
    }
}
