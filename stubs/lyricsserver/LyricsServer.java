// Stand-in for the web lyrics source LyricsLoader reads (the real one can't be had here): a
// com.sun.net.httpserver server on 127.0.0.1 answering GET /lyrics?q=<title> with an HTML page that
// holds the given title's lyrics between the two given markers (a page without them for other titles).
// Run `java lyricsserver.LyricsServer <port> <start> <end> <title> <lyrics>` and start the app with
// -Dremoteconfig.lyrics=1 -Dremoteconfig.LTags=<start>&&&&<end>
// -Dremoteconfig.LUrl=http://127.0.0.1:<port>/lyrics?q=%s
package lyricsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LyricsServer {
    /** Requests answered so far. */
    public final AtomicInteger hits = new AtomicInteger();
    private final HttpServer server;

    /** lyrics maps a title to its lyrics; port 0 takes a free port. */
    public LyricsServer(int port, String start, String end, Map<String, String> lyrics) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lyrics", exchange -> {
            hits.incrementAndGet();
            String query = exchange.getRequestURI().getRawQuery();
            String title = URLDecoder.decode(query == null ? "" : query.substring(query.indexOf('=') + 1), "UTF-8");
            String text = lyrics.get(title);
            byte[] page = ("<html><body>"
                    + (text == null ? "<p>No lyrics</p>" : start + text + end)
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    /** The URL pattern for the LUrl setting. */
    public String getUrlPattern() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/lyrics?q=%s";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LyricsServer server = new LyricsServer(Integer.parseInt(args[0]), args[1], args[2], Map.of(args[3], args[4]));
        System.out.println(server.getUrlPattern());
    }
}
